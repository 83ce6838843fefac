/*
 * Builds a multi-condition search form whose choices are sent to SearchResultActivity as Intent
 * extras when com_btn is tapped. Each row opens a single-choice AlertDialog that writes the chosen
 * label into its TextView; the age, height and income dialogs also store the 1-based index of the
 * choice as a string in age, high and come. The marital state, house, child and zodiac choices
 * only change the displayed text and are not sent. The city row hands off to CityPickerActivity
 * and receives the City in onActivityResult, and the photo checkbox sets hasPhoto. onCreate loads
 * the logged-in User before onCreateView, so initView can choose the button background from it.
 */
package com.jalvomex.myapplication.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.CityPickerActivity;
import com.jalvomex.myapplication.activity.SearchResultActivity;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.bean.User;

public class ConditionFragment extends Fragment {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.age_layout)
    RelativeLayout ageLayout;
    @BindView(R.id.hy_state)
    TextView hyState;
    @BindView(R.id.high_tv)
    TextView highTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.photo_cb)
    CheckBox photoCb;
    @BindView(R.id.heigh_layout)
    RelativeLayout heighLayout;
    @BindView(R.id.state_layout)
    RelativeLayout stateLayout;
    @BindView(R.id.house_layout)
    RelativeLayout houseLayout;
    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;
    @BindView(R.id.hasChild_tv)
    TextView hasChildTv;
    @BindView(R.id.hasChild_layout)
    RelativeLayout hasChildLayout;
    @BindView(R.id.gf_tv)
    TextView gfTv;
    @BindView(R.id.sx_tv)
    TextView sxTv;
    @BindView(R.id.sx_layout)
    RelativeLayout sxLayout;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.ysr_tv)
    TextView ysrTv;
    @BindView(R.id.ysr_layout)
    RelativeLayout ysrLayout;
    @BindView(R.id.com_btn)
    Button comBtn;
    private Unbinder mUnBinder;
    private View view;
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private User mLogin;
    private SharedPreferences sp;
    /**
     * Empty until the checkbox is toggled; then "1" when checked and "2" when unchecked. Sent as
     * the "head" extra.
     */
    private String hasPhoto = "";
    /**
     * 1-based index of the chosen age range as a string, or empty if none was chosen. Sent as the
     * "age" extra.
     */
    private String age = "";
    /**
     * 1-based index of the chosen height range, or empty. Sent as the "high" extra.
     */
    private String high = "";
    /**
     * 1-based index of the chosen income range, or empty. Sent as the "come" extra.
     */
    private String come = "";
    /**
     * Id of the City returned by CityPickerActivity, or empty. Sent as the "addr" extra.
     */
    private String addr = "";
    private Gson gson = new Gson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getActivity().getSharedPreferences("love", Context.MODE_PRIVATE);
        // Read here, before any view exists, so initView can use it right away.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.condition_fragment, null);
        // The bound fields are usable from this point, which is why initView comes after it.
        unbinder = ButterKnife.bind(this, view);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ivWaitting = view.findViewById(R.id.iv_waitting);
        // Only "1" and "2" change the button background; any other value keeps the layout's
        // default.
        if ("1".equals(mLogin.getUser_sex())) {
            comBtn.setBackgroundResource(R.drawable.man_logout_back);
        } else if ("2".equals(mLogin.getUser_sex())) {
            comBtn.setBackgroundResource(R.drawable.logout_back);
        }
        photoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hasPhoto = "1";
                } else {
                    hasPhoto = "2";//无照
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on all these rows and on com_btn to this one method.
     */
    @OnClick({R.id.age_layout, R.id.heigh_layout, R.id.city_layout, R.id.state_layout, R.id.sx_layout, R.id.house_layout, R.id.ysr_layout, R.id.hasChild_layout, R.id.com_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.age_layout:
                change_age();
                break;
            case R.id.heigh_layout:
                change_height();
                break;
            case R.id.city_layout:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityPickerActivity.class);
                // Request code 1005 is matched with result code 1006 in onActivityResult.
                startActivityForResult(intent, 1005);
                break;
            case R.id.hasChild_layout:
                change_Clild();
                break;
            case R.id.state_layout:
                change_state();
                break;
            case R.id.house_layout:
                change_house();
                break;
            case R.id.ysr_layout:
                change_Income();
                break;
            case R.id.sx_layout:
                change_Sx();
                break;
            case R.id.com_btn:
                // Unset filters travel as empty strings, so the result screen receives every key
                // on each search.
                Intent intent1 = new Intent();
                intent1.putExtra("head", hasPhoto);
                intent1.putExtra("age", age);
                intent1.putExtra("addr", addr);
                intent1.putExtra("high", high);
                intent1.putExtra("come", come);
                intent1.setClass(getActivity(), SearchResultActivity.class);
                startActivity(intent1);
                break;
        }
    }

    public void change_age() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The position of each label is the value stored in age after adding one.
        final String[] ages={"20岁以下","20 ~ 24岁","25 ~ 30岁","31 ~ 34岁","35 ~ 40岁","41 ~ 45岁","46 ~ 50岁","50岁以上"};
        builder.setItems(ages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The if-chain returns the same text as ages[which]; the default covers indexes
                // outside 0 to 7.
                String str="20岁以下";
                if (which == 0) {
                    str="20岁以下";
                } else  if (which == 1) {
                    str="20 ~ 24岁";
                } else if (which == 2) {
                    str="25 ~ 30岁";
                } else if (which == 3) {
                    str="31 ~ 34岁";
                } else if (which == 4) {
                    str="35 ~ 40岁";
                } else if (which == 5) {
                    str="41 ~ 45岁";
                } else if (which == 6) {
                    str="46 ~ 50岁";
                } else if (which == 7) {
                    str="50岁以上";
                }
                ageTv.setText(str);
                // Example: tapping "25 ~ 30岁" gives which = 2, so age becomes "3".
                age=(which+1)+"";
            }
        });
        builder.show();
    }

    public void change_height() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] heights={"150cm以下","151 ~ 160cm","161 ~ 170cm","171 ~ 180cm","181 ~ 190cm","190cm以上"};
        builder.setItems(heights, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="150cm以下";
                if (which == 0) {
                    str="150cm以下";
                } else  if (which == 1) {
                    str="151 ~ 160cm";
                } else if (which == 2) {
                    str="161 ~ 170cm";
                } else if (which == 3) {
                    str="171 ~ 180cm";
                } else if (which == 4) {
                    str="181 ~ 190cm";
                } else if (which == 5) {
                    str="190cm以上";
                }
                highTv.setText(str);
                // Example: "171 ~ 180cm" is which = 3, so high becomes "4".
                high=(which+1)+"";
            }
        });
        builder.show();
    }

    public void change_state() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] items={"未设置","未婚","已婚"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="未设置";
                if (which == 0) {
                    str="未设置";
                } else  if (which == 1) {
                    str="未婚";
                } else if (which == 2) {
                    str="已婚";
                }
                // Only the label changes; no field records this choice, so it is not sent with the
                // search.
                hyState.setText(str);
            }
        });
        builder.show();
    }

    public void change_Income() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Seven ranges, so come ranges from "1" to "7".
        final String[] items={"2000及以下","3000~4000","4000~5000","5000~6000","6000~7000","7000~8000","8000以上"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="2000及以下";
                if (which == 0) {
                    str="2000及以下";
                } else  if (which == 1) {
                    str="3000~4000";
                } else if (which == 2) {
                    str="4000~5000";
                } else if (which == 3) {
                    str="5000~6000";
                } else if (which == 4) {
                    str="6000~7000";
                } else if (which == 5) {
                    str="7000~8000";
                }else if (which == 6) {
                    str="8000以上";
                }
                ysrTv.setText(str);
                // Example: "2000及以下" is which = 0, so come becomes "1".
                come=(which+1)+"";
            }
        });
        builder.show();
    }

    public void change_house() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] items={"未设置","已购房"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="未设置";
                if (which == 0) {
                    str="未设置";
                } else  if (which == 1) {
                    str="已购房";
                }
                // Display only; this choice is not stored in a field.
                gfTv.setText(str);
            }
        });
        builder.show();
    }

    public void change_Clild() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] items={"未设置","有小孩"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="未设置";
                if (which == 0) {
                    str="未设置";
                } else  if (which == 1) {
                    str="有小孩";
                }
                // Display only; this choice is not stored in a field.
                hasChildTv.setText(str);
            }
        });
        builder.show();
    }

    public void change_Sx() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Two labels carry a trailing space here, but the if-chain below sets text without it, so
        // the label shown after a pick has no trailing space.
        final String[] items={"鼠","牛","虎","兔","龙","蛇","马 ","羊","猴","鸡 ","狗","猪"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str="鼠";
                if (which == 0) {
                    str="鼠";
                } else  if (which == 1) {
                    str="牛";
                }else  if (which == 2) {
                    str="虎";
                } else if (which == 3) {
                    str="兔";
                } else if (which == 4) {
                    str="龙";
                }else  if (which == 5) {
                    str="蛇";
                } else if (which == 6) {
                    str="马";
                }else  if (which == 7) {
                    str="羊";
                }else  if (which == 8) {
                    str="猴";
                }else  if (which == 9) {
                    str="鸡";
                }else  if (which == 10) {
                    str="狗";
                }else  if (which == 11) {
                    str="猪";
                }
                // Display only; this choice is not stored in a field.
                sxTv.setText(str);
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //城市选择界面返回的结果
        if (requestCode == 1005 && resultCode == 1006) {
            // The picker's result Intent is expected to carry a Serializable City under "city";
            // its name is shown and its id is kept for the search.
            cityTv.setText(((City) data.getSerializableExtra("city")).getName());
            addr = ((City) data.getSerializableExtra("city")).getId();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding from onCreateView so the bound view fields no longer point into the
        // destroyed layout.
        unbinder.unbind();
    }
}

/*
 * Provides a keyword search screen that keeps a most-recent-first history of search terms and
 * shows them as clickable tags. The history lives as a JSON string list under "fy_history" in the
 * "love" SharedPreferences file: initData loads it, toSearch updates and rewrites it, and
 * setSearchHistory rebuilds the tag view from mSearchHistoryList after each change. The keyboard
 * send or Enter action, the search icon, com_btn and tag taps all lead into toSearch, which then
 * opens SearchResultActivity with the term as the "name" extra. onCreateView runs initView before
 * initListener because the listeners attach to the views that initView looks up.
 */
package com.jalvomex.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.SearchResultActivity;
import com.jalvomex.myapplication.bean.User;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, editor-action and tag-click listener, so every user action is handled by
 * the methods below.
 */
public class AccurateFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, TagFlowLayout.OnTagClickListener {
    /**
     * 清空按钮
     */
    private Button gone_btn;

    /**
     * 搜索内容编辑框
     */
    private EditText etSearch;
    /**
     * 搜索图标按钮
     */
    private ImageView search_btn;

    /**
     * 搜索标签
     */
    private TagFlowLayout tflSearchHistory;
    /**
     * 搜索对象列表
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    /**
     * 等待加载的图标
     */
    private ImageView ivWaitting;

    /**
     * Gson对象
     */
    private Gson gson = new Gson();
    /**
     * SharePreferences
     */
    private SharedPreferences sp;
    /**
     * Triggers a search like search_btn; its background is chosen from the logged-in user's sex.
     */
    private Button com_btn;
    /**
     * Logged-in user read from the stored "login" JSON; initView reads it directly, so a
     * serialized User is expected under that key.
     */
    private User mLogin;
    private Unbinder mUnBinder;
    /**
     * 动画
     */
    private Animation operatingAnim;
    /**
     * Root view inflated in onCreateView; initView looks up every widget inside it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.accurate_fragment, null);
        // Same preference file that holds both the login record and the search history.
        sp = getActivity().getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        ivWaitting = view.findViewById(R.id.iv_waitting);
        // mUnBinder keeps this fragment's own binding, which onDestroyView releases.
        ButterKnife.bind(getActivity());
        mUnBinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        etSearch = view.findViewById(R.id.search_tv);
        search_btn = view.findViewById(R.id.search_btn);
        gone_btn = view.findViewById(R.id.gone_btn);
        tflSearchHistory = view.findViewById(R.id.tfl_search_history);
        com_btn = view.findViewById(R.id.com_btn);
        // Only the values "1" and "2" change the button background; any other value leaves the
        // layout's default.
        if ("1".equals(mLogin.getUser_sex())) {
            com_btn.setBackgroundResource(R.drawable.man_logout_back);
        } else if ("2".equals(mLogin.getUser_sex())) {
            com_btn.setBackgroundResource(R.drawable.logout_back);
        }
    }

    private void initListener() {
        gone_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        tflSearchHistory.setOnTagClickListener(this);
        com_btn.setOnClickListener(this);
    }

    private void initData() {
        // An empty stored string means no history yet, so the tag view is left without an adapter.
        if (!sp.getString("fy_history", "").equals("")) {
            List<String> lists = gson.fromJson(sp.getString("fy_history", ""), new TypeToken<List<String>>() {
            }.getType());
            // Caps the loaded history at its first 20 entries, which are the most recent because
            // new terms go in at index 0. The cap applies only while loading; toSearch adds terms
            // without trimming.
            if (lists.size() >= 20) {
                mSearchHistoryList.clear();
                for (int i = 0; i < 20; i++) {
                    mSearchHistoryList.add(lists.get(i));
                }
            } else {
                // Below 20 entries the parsed list replaces the field outright instead of being
                // copied.
                mSearchHistoryList = lists;
            }
            setSearchHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Covers both an IME send action and a hardware Enter key; the event is null for pure IME
        // actions.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware key delivers both a down and an up event, so searching only on ACTION_UP
            // (or a null event) runs the search once per press.
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                String realStrName = etSearch.getText().toString().trim();
                toSearch(realStrName);
            }
            // Consumes both the down and the up event so the Enter key does nothing else in the
            // field.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gone_btn:
                etSearch.setText(null);
                break;
            // The search icon and com_btn share one path: the trimmed field text is searched.
            case R.id.search_btn:
            case R.id.com_btn:
                String realStrName = etSearch.getText().toString().trim();
                toSearch(realStrName);
                break;
        }
    }

    /**
     * 跳转到搜索结果界面
     */
    private void toSearch(String realStrName) {
        // Blank input is not saved to history, but the result screen below is still opened with
        // the empty term.
        if (!TextUtils.isEmpty(realStrName)) {
            // An existing term is moved to the front instead of being added again, so the list
            // holds no duplicates from this path.
            if (mSearchHistoryList.contains(realStrName)) {//集合中包含输入的名称
                changeListSort(realStrName);
            } else {
                // New terms go to index 0 so the newest search appears first.
                mSearchHistoryList.add(0, realStrName);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("fy_history", gson.toJson(mSearchHistoryList));
            // commit writes synchronously, so the history is on disk before the next screen
            // starts.
            editor.commit();
            // The tag view is rebuilt with a new adapter so it reflects the reordered list.
            setSearchHistory();
        }
        Intent intent = new Intent();
        intent.putExtra("name", realStrName);
        intent.setClass(getActivity(), SearchResultActivity.class);
        startActivity(intent);
    }

    /**
     * 设置搜索历史
     */
    private void setSearchHistory() {
        /** 加流入相应的流式布局*/
        tflSearchHistory.setAdapter(new TagAdapter<String>(mSearchHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a separate TextView inflated from item_search_history.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history, parent, false);
                tv.setText(s);
                // The term is stored as the view's tag so onTagClick can read it back without
                // using the position.
                tv.setTag(s);
                return tv;
            }
        });
    }

    /**
     * Moves content to index 0. Example: with ["a","b","c"] and "c", position becomes 2, "c" is
     * removed and reinserted, giving ["c","a","b"]. If it is already at 0 nothing changes; if not
     * found (-1) it is only inserted at the front.
     */
    private void changeListSort(String content) {
        int position = -1;
        for (int i = 0; i < mSearchHistoryList.size(); i++) {
            if (content.equals(mSearchHistoryList.get(i))) {
                position = i;
                break;
            }
        }
        if (position != 0) {
            if (position != -1) {
                mSearchHistoryList.remove(position);
            }
            mSearchHistoryList.add(0, content);
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Reads the term set by setSearchHistory's getView.
        String content = (String) view.getTag();
        toSearch(content);
        // Returns false, leaving the tap unconsumed for TagFlowLayout.
        return false;
    }
}

/*
 * Shows the message screen. onCreate loads the logged-in User from the "love" preferences, stored
 * as JSON, and onCreateView inflates the layout, binds its views and colours the header by the
 * user's sex value. A tap on the system entry opens SystemActivity. onCreate must run before
 * onCreateView because the colour choice reads mLogin.
 */
package com.jalvomex.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.SystemActivity;
import com.jalvomex.myapplication.bean.User;

public class MessageFragment extends Fragment{
    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    private Unbinder mUnBinder;
    @BindView(R.id.system_tv)
    TextView systemTv;
    @BindView(R.id.top)
    RelativeLayout top;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp=getActivity().getSharedPreferences("love",Context.MODE_PRIVATE);
        // The User is stored as JSON under the key "login" and turned back into an object with
        // Gson.
        mLogin=gson.fromJson(sp.getString("login",""), User.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.message_fragment, null);
        ButterKnife.bind(getActivity(), view);
        // Binding to this fills systemTv and top and wires onClick. top must be bound before the
        // colour choice below. onDestroyView releases this binding.
        mUnBinder = ButterKnife.bind(this,view);
        // A value of "1" picks one header colour and "2" another; any other value keeps the
        // layout's own background.
        if("1".equals(mLogin.getUser_sex()))
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        else if("2".equals(mLogin.getUser_sex()))
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        return view;
    }

    @OnClick(R.id.system_tv)
    public void onClick(View view){
        // The id check keeps the method from doing anything if it is ever bound to other ids.
        if(view.getId()==R.id.system_tv){
            Intent i=new Intent();
            i.setClass(getActivity(), SystemActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the binding made in onCreateView. The next view creation binds again and
        // replaces mUnBinder.
        mUnBinder.unbind();
    }
}

/*
 * Hosts four bottom tabs in one container. initView creates each tab fragment once and wires the
 * rb_main radio group so that a checked id goes to switchFragment, which builds a transaction that
 * the caller then commits. Fragments are added the first time they are used and are only hidden or
 * shown after that, so each keeps its views and state while another tab is in front.
 * currentFragment is the single piece of shared state: it names the fragment that the next switch
 * must hide.
 */
package com.jalvomex.myapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.fragment.ActiveFragment;
import com.jalvomex.myapplication.fragment.MessageFragment;
import com.jalvomex.myapplication.fragment.OurFragment;
import com.jalvomex.myapplication.fragment.RecommendFragment;

/**
 * 主界面：首页、活动、消息、我的四个标签页，由底部 rg_main 切换。
 * 没有 ButterKnife 绑定：各页面会用 ButterKnife.bind(getActivity()) 绑定本界面。
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private RecommendFragment recommendFragment;
    private ActiveFragment activeFragment;
    private MessageFragment messageFragment;
    private OurFragment ourFragment;
    private RadioGroup radioGroup;
    // 占位，不加入管理器，第一次切换时有东西可隐藏
    private Fragment currentFragment = new Fragment();
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        initView();
    }

    private void initView() {
        recommendFragment = new RecommendFragment();
        activeFragment = new ActiveFragment();
        messageFragment = new MessageFragment();
        ourFragment = new OurFragment();
        radioGroup = (RadioGroup) findViewById(R.id.rg_main);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener fires only when the checked button changes, so tapping the current
                // tab again does nothing. Any id outside the four cases is ignored.
                switch (checkedId) {
                    case R.id.rb_home:
                        switchFragment(recommendFragment).commit();
                        break;
                    case R.id.rb_active:
                        switchFragment(activeFragment).commit();
                        break;
                    case R.id.rb_message:
                        switchFragment(messageFragment).commit();
                        break;
                    case R.id.rb_our:
                        switchFragment(ourFragment).commit();
                        break;
                }
            }
        });
        // 启动时显示首页
        switchFragment(recommendFragment).commit();
    }

    /**
     * 第一次使用时加入（以类名为 tag），之后只显示；前一个页面隐藏而不移除。
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Example: at startup the placeholder is hidden and the home fragment is added. Picking
        // rb_active then hides home and adds active. Picking rb_home again takes the else branch,
        // which hides active and shows home.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Tagging with the class name lets the manager find each tab later through
            // findFragmentByTag.
            transaction.add(R.id.content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // This is set before returning so that the next call hides this fragment. The transaction
        // itself does nothing until the caller commits it.
        currentFragment = targetFragment;
        return transaction;
    }
}

package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.activity.AttentionActivity;
import com.jalvomex.myapplication.activity.BrowseHistoryActivity;
import com.jalvomex.myapplication.activity.FansActivity;
import com.jalvomex.myapplication.activity.HelpActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.IntegrateActivity;
import com.jalvomex.myapplication.activity.GoInetgrateActivity;
import com.jalvomex.myapplication.activity.MyGiftActivity;
import com.jalvomex.myapplication.activity.MyWebActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.activity.ShieldActivity;
import com.jalvomex.myapplication.activity.SystemActivity;
import com.jalvomex.myapplication.fragment.MessageFragment;
import com.jalvomex.myapplication.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63–J71: the Me tab's lists, the system messages, feedback, the safety centre and the points page. */
public class ListsJobsTest extends JobBase {
    /** Sends every call to the version check, whose answer carries an object where a list is awaited. */
    private static final String NOT_A_LIST = "index.php/Home/Api/version?to=";

    /** J63: a fan is listed; following back with a star turns the row to 已关注. */
    @Test
    public void fansListAndFollowBack() throws Exception {
        api("or_attention", "user_id", "538", "attention_user_id", "539", "attention_star", "2");
        FansActivity fans = fromMe(R.id.fs_linear, FansActivity.class);
        ListView list = list(fans, R.id.commend_list);
        assertEquals("丁香", text(row(list, 0), R.id.name_tv));
        assertTrue(text(row(list, 0), R.id.info_tv).startsWith("161 ~ 170cm|大专|"));
        assertEquals("关    注", text(row(list, 0), R.id.xxgz_tv));
        View shown = row(list, 0);
        shown.findViewById(R.id.xxgz_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("感谢关注丁香", text(dialog.findViewById(R.id.name)));
        RatingBar bar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        dialog.findViewById(R.id.goback).performClick();
        settle();
        assertEquals("关注成功", lastToast());
        assertEquals("已关注", text(row(list, 0), R.id.xxgz_tv));
        assertTrue(api("user_attention", "user_id", "539", "pagenumber", "0", "pagesize", "10").contains("538"));
        // the row view shown before, drawn again for the followed fan, no longer opens the dialog
        View again = list.getAdapter().getView(list.getHeaderViewsCount(), shown, list);
        again.findViewById(R.id.xxgz_tv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a further page whose data is no list still ends the pull-up
        StringUtil.POST_URL += NOT_A_LIST;
        assertTrue(pullUpEnds(fans, R.id.commend_list));
    }

    /** J64: the members I follow with their count; unfollowing one reloads the list without it. */
    @Test
    public void followingListAndUnfollow() throws Exception {
        api("or_attention", "user_id", "539", "attention_user_id", "537", "attention_star", "3");
        api("or_attention", "user_id", "539", "attention_user_id", "538", "attention_star", "1");
        AttentionActivity att = fromMe(R.id.gz_linear, AttentionActivity.class);
        ListView list = list(att, R.id.commend_list);
        assertEquals("目前已关注2名好友", text(att.findViewById(R.id.result_num)));
        assertEquals("丁香", text(row(list, 0), R.id.name_tv));
        row(list, 0).findViewById(R.id.xxgz_tv).performClick();
        settle();
        assertEquals("已取消关注", lastToast());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("雪儿", text(row(list, 0), R.id.name_tv));
        assertEquals("目前已关注1名好友", text(att.findViewById(R.id.result_num)));
        assertFalse(api("user_attention", "user_id", "539", "pagenumber", "0", "pagesize", "10").contains("\"538\""));
        row(list, 0).findViewById(R.id.xxgz_tv).performClick(); // the last one: no row is left
        settle();
        assertEquals("目前已关注0名好友", text(att.findViewById(R.id.result_num)));
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** J65: received gifts, their count and senders; 回礼 opens the sender's home page. */
    @Test
    public void giftsReceivedAndReturnGift() throws Exception {
        api("give_gift", "user_id", "537", "user_id2", "539", "gift_id", "1");
        MyGiftActivity gifts = fromMe(R.id.mygift_linear, MyGiftActivity.class);
        assertEquals("我的礼物", text(gifts.findViewById(R.id.my_title)));
        assertEquals("共收到礼物1份", text(gifts.findViewById(R.id.gift_cout)));
        assertEquals("玫瑰(×1)", text(gifts.findViewById(R.id.title)));
        ListView list = (ListView) gifts.findViewById(R.id.listview);
        View row = row(list, 0);
        assertEquals("雪儿", text(row, R.id.name));
        assertEquals("玫瑰", text(row, R.id.gift_name));
        row.findViewById(R.id.back_gift).performClick();
        Intent home = shadowOf(gifts).getNextStartedActivity();
        assertEquals(HomePageActivty.class.getName(), home.getComponent().getClassName());
        assertEquals("537", home.getStringExtra("uid"));
    }

    /** J66: blocked members from the following list's 我的屏蔽; unblocking one reloads the list. */
    @Test
    public void blockedListAndUnblock() throws Exception {
        api("or_shielding", "user_id", "539", "shielding_user_id", "537");
        api("or_shielding", "user_id", "539", "shielding_user_id", "538");
        AttentionActivity att = fromMe(R.id.gz_linear, AttentionActivity.class);
        click(att, R.id.my_shield);
        ShieldActivity shield = next(att, ShieldActivity.class);
        settle();
        ListView list = list(shield, R.id.commend_list);
        assertEquals("丁香", text(row(list, 0), R.id.name_tv));
        assertEquals("雪儿", text(row(list, 1), R.id.name_tv));
        row(list, 0).findViewById(R.id.xxpb_tv).performClick();
        settle();
        assertEquals("已取消屏蔽", lastToast());
        assertEquals("雪儿", text(row(list, 0), R.id.name_tv));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(api("user_shielding", "user_id", "539", "pagenumber", "0", "pagesize", "10").contains("537"));
        row(list, 0).findViewById(R.id.xxpb_tv).performClick(); // the last one: no row is left
        settle();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** J67: the members I visited; a row opens that member's home page. */
    @Test
    public void browseHistory() throws Exception {
        api("history", "user_id", "539", "history_id", "537");
        BrowseHistoryActivity history = fromMe(R.id.browse_linear, BrowseHistoryActivity.class);
        ListView list = list(history, R.id.brower_list);
        assertEquals("雪儿", text(row(list, 0), R.id.name_tv));
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent home = shadowOf(history).getNextStartedActivity();
        assertEquals(HomePageActivty.class.getName(), home.getComponent().getClassName());
        assertEquals("537", home.getStringExtra("uid"));
        StringUtil.POST_URL += NOT_A_LIST;
        assertTrue("a pull-up whose data is no list ends", pullUpEnds(history, R.id.brower_list));
    }

    /** J68: the messages tab's 系统消息 lists the notices, unread the first time. */
    @Test
    public void systemMessages() throws Exception {
        login("13700000003", "123456");
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Activity main = shown.get();
        settle();
        click(main, R.id.rb_message);
        settle();
        click(main, R.id.system_tv);
        SystemActivity system = next(main, SystemActivity.class);
        settle();
        ListView list = (ListView) system.findViewById(R.id.integrate_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("欢迎来到这里，完善资料能让更多人认识你。", text(row(list, 1), R.id.jf_tv));
        assertEquals("未读", text(row(list, 1), R.id.num_tv));
        // the tab's views are let go with the screen
        Fragment tab = shown.get().getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        shown.pause().stop().destroy();
        Field bound = MessageFragment.class.getDeclaredField("systemTv");
        bound.setAccessible(true);
        assertNull(bound.get(tab));
    }

    /** J69: feedback is sent, the server's answer shown and the screen closed; empty feedback is refused. */
    @Test
    public void feedback() throws Exception {
        HelpActivity help = fromMe(R.id.help_layout, HelpActivity.class);
        click(help, R.id.sumbit_btn);
        settle();
        assertEquals("请输入反馈内容", lastToast());
        assertFalse(help.isFinishing());
        type(help, R.id.content_ed, "希望增加视频聊天");
        click(help, R.id.sumbit_btn);
        settle();
        assertEquals("反馈成功", lastToast());
        assertTrue(help.isFinishing());
    }

    /** J70: 安全中心 opens the web page with its title. */
    @Test
    public void safetyCentre() throws Exception {
        MyWebActivity web = fromMe(R.id.safe_linear, MyWebActivity.class);
        assertEquals("安全中心", text(web.findViewById(R.id.name)));
        assertEquals("http://test.example/index.php/Home/Api/anquan.html",
                shadowOf((WebView) web.findViewById(R.id.zt)).getLastLoadedUrl());
    }

    /** J71: balance and recharge log; 去充值 opens the buying screen. */
    @Test
    public void pointsBalanceAndLog() throws Exception {
        api("recharge", "user_id", "539", "recharge_set_id", "2", "score", "300");
        IntegrateActivity points = fromMe(R.id.integrate_layout, IntegrateActivity.class);
        assertEquals("400", text(points.findViewById(R.id.num_tv)));
        View row = row((ListView) points.findViewById(R.id.integrate_list), 0);
        assertTrue(text(row, R.id.title_tv).endsWith("积分充值"));
        assertEquals("+320", text(row, R.id.num_tv));
        assertEquals("自然充值", text(row, R.id.jf_tv));
        click(points, R.id.go_inegrate);
        next(points, GoInetgrateActivity.class);
    }

    /** J71's gate: a guest account is sent to registration instead of the points page. */
    @Test
    public void guestIsSentToRegisterForPoints() throws Exception {
        Activity main = main("13999999999");
        click(main, R.id.rb_our);
        settle();
        click(main, R.id.integrate_layout);
        settle(); // ButterKnife 的防连点开关要等主线程放开
        assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // 以下为本类的辅助方法

    private Activity main(String phone) {
        login(phone, "123456");
        Activity main = open(MainActivity.class, new Intent());
        settle();
        return main;
    }

    /** Logs in as 松北阿哲 (539), opens the Me tab and taps the entry. */
    private <T extends Activity> T fromMe(int entry, Class<T> type) {
        Activity main = main("13700000003");
        click(main, R.id.rb_our);
        settle();
        click(main, entry);
        T shown = next(main, type);
        settle();
        return shown;
    }

    /** Pulls the list up at its end as the user does and tells whether the list stopped refreshing. */
    @SuppressWarnings("unchecked")
    private boolean pullUpEnds(Activity a, int id) throws Exception {
        PullToRefreshListView p = (PullToRefreshListView) a.findViewById(id);
        p.setRefreshing(false);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p)).onPullUpToRefresh(p);
        settle();
        return !p.isRefreshing();
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The view of data row n, as the list's adapter builds it. */
    private static View row(ListView list, int n) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /** Posts to the backend replacement directly, to set up what other members did. */
    private static String api(String name, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.POST_URL + "index.php/Home/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String reply = s.hasNext() ? s.next() : "";
            assertTrue(reply, reply.contains("\"Result\":100"));
            return reply;
        }
    }
}

/*
 * Drives the Events tab end to end through Robolectric: each test logs in a seed member, opens
 * MainActivity on the Events tab and then acts on the real views. The test taps list rows and
 * buttons, walks the disclaimer and result dialogs, and follows the Intents that the screens
 * start. The private helpers share one path: events() builds and keeps the main screen, tab()
 * finds the fragment's view, row() lays out a list so its children exist, and signupFromList()
 * chains the 报名 tap, the disclaimer and the dialog that follows. Point balances are read back from
 * the backend after each sign-up to prove whether the fee was taken.
 */
package com.jalvomex.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvomex.myapplication.activity.ActiveInfoActivty;
import com.jalvomex.myapplication.activity.GoInetgrateActivity;
import com.jalvomex.myapplication.activity.HistoryActiveActivity;
import com.jalvomex.myapplication.activity.HistoryActiveInfoActivty;
import com.jalvomex.myapplication.activity.MyActiveActivity;
import com.jalvomex.myapplication.activity.OverActivieInfoActivty;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.activity.TaskBigImgActivity;
import com.jalvomex.myapplication.fragment.ActiveFragment;
import com.jalvomex.myapplication.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27–J31: the Events tab, signing up, an event's page, past events and my events. */
public class EventJobsTest extends JobBase {

    /**
     * Controller of the screen that events() opened last; j27 keeps it so it can pause and resume
     * that same screen.
     */
    private ActivityController<MainActivity> shown;

    /** Logs in and opens the Events tab of the screen the login starts. */
    private MainActivity events(String phone) {
        // Every member in these tests shares the password 123456; only the phone number picks the
        // member.
        login(phone, "123456");
        // setup() runs the screen through create, start and resume, so its views and fragments
        // exist before the tab is tapped.
        shown = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = shown.get();
        settle();
        // The Events fragment is only added once its radio button is tapped; tab() depends on this
        // step having run.
        click(main, R.id.rb_active);
        settle();
        later(1000);
        return main;
    }

    private static View tab(MainActivity main) {
        // The fragment is found by its class-name tag, so this returns null, and the chained
        // getView() throws, if the Events tab was never opened.
        return main.getSupportFragmentManager().findFragmentByTag(ActiveFragment.class.getName()).getView();
    }

    private static View row(AbsListView list, int i) {
        // Nothing lays the list out in a unit test, so it has no child views until it is measured
        // at a fixed 480 px width and given a layout pass. getChildAt then counts from the first
        // row that was laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(i);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root, or if the view it names is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog shownDialog() {
        // Robolectric hands back the last dialog shown even if it has since been closed, so the
        // isShowing check is what proves that a tap just opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Taps the Nth row's 报名 button, agrees to the disclaimer, returns what shows then. */
    private Dialog signupFromList(MainActivity main, int i) {
        ((TextView) row((ListView) tab(main).findViewById(R.id.active_list), i).findViewById(R.id.bm_btn)).performClick();
        // The disclaimer has to appear before any sign-up request; a tap that starts a screen
        // instead, as for a guest, fails here.
        Dialog xy = shownDialog();
        assertEquals("App线下活动免责协议", text(xy.getWindow().getDecorView(), R.id.title));
        xy.findViewById(R.id.agree).performClick();
        settle();
        // Agreeing is what sends the sign-up, so after settling the latest dialog is the success
        // or the refusal. If a screen was started instead, as for too few points, it is still the
        // disclaimer.
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls to the end, drags up past it and lets go, as a user asks for the next page. */
    private static void pullUp(PullToRefreshScrollView v) {
        ScrollView sv = v.getRefreshableView();
        // Scrolls the inner ScrollView to its bottom, so the scroll offset is the content height
        // minus the visible height. Only from the end does an upward drag count as a pull-up.
        sv.scrollTo(0, sv.getChildAt(0).getHeight() - sv.getHeight());
        long t = SystemClock.uptimeMillis();
        // Finger positions in order: down at y=300, up to 280, 270 and 260, then far past the top
        // to -500. This gives the library a drag well beyond its threshold.
        float[] ys = {300, 280, 270, 260, -500};
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Move i is stamped 10 ms after the down, at t+10, t+20, t+30 and t+40, so the events
            // arrive in time order.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // The release happens at the last position, -500, 100 ms after the down; letting go past
        // the threshold starts the refresh.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void j27BrowseEvents() {
        MainActivity main = events("13700000001");
        View tab = tab(main);
        ListView list = (ListView) tab.findViewById(R.id.active_list);
        // The seed data holds three open events; the first row is checked field by field below.
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("冰城周末相亲会", text(first, R.id.title));
        assertEquals("已报名0人/20人", text(first, R.id.person));
        assertEquals("50积分/人", text(first, R.id.jf));
        LinearLayout past = (LinearLayout) tab.findViewById(R.id.past_linear);
        // The strip of past events starts with a single child.
        assertEquals(1, past.getChildCount());

        pullUp((PullToRefreshScrollView) tab.findViewById(R.id.refresh_scroll_view));
        settle();
        assertEquals("没有更多数据了", lastToast());
        // A pull-up with nothing more to load shows the toast and leaves the row count at 3.
        assertEquals(3, list.getAdapter().getCount());
        later(1000);

        // back from another screen: the tab reloads, the strip of past events stays one of each
        shown.pause().resume();
        settle();
        assertEquals(1, past.getChildCount());
        assertEquals(3, list.getAdapter().getCount());

        // The row at position 1 is the second event, so the detail screen gets activity_id "2" and
        // that event's title as extras.
        list.performItemClick(row(list, 1), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveInfoActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("activity_id"));
        assertEquals("松花江畔徒步", detail.getStringExtra("activity_title"));
    }

    @Test
    public void j28SignUpFromList() {
        MainActivity main = events("13700000001");
        Dialog done = signupFromList(main, 0);
        assertTrue(done.isShowing());
        assertTrue(done.findViewById(R.id.fail_tv) == null);
        // Member 537 starts with 300 points (see j29), and this event costs 50 per person, so one
        // sign-up leaves 250.
        assertEquals(250, backend.points("537"));
        // goback is the success dialog's button, and it closes the dialog.
        done.findViewById(R.id.goback).performClick();
        assertFalse(done.isShowing());
    }

    @Test
    public void listSignupRefusals() {
        // not enough points (107): the points shop opens
        MainActivity main = events("13700000002");
        // Member 538 cannot pay for the second row's event. The disclaimer leads to the points
        // shop, and the balance of 50 is left as it was.
        signupFromList(main, 1);
        assertEquals(GoInetgrateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, backend.points("538"));
        // sign-up not open yet: the refusal and its reason
        Dialog fail = signupFromList(main, 2);
        assertEquals("失败原因：报名尚未开始", text(fail.getWindow().getDecorView(), R.id.fail_tv));
        fail.findViewById(R.id.close).performClick();
        // signed up already
        main = events("13700000001");
        // The first sign-up succeeds; the second, for the same row, is refused. The fee is taken
        // only once, so 300 minus 50 leaves 250.
        signupFromList(main, 0);
        fail = signupFromList(main, 0);
        assertEquals("失败原因：您已报名该活动", text(fail.getWindow().getDecorView(), R.id.fail_tv));
        assertEquals(250, backend.points("537"));
        // a guest is sent to registration, no disclaimer
        main = events("13999999999");
        // The dialog count before the tap is compared after it, which proves that a guest gets no
        // disclaimer.
        int shown = ShadowDialog.getShownDialogs().size();
        ((TextView) row((ListView) tab(main).findViewById(R.id.active_list), 0).findViewById(R.id.bm_btn)).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The guest branch also finishes the main screen while it opens registration.
        assertTrue(main.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void j29EventPageAndSignUp() {
        MainActivity main = events("13700000001");
        ListView list = (ListView) tab(main).findViewById(R.id.active_list);
        list.performItemClick(row(list, 0), 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The same Intent is kept so the page can be opened a second time after the sign-up.
        ActiveInfoActivty page = open(ActiveInfoActivty.class, started);
        settle();
        // The WebView's URL is built from the event id, the member's sex and the member's user id,
        // here 1, 2 and 537, joined with "&&".
        assertEquals(StringUtil.POST_URL + "index.php/Home/Api/huodong?activity_id=1&&user_sex=2&&user_id=537",
                shadowOf((WebView) page.findViewById(R.id.zt)).getLastLoadedUrl());
        assertEquals("冰城周末相亲会", text(page.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("费用：50积分/人", text(page.getWindow().getDecorView(), R.id.dz_tv));
        assertEquals("原价：100积分/人", text(page.getWindow().getDecorView(), R.id.yj_tv));
        assertEquals("我要报名", text(page.getWindow().getDecorView(), R.id.bm_tv));
        // Before signing up, the bottom bar shows the balance: 300 points.
        assertEquals("我的积分:300", text(page.getWindow().getDecorView(), R.id.my_int));

        // Signing up on the page shows the same success dialog as the list, with goback, and takes
        // the 50-point fee.
        click(page, R.id.sub_layout);
        settle();
        assertTrue(shownDialog().findViewById(R.id.goback) != null);
        assertEquals(250, backend.points("537"));

        // A fresh page for the same event shows the signed-up state. In place of the balance,
        // my_int shows an invitation code of six uppercase hex characters.
        page = open(ActiveInfoActivty.class, started);
        settle();
        assertEquals("已报名", text(page.getWindow().getDecorView(), R.id.bm_tv));
        assertTrue(text(page.getWindow().getDecorView(), R.id.my_int).matches("邀请码：[0-9A-F]{6}"));
    }

    @Test
    public void eventPageRefusals() {
        // not enough points (107)
        MainActivity main = events("13700000002");
        ListView list = (ListView) tab(main).findViewById(R.id.active_list);
        list.performItemClick(row(list, 1), 1, 0);
        ActiveInfoActivty page = next(main, ActiveInfoActivty.class);
        settle();
        click(page, R.id.sub_layout);
        settle();
        // Member 538 lacks the points for the second event, so the page opens the points shop
        // rather than sending a sign-up.
        assertEquals(GoInetgrateActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // a guest is sent to registration
        main = events("13888888888");
        list = (ListView) tab(main).findViewById(R.id.active_list);
        list.performItemClick(row(list, 0), 0, 0);
        page = next(main, ActiveInfoActivty.class);
        settle();
        click(page, R.id.sub_layout);
        assertEquals(RegistActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A guest is sent to registration and the page finishes; member 536's balance of 100 is
        // untouched.
        assertTrue(page.isFinishing());
        assertEquals(100, backend.points("536"));
        // a sign-up that gets no answer shows the refusal, not the success
        main = events("13700000001");
        list = (ListView) tab(main).findViewById(R.id.active_list);
        list.performItemClick(row(list, 0), 0, 0);
        page = next(main, ActiveInfoActivty.class);
        settle();
        // Appending to the shared static base URL sends every later request under the "gone/"
        // path, so the sign-up gets no answer.
        StringUtil.POST_URL += "gone/";
        click(page, R.id.sub_layout);
        settle();
        assertTrue(shownDialog().findViewById(R.id.fail_tv) != null);
    }

    @Test
    public void j30PastEventsAndPhotos() {
        MainActivity main = events("13700000001");
        // all_tv opens the full list of past events.
        click(main, R.id.all_tv);
        HistoryActiveActivity history = next(main, HistoryActiveActivity.class);
        ListView list = (ListView) history.findViewById(R.id.list_view);
        View r = row(list, 0);
        assertEquals("冰雪嘉年华交友", text(r, R.id.title));
        assertEquals("已结束", text(r, R.id.state_btn));
        list.performItemClick(r, 0, 0);
        HistoryActiveInfoActivty info = next(history, HistoryActiveInfoActivty.class);
        settle();
        assertEquals("历史活动详情", text(info.getWindow().getDecorView(), R.id.name));
        GridView grid = (GridView) info.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second photo hands the big-image screen that position, 1, together with the
        // whole list of paths.
        grid.performItemClick(row(grid, 1), 1, 0);
        Intent big = shadowOf(info).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
        ArrayList<String> paths = big.getStringArrayListExtra("paths");
        assertEquals("Public/seed/a4_2.png", paths.get(1));
        // Opening the big-image screen with the received Intent checks that it starts from these
        // extras.
        open(TaskBigImgActivity.class, big);
        settle();

        // the strip on the Events tab opens the same page
        ((LinearLayout) tab(main).findViewById(R.id.past_linear)).getChildAt(0).performClick();
        info = next(main, HistoryActiveInfoActivty.class);
        settle();
        assertEquals(2, ((GridView) info.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void j31MyEventsWithCode() {
        MainActivity main = events("13700000003");
        // The member signs up first, so My Events holds exactly one row.
        signupFromList(main, 0);
        click(main, R.id.my_active_tv);
        MyActiveActivity mine = next(main, MyActiveActivity.class);
        settle();
        ListView list = (ListView) mine.findViewById(R.id.myList);
        assertEquals(1, list.getAdapter().getCount());
        View r = row(list, 0);
        assertEquals("冰城周末相亲会", text(r, R.id.title));
        // The count line shows this member's own sign-up, 1 of the 20 places.
        assertEquals("已报名1人/共20人团", text(r, R.id.num));
        assertEquals("进行中", text(r, R.id.state));
        list.performItemClick(r, 0, 0);
        OverActivieInfoActivty over = next(mine, OverActivieInfoActivty.class);
        settle();
        // The ongoing event's page shows the member's invitation code as six uppercase hex
        // characters, with no label.
        assertTrue(text(over.getWindow().getDecorView(), R.id.my_int).matches("[0-9A-F]{6}"));
        assertEquals("费用：50积分/人", text(over.getWindow().getDecorView(), R.id.dz_tv));
    }
}

/*
 * Covers the home tab and search with Robolectric, going in through a real login and then acting
 * on the recommended, followed and nearby member lists, the city picker, the banner and chat. The
 * static helpers read a list screen's rows by building each row from the adapter under its loading
 * header, so they need no layout. pullUp reaches the screen's own refresh listener by reflection
 * instead of sending touches. The search tests go on from the home screen into SearchActivity,
 * then into the condition tab or the nickname tab (AccurateFragment), and read back the
 * SearchResultActivity they start, together with the nickname history stored in shared
 * preferences.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalvomex.myapplication.activity.SearchActivity;
import com.jalvomex.myapplication.activity.SearchResultActivity;
import com.jalvomex.myapplication.fragment.AccurateFragment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.activity.ActiveInfoActivty;
import com.jalvomex.myapplication.activity.CityPickerActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.InsiderActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.StringUtil;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab and search (J10–J17): recommended, followed and nearby members, the city picker, the featured event,
 * chat, and the condition and nickname searches. Member 539 (man, not VIP) logs in unless told otherwise; of the
 * seed members 540 lives in 北京 (41), 541 in 上海 (51), the others in 哈尔滨 (15).
 */
public class HomeJobsTest extends JobBase {
    /**
     * Kept so that chooseCityShowsOnHomeAndNearby can pause, stop and restart the same main screen
     * around the city picker.
     */
    private ActivityController<MainActivity> mainCtl;

    /** Logs in through LoginActivity, then opens the screen it starts (MainActivity, home tab first). */
    private MainActivity home(String phone) {
        login(phone, "123456");
        // setup() takes the screen through create, start and resume; with no tab tapped, the home
        // tab's lists load.
        mainCtl = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        settle();
        return mainCtl.get();
    }

    /** The nicknames of the rows the list shows, top to bottom. */
    static List<String> rows(Activity a) {
        // The pull-to-refresh view wraps a ListView with a loading header. Unwrapping the
        // HeaderViewListAdapter counts only member rows, so index 0 is the first member.
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.commend_list)).getRefreshableView();
        ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so the list needs no
            // layout pass.
            names.add(((TextView) ad.getView(i, null, lv).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    /** The row view at index i (below the list's loading header). */
    static View row(Activity a, int i) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.commend_list)).getRefreshableView();
        // This row view is newly built and not attached to the list, so it is only used for
        // reading its fields or for clicking buttons inside it.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
    }

    static void tapRow(Activity a, int i) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.commend_list)).getRefreshableView();
        // The loading header takes adapter position 0 in the ListView, so the member at index i
        // sits at position i+1.
        lv.performItemClick(row(a, i), i + 1, 0);
    }

    /** A pull-up on the list: the library hands it to the screen's OnRefreshListener2. */
    @SuppressWarnings("unchecked")
    static void pullUp(Activity a) throws Exception {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.commend_list);
        // The library stores the listener in a private field named mOnRefreshListener2; calling
        // onPullUpToRefresh on it runs the screen's load-more code without any touches. The lookup
        // throws if that field is missing.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullUpToRefresh(v);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row of the named city in the picker. */
    private static void pickCity(CityPickerActivity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.city_list);
        // Rows are built one by one until the city's name matches, and its rl_city area is tapped.
        // If no row has that name, an AssertionError names the city.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) r.findViewById(R.id.tv_item_city_listview_name)).getText().toString())) {
                r.findViewById(R.id.rl_city).performClick();
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** The home tab's search, on its nickname tab. */
    private View accurate(SearchActivity search) {
        // The nickname fragment exists only after its radio button is tapped, and it is found by
        // its class-name tag.
        click(search, R.id.rb_accurate);
        settle();
        return search.getSupportFragmentManager().findFragmentByTag(AccurateFragment.class.getName()).getView();
    }

    private static List<String> tags(View accurate) {
        ViewGroup tfl = (ViewGroup) accurate.findViewById(R.id.tfl_search_history);
        List<String> l = new ArrayList<>();
        // The history tag layout holds one TextView per past search, in the order shown.
        for (int i = 0; i < tfl.getChildCount(); i++) l.add(((TextView) tfl.getChildAt(i)).getText().toString());
        return l;
    }

    @Test
    public void recommendedMembersPageAndOpen() throws Exception {
        MainActivity main = home("13700000003");
        List<String> shown = rows(main);
        // With five seed members in the recommended list, one pull-up with nothing further shows
        // the toast and leaves five rows.
        assertEquals(5, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("雪儿", "丁香", "京城小雨", "小满", "游客小姐")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_img).getVisibility());
        // The banner has two children, one for each featured event.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.banner)).getChildCount());
        pullUp(main);
        settle();
        assertEquals("没有更多数据了", lastToast());
        assertEquals(5, rows(main).size());

        // The list order is not fixed, so the row is found by its nickname before its city and
        // click are checked.
        int i = shown.indexOf("雪儿");
        assertEquals("哈尔滨", ((TextView) row(main, i).findViewById(R.id.address_tv)).getText().toString());
        tapRow(main, i);
        HomePageActivty page = next(main, HomePageActivty.class);
        settle();
        assertEquals("雪儿的个人主页", text(page, R.id.title));
    }

    @Test
    public void followedMembersList() {
        login("13700000003", "123456");
        // Both calls are made for member 539 before the screen opens, so the followed tab finds
        // two members.
        UserService.getOr_attention(RuntimeEnvironment.getApplication(), "539", "538", "1");
        UserService.getOr_attention(RuntimeEnvironment.getApplication(), "539", "540", "1");
        // the tab is picked before the banner's answer, which then loads no recommend list over it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        click(main, R.id.gz_radio);
        settle();
        // Of the two followed members, the one followed second, 京城小雨, is listed first.
        assertEquals(Arrays.asList("京城小雨", "丁香"), rows(main));
        // Every dialog opened while loading has to be closed by now, or the test names the wait
        // dialog left showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a wait dialog stays", d.isShowing());
        // A row in the followed list carries the 关注 label on its checkbox.
        assertEquals("关注", ((TextView) row(main, 0).findViewById(R.id.checkbox)).getText().toString());
    }

    @Test
    public void nearbyMembersComeInBatches() throws Exception {
        MainActivity main = home("13700000003");
        click(main, R.id.near_radio);
        settle();
        List<String> first = rows(main);
        assertEquals(5, first.size());
        // The first nearby batch holds five members of the member's own city, 哈尔滨, so 京城小雨 of 北京
        // is left out.
        assertTrue(first.contains("游客先生") && !first.contains("京城小雨"));
        // the next batch leaves out everyone shown so far, so none is left in 哈尔滨
        pullUp(main);
        settle();
        assertEquals("没有更多数据了", lastToast());
        assertEquals(first, rows(main));
        // entering the tab again loads the first batch again
        click(main, R.id.commed_radio);
        settle();
        click(main, R.id.near_radio);
        settle();
        assertEquals(first, rows(main));
    }

    @Test
    public void chooseCityShowsOnHomeAndNearby() {
        MainActivity main = home("13700000003");
        assertEquals("哈尔滨", text(main, R.id.city_tv));
        click(main, R.id.city_tv);
        CityPickerActivity picker = next(main, CityPickerActivity.class);
        // The main screen is paused and stopped while the picker is on top, as the system would
        // do; this lets the restart below rerun its resume work.
        mainCtl.pause().stop();
        settle();
        pickCity(picker, "北京");
        assertTrue(picker.isFinishing());
        // Bringing the main screen back shows the picked city in city_tv, and the saved current
        // city now has id 41.
        mainCtl.restart().start().resume();
        assertEquals("北京", text(main, R.id.city_tv));
        assertEquals("41", StringUtil.getCurrentCity(main).getId());
        click(main, R.id.near_radio);
        settle();
        // With 北京 as the current city, the nearby list holds only its member.
        assertEquals(Arrays.asList("京城小雨"), rows(main));
        click(main, R.id.commed_radio);
        settle();
        assertEquals("京城小雨", rows(main).get(0)); // members of the picked city come first
    }

    @Test
    public void featuredEventOpensFromBannerAndPicture() {
        MainActivity main = home("13700000003");
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        // Only one of the two banner children is visible at a time; its index gives the expected
        // event id, "1" or "2".
        String shown = banner.getChildAt(0).getVisibility() == View.VISIBLE ? "1" : "2";
        click(main, R.id.banner);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveInfoActivty.class.getName(), started.getComponent().getClassName());
        assertEquals(shown, started.getStringExtra("activity_id"));
        click(main, R.id.circle_img);
        ActiveInfoActivty event = next(main, ActiveInfoActivty.class);
        assertEquals("活动详情", text(event, R.id.name));
        String url = shadowOf((WebView) event.findViewById(R.id.zt)).getLastLoadedUrl();
        // The featured event's page loads the event id 1, the sex 1 of member 539 and that
        // member's user id into the WebView URL.
        assertTrue(url, url.contains("huodong?activity_id=1&&user_sex=1&&user_id=539"));
    }

    @Test
    public void vipMemberChatsOverIm() {
        MainActivity main = home("13700000001");
        List<String> shown = rows(main);
        int i = shown.indexOf("松北阿哲");
        row(main, i).findViewById(R.id.send_msg).performClick();
        // A member who may chat opens the IM chat, and the account of the tapped member is
        // recorded in lastP2PAccount.
        assertEquals("xxai539", NimUIKit.lastP2PAccount);
    }

    @Test
    public void chatRefusedToNonVipAndGuests() {
        MainActivity main = home("13700000003");
        // The recorded account is reset so that a null afterwards proves that no chat opened in
        // this test.
        NimUIKit.lastP2PAccount = null;
        row(main, 0).findViewById(R.id.send_msg).performClick();
        // Member 539 is not VIP, so tapping the chat button opens the VIP screen instead of a
        // chat.
        next(main, InsiderActivity.class);
        assertEquals(null, NimUIKit.lastP2PAccount);

        MainActivity guest = home("13999999999");
        row(guest, 0).findViewById(R.id.send_msg).performClick();
        next(guest, RegistActivity.class);
        // A guest is sent to registration, and the main screen finishes.
        assertTrue(guest.isFinishing());
        assertEquals(null, NimUIKit.lastP2PAccount);
    }

    @Test
    public void searchByConditions() throws Exception {
        MainActivity main = home("13700000003");
        click(main, R.id.search_tv);
        SearchActivity search = next(main, SearchActivity.class);
        settle();
        click(search, R.id.photo_cb);
        click(search, R.id.heigh_layout);
        // The fourth item of the height choices, index 3, fills high_tv with 171 ~ 180cm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("171 ~ 180cm", text(search, R.id.high_tv));
        settle(); // ButterKnife takes one tap a frame
        click(search, R.id.city_layout);
        Intent pick;
        do { // the last screen started, for a result (this queue also holds the screens started before)
            pick = shadowOf(search).getNextStartedActivityForResult().intent;
        } while (!pick.getComponent().getClassName().equals(CityPickerActivity.class.getName()));
        CityPickerActivity picker = open(CityPickerActivity.class, pick);
        // The calling activity is set so that the picker's result can be handed back to
        // SearchActivity through receiveResult.
        shadowOf(picker).setCallingActivity(search.getComponentName());
        settle();
        pickCity(picker, "北京");
        shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京", text(search, R.id.city_tv));
        assertEquals("哈尔滨", StringUtil.getCurrentCity(search).getName()); // a pick for a result keeps the current city
        settle();
        click(search, R.id.com_btn);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        settle();
        // The photo, height and city filters leave one member, 京城小雨. A pull-up with nothing
        // further keeps both the count and the row.
        assertEquals("为你检查出共1条信息", text(result, R.id.result_num));
        assertEquals(Arrays.asList("京城小雨"), rows(result));
        pullUp(result);
        settle();
        assertEquals("没有更多数据了", lastToast());
        assertEquals("为你检查出共1条信息", text(result, R.id.result_num));
        tapRow(result, 0);
        // Tapping the row opens that member's page with uid 540.
        assertEquals("540", shadowOf(result).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void searchByNicknameAndAgainFromHistory() {
        MainActivity main = home("13700000003");
        click(main, R.id.search_tv);
        SearchActivity search = next(main, SearchActivity.class);
        settle();
        View acc = accurate(search);
        ((EditText) acc.findViewById(R.id.search_tv)).setText("小");
        acc.findViewById(R.id.search_btn).performClick(); // the search icon searches as 搜索 does
        SearchResultActivity result = next(search, SearchResultActivity.class);
        settle();
        assertEquals("为你检查出共3条信息", text(result, R.id.result_num));
        // The nickname 小 matches three members; the search also adds 小 as the only history tag.
        assertTrue(rows(result).containsAll(Arrays.asList("京城小雨", "小满", "游客小姐")));
        assertEquals(Arrays.asList("小"), tags(acc));
        ((ViewGroup) acc.findViewById(R.id.tfl_search_history)).getChildAt(0).performClick();
        result = next(search, SearchResultActivity.class);
        settle();
        assertEquals(3, rows(result).size());
    }

    @Test
    public void nicknameHistoryRulesAndEmptyName() throws Exception {
        MainActivity main = home("13700000003");
        List<String> old = new ArrayList<>();
        // Twenty-five entries, h0 to h24, are written as a JSON list under the key fy_history in
        // the "love" preferences before the search screen reads them.
        for (int i = 0; i < 25; i++) old.add("h" + i);
        main.getSharedPreferences("love", Context.MODE_PRIVATE).edit().putString("fy_history", new Gson().toJson(old)).commit();
        click(main, R.id.search_tv);
        SearchActivity search = next(main, SearchActivity.class);
        settle();
        View acc = accurate(search);
        EditText et = (EditText) acc.findViewById(R.id.search_tv);
        // Only the first 20 stored entries are shown as tags.
        assertEquals(old.subList(0, 20), tags(acc));
        // a search already in the history moves to the front, a new one is added there (no trim)
        et.setText(" h5 ");
        // IME_ACTION_SEND on the field runs the search from the keyboard's send key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("h5", tags(acc).get(0));
        // h5 was already in the history, so it moves to the front and the count stays at 20; the
        // new entry 新 raises it to 21.
        assertEquals(20, tags(acc).size());
        et.setText("新");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Arrays.asList("新", "h5", "h0"), tags(acc).subList(0, 3));
        assertEquals(21, tags(acc).size());
        // cleared text: no history entry; the result screen still opens (condition search, no filter extras)
        acc.findViewById(R.id.gone_btn).performClick();
        assertEquals("", et.getText().toString());
        while (shadowOf(search).getNextStartedActivity() != null) ;
        acc.findViewById(R.id.com_btn).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        settle();
        assertEquals(21, tags(acc).size());
        // With the field empty, the history keeps its 21 tags, and the result screen gets no head
        // extra.
        assertEquals(null, result.getIntent().getStringExtra("head"));
    }
}

/*
 * Robolectric tests that log in through LoginActivity, reach a member's home page from the Home
 * tab's recommend list or the Me tab, act on it, and then check both the screen and the backend
 * replacement's state. Expected server state is read back by posting forms straight to the backend
 * and matching the raw JSON text. Every URL is built from the static StringUtil.POST_URL that
 * JobBase sets before each test; one test redirects it and sets it back. The helpers run in a
 * fixed order: enter logs in and opens MainActivity, pageOf or ownPage open the page, then menu,
 * pick or giftDialog act on it.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.activity.FriendCircleActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.MyGiftActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.activity.TaskBigImgActivity;
import com.jalvomex.myapplication.bean.InfoBean;
import com.jalvomex.myapplication.util.StringUtil;
import com.jalvomex.myapplication.view.GiftDialogView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's home page (J18–J26) and sharing from it to WeChat (J74), reached from the Home tab's
 * list or the Me tab after a login through LoginActivity. Member 539 (阿哲, 80 points) views 537 (雪儿).
 */
public class MemberPageTest extends JobBase {
    /**
     * Login phone of member 539; every test here uses it except the guest test, which logs in as
     * 13999999999 (member 535).
     */
    private static final String ME = "13700000003";

    @Test
    public void memberPageShowsProfileAndRecordsVisit() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        assertEquals("雪儿的个人主页", text(home, R.id.title));
        assertEquals("雪儿", text(home, R.id.name));
        assertEquals("个性签名：喜欢冰雪和旅行", text(home, R.id.qm_tv));
        assertEquals("已收到0份礼物", text(home, R.id.gif_count));
        assertEquals("共1条动态", text(home, R.id.friend_count));
        assertEquals("今天的冰灯真美", text(home, R.id.content_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom).getVisibility());
        // Merely opening the page must have recorded a visit from 539 to 537 on the server, so the
        // history list already names 537.
        assertTrue(api("history_list", "user_id=539").contains("\"history_user_id\":\"537\""));
    }

    @Test
    public void albumOpensInCoverFlowAndFullScreen() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.top_image);
        settle();
        // With no album picture on the server yet, tapping the top image only shows this toast and
        // the cover flow stays hidden.
        assertEquals("没有相册", lastToast());
        assertEquals(View.GONE, home.findViewById(R.id.pager_container).getVisibility());
        // Adds one album picture for member 537 by a direct multipart post, bypassing the app; the
        // response is closed without being checked, and the next tap must then show it.
        new OkHttpClient().newCall(new Request.Builder().url(StringUtil.POST_URL + "index.php/Home/Api/xiangce_add")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", "537")
                        .addFormDataPart("xiangce_img", "a.png", RequestBody.create(MediaType.parse("image/png"),
                                Files.readAllBytes(picture().toPath()))).build()).build()).execute().close();
        click(home, R.id.top_image);
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_container).getVisibility());
        // Advances the main looper's clock so delayed main-thread work runs before the pager's
        // adapter is read.
        later(100);
        ViewPager pager = ((me.crosswall.lib.coverflow.core.PagerContainer) home.findViewById(R.id.pager_container)).getViewPager();
        assertEquals(1, pager.getAdapter().getCount());
        pager.findViewById(R.id.image_cover).performClick();
        TaskBigImgActivity big = next(home, TaskBigImgActivity.class);
        // The full-screen screen receives server-relative paths, so the first entry starts with
        // the upload folder and not with the host.
        assertTrue(big.getIntent().getStringArrayListExtra("paths").get(0).startsWith("Public/Uploads/xiangce"));
    }

    @Test
    public void followWithThreeStars() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.gz_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("感谢关注雪儿", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        RatingBar stars = (RatingBar) dialog.findViewById(R.id.ratingBar);
        // Each right key press moves the rating up; three presses must end up stored as
        // attention_star 3 below.
        for (int i = 0; i < 3; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        dialog.findViewById(R.id.goback).performClick();
        settle();
        assertEquals("关注成功", lastToast());
        assertTrue(api("user_attention", "user_id=539").contains("\"user_id\":\"537\",\"user_nicname\":\"雪儿\""));
        assertTrue(api("user_attention", "user_id=539").contains("\"attention_star\":\"3\""));
        // Once followed, a second tap must not bring the follow dialog back.
        click(home, R.id.gz_img); // followed: the button does nothing
        assertFalse(dialog.isShowing());
    }

    @Test
    public void giveGiftSpendsPointsAndReloads() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.send_gift);
        settle();
        Dialog gifts = giftDialog();
        assertEquals("(积分余额：80)", ((TextView) gifts.findViewById(R.id.integragte_tv)).getText().toString());
        GridView grid = (GridView) gifts.findViewById(R.id.gridview);
        // Picks the first gift in the grid; the confirm AlertDialog's positive button sends it.
        // Points falling from 80 to 70 mean this gift costs 10.
        grid.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("赠送成功", lastToast());
        assertEquals(70, backend.points("539"));
        assertFalse(gifts.isShowing());
        assertEquals("已收到1份礼物", text(home, R.id.gif_count));
        // After the gift the page reloads; one child in the moments layout shows the reload
        // replaced the old moment view instead of adding a second.
        assertEquals("the reload shows the latest moment once", 1,
                ((ViewGroup) home.findViewById(R.id.frind_layout)).getChildCount());
    }

    @Test
    public void reportFromMoreMenu() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        // Popup menu items by index, as the tests here use them: 0 share, 1 report, 2 block.
        menu(home, 1);
        assertEquals("举报成功，我们会尽快处理", lastToast());
    }

    @Test
    public void blockFromMoreMenu() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        menu(home, 2);
        assertEquals("已屏蔽", lastToast());
        assertTrue(api("user_shielding", "user_id=539").contains("\"user_nicname\":\"雪儿\""));
    }

    @Test
    public void receivedGiftsOfMember() throws Exception {
        // Sets up a gift from 538 to 537, so 537's gift page shows one gift when 539 opens it.
        api("give_gift", "user_id=538&user_id2=537&gift_id=2");
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.rec_gift);
        MyGiftActivity gifts = next(home, MyGiftActivity.class);
        settle();
        assertEquals("雪儿的礼物", text(gifts, R.id.my_title));
        assertEquals("共收到礼物1份", text(gifts, R.id.gift_cout));
    }

    @Test
    public void friendCircleOfMember() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.rec_friend);
        FriendCircleActivity circle = next(home, FriendCircleActivity.class);
        settle();
        assertEquals("雪儿的朋友圈", text(circle, R.id.title_tv));
    }

    @Test
    public void changeMyCoverOnMyOwnPage() throws Exception {
        HomePageActivty home = ownPage();
        assertEquals("个人主页", text(home, R.id.title));
        assertEquals(View.GONE, home.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.more).getVisibility());
        File picture = picture();
        pick(home, picture);
        // The cover upload does not finish inside settle(), so the test polls the server up to 100
        // times, 50 ms apart, until the page data names an uploaded cover.
        for (int i = 0; i < 100 && !api("mypage", "user_id=539&uid=539").contains("Uploads/cover"); i++) {
            Thread.sleep(50);
        }
        later(100);
        String page = api("mypage", "user_id=539&uid=539");
        // Pulls the cover_img value out of the JSON; (?s) lets the match span line breaks.
        String cover = page.replaceAll("(?s).*\"cover_img\":\"([^\"]*)\".*", "$1");
        // The file served at that path must match the picked picture byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), get(cover));
    }

    @Test
    public void shareToWeChatFriendAndMoments() throws Exception {
        // The recorder is a shared static list, so clearing it first makes indexes 0 and 1 below
        // this test's own two requests.
        WxShadow.sent.clear();
        HomePageActivty home = pageOf(ME, "雪儿");
        menu(home, 0);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wechat_friend).performClick();
        assertFalse(share.isShowing());
        // Reopening 更多 after the first share proves the menu still works once the share dialog has
        // closed.
        menu(home, 0); // 更多 still opens the menu after a share
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friend_circle).performClick();
        // One request per tap, in order: index 0 is the chat share (session scene), index 1 the
        // moments share (timeline scene).
        assertEquals(2, WxShadow.sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WxShadow.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("http://www.dating.example", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("每周都有相亲会的实名认证婚恋交友APP", friend.message.title);
        assertTrue(friend.message.thumbData.length > 0);
        assertTrue(friend.transaction.startsWith("webpage"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WxShadow.sent.get(1)).scene);
    }

    /** The follow needs a star; a gift dearer than the points is refused and nothing is spent. */
    @Test
    public void followNeedsStarAndGiftNeedsPoints() throws Exception {
        HomePageActivty home = pageOf(ME, "雪儿");
        click(home, R.id.gz_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no star chosen is refused: a toast appears, the dialog stays open and no
        // follow reaches the server.
        dialog.findViewById(R.id.goback).performClick();
        settle();
        assertEquals("请选择关注等级", lastToast());
        assertTrue(dialog.isShowing());
        assertFalse(api("user_attention", "user_id=539").contains("537"));

        click(home, R.id.send_gift);
        settle();
        Dialog gifts = giftDialog();
        ((GridView) gifts.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("积分不足，请先充值", lastToast());
        assertEquals(80, backend.points("539"));
        assertTrue(gifts.isShowing());
    }

    @Test
    public void guestGivingGiftIsSentToRegister() throws Exception {
        HomePageActivty home = pageOf("13999999999", "雪儿");
        click(home, R.id.send_gift);
        next(home, RegistActivity.class);
        assertTrue(home.isFinishing());
        // The guest is sent to registration with no gift dialog; member 535's 100 points are
        // untouched.
        assertEquals(100, backend.points("535"));
    }

    @Test
    public void coverUploadFailureIsShown() throws Exception {
        HomePageActivty home = ownPage();
        String base = StringUtil.POST_URL;
        // An extra path prefix makes the upload fail. JobBase resets POST_URL before every test,
        // and it is restored here before api() needs the real address.
        StringUtil.POST_URL = base + "gone/";
        pick(home, picture());
        // The failure toast is posted from the upload's thread, so the loop idles the main looper
        // between waits, for at most 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !"上传失败".equals(lastToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("上传失败", lastToast());
        StringUtil.POST_URL = base;
        // After the failed upload the server still holds an empty cover.
        assertTrue(api("mypage", "user_id=539&uid=539").contains("\"cover_img\":\"\""));
    }

    private MainActivity enter(String phone) {
        login(phone, "123456");
        MainActivity main = open(MainActivity.class, null);
        settle();
        return main;
    }

    /** The member's page, opened from their row on the Home tab's recommend list. */
    private HomePageActivty pageOf(String phone, String nick) {
        MainActivity main = enter(phone);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.commend_list)).getRefreshableView();
        // Position 0 is skipped and rows that are not an InfoBean are passed over. If no nickname
        // matches, nothing is clicked and next() fails its "no screen started" check.
        for (int i = 1; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof InfoBean && nick.equals(((InfoBean) row).getUser_nicname())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        HomePageActivty home = next(main, HomePageActivty.class);
        settle();
        return home;
    }

    /** My own page, from the Me tab. */
    private HomePageActivty ownPage() {
        MainActivity main = enter(ME);
        click(main, R.id.rb_our);
        settle();
        click(main, R.id.my_home);
        HomePageActivty home = next(main, HomePageActivty.class);
        settle();
        return home;
    }

    /** Taps the cover and answers the picker with the given picture. */
    private void pick(HomePageActivty home, File picture) {
        click(home, R.id.top_image);
        // The cover tap must start a GET_CONTENT picker for a result. receiveResult then answers
        // it with the file's Uri, as if the user had chosen that picture.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private void menu(HomePageActivty home, int item) {
        click(home, R.id.more);
        // The menu is a PopupWindow, so it is taken from the application shadow's latest popup
        // rather than from the dialogs.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(item).performClick();
        settle();
    }

    private static Dialog giftDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first gift dialog that is still showing among all dialogs shown; the
            // latest dialog may be a different one.
            if (d instanceof GiftDialogView && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no gift dialog");
    }

    /**
     * Writes an 8×8 single-colour PNG to the same cache file on every call, so each call
     * overwrites the last one.
     */
    private static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the backend replacement answers to a form post: its state as the app's server calls read it. */
    private static String api(String name, String form) throws IOException {
        // The form must already be URL-encoded, such as "user_id=539&uid=539". The whole reply is
        // returned as text and its result code is not checked.
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.POST_URL + "index.php/Home/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        return new String(read(c.getInputStream()), UTF_8);
    }

    private static byte[] get(String path) throws IOException {
        // The path is relative to POST_URL, such as the cover_img value read from the page data.
        return read(new URL(StringUtil.POST_URL + path).openStream());
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports the end of the stream with -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

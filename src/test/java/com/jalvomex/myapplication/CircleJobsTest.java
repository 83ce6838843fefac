/*
 * Drives the friend-circle screens end to end under Robolectric against the server at
 * StringUtil.POST_URL. Each test logs in and walks from the main screen to the circle, then taps
 * and types on real views. It checks both what the screen shows and what the server now holds,
 * read back through direct HTTP calls in api(). The helpers at the end reach rows inside
 * pull-to-refresh lists, fire pull-up paging by reflection, answer the system picture picker with
 * files written to the cache directory, and poll until the upload thread's outcome reaches the
 * main thread. The tall screen qualifier lets every row be laid out at once, so row() can find any
 * data row among the list's children.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.activity.FriendCircleActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.SendCircleActivity;
import com.jalvomex.myapplication.activity.TaskBigImgActivity;
import com.jalvomex.myapplication.activity.TrendsActivity;
import com.jalvomex.myapplication.util.StringUtil;
import com.luck.picture.lib.config.PictureConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend circle (J32–J37) and full-screen pictures (J75), as member 537 (雪儿, 13700000001) runs them.
 */
@Config(qualifiers = "w480dp-h3000dp")
public class CircleJobsTest extends JobBase {

    /** J32: Me tab → 朋友圈 shows every member's posts, newest first; pull-up pages on until 没有更多数据了. */
    @Test
    public void browseFeedWithPaging() throws Exception {
        // Ten posts by member 538 arrive ahead of those already on the server, so the first page
        // of ten is exactly these, with 动态9 the newest.
        for (int i = 0; i < 10; i++) api("friends_circle_add", "user_id", "538", "friends_circle_content", "动态" + i);
        FriendCircleActivity circle = ownCircle();
        assertEquals("我的朋友圈", text(circle, R.id.title_tv));
        assertEquals("雪儿", text(circle, R.id.user_name));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.send_friend).getVisibility());
        ListView list = list(circle, R.id.commend_list);
        // rows() counts data rows only, so 10 is one full page.
        assertEquals(10, rows(list));
        assertEquals("动态9", text(row(list, 0), R.id.content_tv));
        assertEquals("丁香", text(row(list, 0), R.id.name_tv));
        pullUp(circle, R.id.commend_list);
        // The second page adds the two remaining older posts, 12 in all, and the last row holds
        // the oldest.
        assertEquals(12, rows(list));
        assertEquals("今天的冰灯真美", text(row(list, 11), R.id.content_tv));
        pullUp(circle, R.id.commend_list);
        assertEquals("没有更多数据了", lastToast());
        // A pull-up past the end toasts and adds nothing, so the count stays 12.
        assertEquals(12, rows(list));
    }

    /** J33: 发动态 with text and a picture from the picker: the picture goes up by img_upload, then the post. */
    @Test
    public void postWithPicture() throws Exception {
        FriendCircleActivity circle = ownCircle();
        click(circle, R.id.send_friend);
        SendCircleActivity send = next(circle, SendCircleActivity.class);
        settle();
        type(send, R.id.content_ed, "新的一天");
        // filled=true writes a real 8x8 PNG, so the upload has content whose size can be checked
        // later.
        File pic = picture("a.png", true);
        pick(send, pic);
        // One picked picture plus the add tile makes two grid items.
        assertEquals(2, grid(send).getAdapter().getItemCount());
        sendAndWait(send);
        assertEquals("发布成功", lastToast());
        assertTrue(send.isFinishing());
        JSONObject post = myPosts().getJSONObject(0);
        assertEquals("新的一天", post.getString("friends_circle_content"));
        assertEquals("哈尔滨", post.getString("friends_circle_address"));
        JSONArray imgs = post.getJSONArray("friends_circle_img");
        assertEquals(1, imgs.length());
        // The stored image path is fetched back and its byte count compared with the local file,
        // so the whole picture must have gone up.
        assertEquals(pic.length(), fetch(imgs.getString(0)));
    }

    /** J34: the heart on a row likes the post, a second tap takes the like back. */
    @Test
    public void likeAndUnlike() throws Exception {
        FriendCircleActivity circle = ownCircle();
        ListView list = list(circle, R.id.commend_list);
        // Row 1 is this member's own post; row 0 belongs to another member (see deleteOwnPost).
        row(list, 1).findViewById(R.id.zan_check).performClick();
        settle();
        assertEquals("点赞成功", lastToast());
        assertEquals("1", text(row(list, 1), R.id.zan_check));
        // the row drawn anew keeps the like
        int pos = list.getHeaderViewsCount() + 1;
        // Asking the adapter for a fresh view without a convertView shows the like is kept in the
        // row's data, not only on the clicked view; adapter positions include header views, hence
        // the shift.
        assertEquals("1", text(list.getAdapter().getView(pos, null, list), R.id.zan_check));
        row(list, 1).findViewById(R.id.zan_check).performClick();
        settle();
        assertEquals("取消点赞", lastToast());
        assertEquals("0", text(row(list, 1), R.id.zan_check));
    }

    /** J35: a row opens the post with its comments. */
    @Test
    public void readComments() throws Exception {
        // The comment is added straight through the API, as member 539, under this member's newest
        // post, which is row 1 of the feed.
        String pid = postId(true);
        api("friends_circle_comments_add", "user_id", "539", "friends_circle_id", pid, "friends_circle_comments_content", "好看");
        FriendCircleActivity circle = ownCircle();
        TrendsActivity trends = openRow(circle, 1);
        assertEquals("今天的冰灯真美", text(trends, R.id.content_tv));
        assertEquals("雪儿", text(trends, R.id.name_tv));
        // The message view shows the comment count, here the single comment added above.
        assertEquals("1", text(trends, R.id.message));
        ListView comments = list(trends, R.id.comment_list);
        assertEquals(1, rows(comments));
        // texts() joins every TextView in the row, so the check does not depend on which view
        // holds the comment or the commenter's name.
        assertTrue(texts(row(comments, 0)).contains("好看"));
        assertTrue(texts(row(comments, 0)).contains("松北阿哲"));
    }

    /** J36: a comment typed under a post is sent, the box is cleared and the list shows it. */
    @Test
    public void commentOnPost() throws Exception {
        TrendsActivity trends = openRow(ownCircle(), 0);
        type(trends, R.id.comment_content, "一起去");
        click(trends, R.id.comment_send);
        settle();
        assertEquals("评论成功", lastToast());
        assertEquals("", text(trends, R.id.comment_content));
        ListView comments = list(trends, R.id.comment_list);
        assertEquals(1, rows(comments));
        assertTrue(texts(row(comments, 0)).contains("一起去"));
        // postId(false) is the newest post of the whole feed, the same post opened as row 0, so
        // the server must now hold exactly the one comment for it.
        JSONObject back = api("friends_circle_comments", "friends_circle_id", postId(false));
        assertEquals(1, back.getJSONObject("data").getJSONArray("list").length());
    }

    /** J37: the menu of my own post deletes it; other members' posts have no menu. */
    @Test
    public void deleteOwnPost() throws Exception {
        FriendCircleActivity circle = ownCircle();
        ListView list = list(circle, R.id.commend_list);
        // A row by another member hides its more button, so no menu can be opened there.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.more).getVisibility());
        View mine = row(list, 1);
        mine.findViewById(R.id.more).performClick();
        // The menu is a PopupWindow, found as the latest one Robolectric's shadow application
        // recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        assertEquals("删除", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        settle();
        assertEquals("删除成功", lastToast());
        // Only the other member's post is left on screen, and the server lists no posts for member
        // 537.
        assertEquals(1, rows(list));
        assertEquals(0, myPosts().length());
    }

    /** J75: a thumbnail of a post opens the pictures full screen at that picture. */
    @Test
    public void picturesFullScreen() throws Exception {
        FriendCircleActivity circle = ownCircle();
        // img_linear holds one thumbnail per picture, and the post in row 1 has two.
        ViewGroup thumbs = (ViewGroup) row(list(circle, R.id.commend_list), 1).findViewById(R.id.img_linear);
        assertEquals(2, thumbs.getChildCount());
        thumbs.getChildAt(1).performClick();
        TaskBigImgActivity big = next(circle, TaskBigImgActivity.class);
        settle();
        assertEquals("缺陷记录图片", text(big, R.id.title_tv));
        ViewPager pager = (ViewPager) big.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second thumbnail opens the pager at index 1 rather than at the first
        // picture.
        assertEquals(1, pager.getCurrentItem());
        click(big, R.id.back);
        assertTrue(big.isFinishing());
    }

    /** A member's circle from the 朋友圈 entry of his home page: only his posts, no post button, no menus. */
    @Test
    public void membersCircle() throws Exception {
        login("13700000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivty.class);
        // The member's home page is opened directly with his uid and title extras, as the app
        // passes them.
        intent.putExtra("uid", "539");
        intent.putExtra("title", "松北阿哲");
        HomePageActivty home = open(HomePageActivty.class, intent);
        settle();
        click(home, R.id.rec_friend);
        FriendCircleActivity circle = next(home, FriendCircleActivity.class);
        settle();
        // The title is built from the title extra followed by 的朋友圈.
        assertEquals("松北阿哲的朋友圈", text(circle, R.id.title_tv));
        assertEquals(View.GONE, circle.findViewById(R.id.send_friend).getVisibility());
        ListView list = list(circle, R.id.commend_list);
        // Only member 539's own post is listed, not the whole feed.
        assertEquals(1, rows(list));
        assertEquals("周末一起去爬山吗", text(row(list, 0), R.id.content_tv));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.more).getVisibility());
    }

    /** 发动态 refuses an empty post and a fourth picture. */
    @Test
    public void postChecks() throws Exception {
        FriendCircleActivity circle = ownCircle();
        click(circle, R.id.send_friend);
        SendCircleActivity send = next(circle, SendCircleActivity.class);
        settle();
        // Sending with no text and no picture toasts instead of posting.
        click(send, R.id.send_friend);
        settle();
        assertEquals("请填写内容", lastToast());
        // Three pictures chosen at once go through the ClipData branch of pick().
        pick(send, picture("a.png", true), picture("b.png", true), picture("c.png", true));
        RecyclerView grid = grid(send);
        // Three pictures plus the add tile make four children.
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(3).findViewById(R.id.pic).performClick();
        assertEquals("最多上传3张图片", lastToast());
        // Drains every activity started for a result; none may be a GET_CONTENT picker, which
        // proves the fourth tap opened nothing.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(send).getNextStartedActivityForResult()) != null; )
            assertFalse("picker opened", Intent.ACTION_GET_CONTENT.equals(r.intent.getAction()));
    }

    /** A picture the server refuses stops the post; without it, sending again posts the rest. */
    @Test
    public void refusedUploadThenSendAgain() throws Exception {
        FriendCircleActivity circle = ownCircle();
        click(circle, R.id.send_friend);
        SendCircleActivity send = next(circle, SendCircleActivity.class);
        settle();
        // empty.png is written as a zero-byte file, which the server refuses with 请选择图片.
        pick(send, picture("a.png", true), picture("empty.png", false));
        sendAndWait(send);
        assertEquals("请选择图片", lastToast());
        // The screen stays open so the picture can be removed and the post sent again.
        assertFalse(send.isFinishing());
        grid(send).getChildAt(1).findViewById(R.id.del).performClick();
        sendAndWait(send);
        assertEquals("发布成功", lastToast());
        JSONObject post = myPosts().getJSONObject(0);
        // No text was typed, yet a post with one picture is accepted, with empty content.
        assertEquals("", post.getString("friends_circle_content"));
        assertEquals(1, post.getJSONArray("friends_circle_img").length());
    }

    /**
     * A picture that can't be read, then a refused post, then an upload answered by a web page: each
     * stops the send, and sending again posts.
     */
    @Test
    public void failedSendsThenSendAgain() throws Exception {
        FriendCircleActivity circle = ownCircle();
        click(circle, R.id.send_friend);
        SendCircleActivity send = next(circle, SendCircleActivity.class);
        settle();
        // The count before sending lets the end of the test prove that the failed attempts posted
        // nothing.
        int posts = myPosts().length();
        File gone = picture("gone.png", true);
        pick(send, gone);
        // The file is deleted after picking, so reading it at send time fails and the send toasts
        // 上传失败.
        assertTrue(gone.delete());
        sendAndWait(send);
        assertEquals("上传失败", lastToast());
        // The unreadable picture is removed, so the next pick is the only picture.
        grid(send).getChildAt(0).findViewById(R.id.del).performClick();

        pick(send, picture("a.png", true));
        String base = StringUtil.POST_URL;
        // The toast reset lets waitForUploads stop only on an outcome of this send.
        ShadowToast.reset();
        click(send, R.id.send_friend);
        waitForUploads();
        // POST_URL changes only after waitForUploads sees the post queued, so the picture went up
        // to the real server, but the queued post, run by settle(), now hits the login API and
        // gets its refusal message.
        StringUtil.POST_URL = base + "index.php/Home/Api/login?to="; // the picture is up, the post is refused
        settle();
        assertEquals("账号或密码错误", lastToast());
        assertFalse(send.isFinishing());
        // This time POST_URL is changed before the click, so the upload itself is answered by a
        // web page instead of JSON; it is restored before settle() runs whatever the upload thread
        // handed over.
        StringUtil.POST_URL = base + "index.php/Home/Api/huodong?page="; // a web page answers the upload
        ShadowToast.reset();
        click(send, R.id.send_friend);
        waitForUploads();
        StringUtil.POST_URL = base;
        settle();
        assertFalse(send.isFinishing());
        // Neither failure posted anything.
        assertEquals(posts, myPosts().length());

        // With POST_URL back to its base value, sending again succeeds with the one picture still
        // in the grid.
        sendAndWait(send);
        assertEquals("发布成功", lastToast());
        assertEquals(posts + 1, myPosts().length());
        assertEquals(1, myPosts().getJSONObject(0).getJSONArray("friends_circle_img").length());
    }

    /** Comments page on pull-up until 没有更多数据了, the wait dialog closes; an empty comment is refused. */
    @Test
    public void commentPagingAndEmptyComment() throws Exception {
        String pid = postId(true);
        // Eleven comments fill the first page of ten and leave one for the second page.
        for (int i = 0; i < 11; i++)
            api("friends_circle_comments_add", "user_id", "539", "friends_circle_id", pid, "friends_circle_comments_content", "评论" + i);
        TrendsActivity trends = openRow(ownCircle(), 1);
        ListView comments = list(trends, R.id.comment_list);
        assertEquals(10, rows(comments));
        pullUp(trends, R.id.comment_list);
        assertEquals(11, rows(comments));
        assertTrue(texts(row(comments, 10)).contains("评论10"));
        // The wait dialog shown while the page loads must be closed once rows arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pullUp(trends, R.id.comment_list);
        assertEquals("没有更多数据了", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The comment box is empty here, so sending is refused.
        click(trends, R.id.comment_send);
        settle();
        assertEquals("评论不能为空！", lastToast());
    }

    // helpers

    private FriendCircleActivity ownCircle() {
        // The Me tab (rb_our) holds the entry to the member's own circle (frind_circle).
        login("13700000001", "123456");
        MainActivity main = open(MainActivity.class, new Intent());
        settle();
        click(main, R.id.rb_our);
        settle();
        click(main, R.id.frind_circle);
        FriendCircleActivity circle = next(main, FriendCircleActivity.class);
        settle();
        return circle;
    }

    private TrendsActivity openRow(FriendCircleActivity circle, int i) {
        ListView list = list(circle, R.id.commend_list);
        // ListView positions count header views, so the data index is shifted before the click;
        // the row view and its item id are passed as a real tap would pass them.
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), pos, list.getItemIdAtPosition(pos));
        TrendsActivity trends = next(circle, TrendsActivity.class);
        settle();
        return trends;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // Recurses through the view tree: a TextView gives its text, a ViewGroup joins its
        // children's results each followed by '|', and any other view gives "".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    private static ListView list(Activity a, int id) {
        // The pull-to-refresh widget wraps the ListView that actually holds the rows.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Header and footer views are subtracted so only data rows count; an empty list gives 0.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list shows for data row i, once the screen (tall enough for all rows) is laid out. */
    private View row(ListView list, int i) {
        later(20);
        // getChildAt indexes only views on screen, so the first visible position is subtracted; on
        // the tall screen every row is a child, and a missing one fails the assert.
        View v = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertNotNull("row " + i + " not shown", v);
        return v;
    }

    /** What the pull-to-refresh view calls when the user pulls the list up at its end. */
    @SuppressWarnings("unchecked")
    private void pullUp(Activity a, int id) throws Exception {
        PullToRefreshListView p = (PullToRefreshListView) a.findViewById(id);
        // The listener is a private field of the pull-to-refresh base class, so it is read by
        // reflection and called directly instead of simulating a drag; the field name must match
        // that class.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p)).onPullUpToRefresh(p);
        settle();
    }

    private static RecyclerView grid(SendCircleActivity send) {
        RecyclerView rv = (RecyclerView) send.findViewById(R.id.pic_recyclerview);
        // The grid is measured and laid out by hand, 480 px wide with unbounded height, on every
        // call, so tiles added since the last call exist as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv;
    }

    /** Taps the add tile and answers the system picker with the given picture files. */
    private void pick(SendCircleActivity send, File... files) {
        RecyclerView rv = grid(send);
        // The last child of the grid is always the add tile.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.pic).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(send).getNextStartedActivityForResult();
        assertNotNull("no picker started", asked);
        assertEquals(PictureConfig.CHOOSE_REQUEST, asked.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        Intent data = new Intent();
        // One file goes back as the intent's data, several as ClipData started with the first URI;
        // the array must hold at least one file, or files[0] throws.
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        // The result reaches the activity as the answer to the picker request it started.
        shadowOf(send).receiveResult(asked.intent, Activity.RESULT_OK, data);
        settle();
    }

    private static File picture(String name, boolean filled) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // With filled false the file is left at zero bytes; a file of the same name is
            // overwritten on each call.
            if (filled) Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps 发布, then waits for the upload thread and what it hands to the main thread, until a toast shows. */
    private void sendAndWait(SendCircleActivity send) throws InterruptedException {
        ShadowToast.reset();
        click(send, R.id.send_friend);
        // Polls at most 200 times, 25 ms apart (about 5 s), stopping as soon as a toast shows; the
        // toast reset above keeps an older toast from ending the wait early.
        for (int i = 0; i < 200 && lastToast() == null; i++) {
            Thread.sleep(25);
            settle();
        }
        settle();
    }

    /** Waits until the upload thread has handed its outcome to the screen: a toast, or the post queued. */
    private void waitForUploads() throws InterruptedException {
        // Also stops when queued() reports the post is waiting; idling the main looper runs what
        // the upload thread posted, but not anything posted later by that work.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0 && !queued(); i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private JSONObject api(String name, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Builds a form body "&k1=v1&k2=v2" with the values URL-encoded and the keys left as
        // given; kv must come in pairs, or kv[i + 1] runs past the end.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.POST_URL + "index.php/Home/Api/" + name).openConnection();
        c.setDoOutput(true);
        // The leading '&' is dropped; Math.min keeps an empty body from failing substring.
        c.getOutputStream().write(b.substring(Math.min(1, b.length())).getBytes("UTF-8"));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole response as one token, which
            // must be a JSON object.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    private JSONArray myPosts() throws Exception {
        // Page 0 of member 537's own posts, newest first, as the tests index element 0 as the
        // latest.
        return api("friends_circle", "user_id", "537", "pagenumber", "0").getJSONObject("data").getJSONArray("list");
    }

    /** The id of the newest post of the feed, or with mine, of my newest post. */
    private String postId(boolean mine) throws Exception {
        // Both lists are read newest first, so element 0 is the newest post.
        JSONArray l = mine ? myPosts() : api("friends_circle_all", "user_id", "537").getJSONObject("data").getJSONArray("list");
        return l.getJSONObject(0).getString("friends_circle_id");
    }

    private long fetch(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.POST_URL + path).openConnection();
        // Reads the file back one byte at a time and returns the number of bytes read.
        long n = 0;
        try (java.io.InputStream in = c.getInputStream()) {
            while (in.read() >= 0) n++;
        }
        return n;
    }
}

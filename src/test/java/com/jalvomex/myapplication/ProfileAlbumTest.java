/*
 * Drives the avatar and album screens end to end: each test logs in, opens the Me tab, taps
 * through to a screen, answers its picture picker with a small generated PNG and waits for the
 * toast the upload produces. pick() is the shared step and must follow a tap that opened the
 * picker, since it takes the next started activity as the picker request. grid() lays the
 * RecyclerView out before tile() reads a holder from it. Several tests append a path to the shared
 * static StringUtil.POST_URL so later requests hit a web page instead of the API.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.jalvomex.myapplication.activity.PersonInfoActivity;
import com.jalvomex.myapplication.activity.PhotoActivity;
import com.jalvomex.myapplication.activity.TaskBigImgActivity;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.fragment.OurFragment;
import com.jalvomex.myapplication.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J40 (my avatar) and J62 (my album): pictures picked through the picker and uploaded. */
public class ProfileAlbumTest extends JobBase {

    /**
     * Every test starts here, with the same seeded account and the Me tab selected through the
     * rb_our button.
     */
    private MainActivity me() {
        login("13700000001", "123456");
        MainActivity main = open(MainActivity.class, null);
        settle();
        click(main, R.id.rb_our);
        settle();
        return main;
    }

    /**
     * Finds OurFragment by its class name used as tag, so it works only after me() has shown the
     * Me tab.
     */
    private static View meTab(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(OurFragment.class.getName()).getView().findViewById(id);
    }

    /** A small PNG file, as the picker would hand back. */
    private static File picture(int rgb) throws Exception {
        // Only pixel (0,0) takes the colour, so each distinct rgb gives a file with different
        // bytes; addPhoto on an empty album passes 0xff0000 + 0.
        BufferedImage im = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        im.setRGB(0, 0, rgb);
        File f = File.createTempFile("pick", ".png");
        ImageIO.write(im, "png", f);
        return f;
    }

    /** Answers the picker the screen has just opened with the file, then waits for the upload's toast. */
    private void pick(Activity a, File f, String toast) throws Exception {
        // The tap before this call must have started the picker, so the next started intent is
        // expected to be a GET_CONTENT request.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The toast count is taken before the result is delivered, so the loop below waits for a
        // new toast rather than one already shown.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Polls at most 200 times at 25 ms, about five seconds, settling each round; if no toast
        // comes, the loop ends and the assertion compares the previous toast.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(25);
            settle();
        }
        assertEquals(toast, lastToast());
    }

    private static RecyclerView grid(PhotoActivity p) {
        RecyclerView rv = p.findViewById(R.id.pic_recyclerview);
        // A laid-out RecyclerView is needed before findViewHolderForAdapterPosition can return
        // holders, so it is measured 1080 wide, up to 3000 high, then laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View tile(PhotoActivity p, int position, int id) {
        return grid(p).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private PhotoActivity album(MainActivity main) {
        // Each call opens a new PhotoActivity, which lets tests compare a freshly loaded album
        // with a screen opened earlier.
        meTab(main, R.id.photo_layout).performClick();
        PhotoActivity p = next(main, PhotoActivity.class);
        settle();
        return p;
    }

    private void addPhoto(PhotoActivity p, String toast) throws Exception {
        // The last position is the add tile while the album holds fewer than nine photos; with an
        // empty album the count is 1, so last is 0.
        int last = grid(p).getAdapter().getItemCount() - 1;
        tile(p, last, R.id.pic).performClick();
        pick(p, picture(0xff0000 + last), toast);
    }

    @Test
    public void avatarUploaded() throws Exception {
        MainActivity main = me();
        meTab(main, R.id.person_info).performClick();
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        settle();
        // 空文件由服务器拒绝，显示服务器的话
        click(info, R.id.head_linear);
        // An empty file is sent as is; the toast asserted is the server's refusal.
        pick(info, File.createTempFile("empty", ".png"), "请选择图片");
        click(info, R.id.head_linear);
        File f = picture(0x00ff00);
        pick(info, f, "头像上传成功");
        // The updated user is read back as JSON from the "login" entry of the "love" preferences.
        User stored = new Gson().fromJson(info.getSharedPreferences("love", Context.MODE_PRIVATE).getString("login", ""), User.class);
        assertNotEquals("Public/seed/u537.png", stored.getUser_head());
        // Downloading the stored path from the image base URL and comparing bytes shows the server
        // kept exactly the uploaded file.
        try (InputStream in = new URL(StringUtil.POST_URL_IMAGE + stored.getUser_head()).openStream()) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), readAll(in));
        }
        // a web page answers instead of the server: the upload failed
        StringUtil.POST_URL += "index.php/Home/Api/huodong?page=";
        click(info, R.id.head_linear);
        pick(info, picture(0x0000ff), "上传失败");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream, and never 0 here since the buffer is not empty, so the
        // loop stops only at the end.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    @Test
    public void albumAddViewDelete() throws Exception {
        MainActivity main = me();
        PhotoActivity p = album(main);
        // An empty album shows a single tile, the add tile.
        assertEquals(1, grid(p).getAdapter().getItemCount());
        addPhoto(p, "上传成功");
        addPhoto(p, "上传成功");
        assertEquals(3, grid(p).getAdapter().getItemCount());

        // Reopening the album checks the two photos were stored by the server, not only added to
        // this screen.
        p = album(main);
        assertEquals(3, grid(p).getAdapter().getItemCount());
        // Tile 0 is a photo, so its del button removes it: 3 tiles become 2.
        tile(p, 0, R.id.del).performClick();
        settle();
        assertEquals(2, grid(p).getAdapter().getItemCount());
        p = album(main);
        assertEquals(2, grid(p).getAdapter().getItemCount());
        // 点一张看大图
        tile(p, 0, R.id.pic).performClick();
        TaskBigImgActivity big = next(p, TaskBigImgActivity.class);
        settle();
        // With one photo left, the big-image pager holds one page.
        assertEquals(1, ((ViewPager) big.findViewById(R.id.view_pager)).getAdapter().getCount());
        // a web page answers instead of the server: no photo is added
        StringUtil.POST_URL += "index.php/Home/Api/huodong?page=";
        addPhoto(p, "上传失败");
        // The failed upload leaves the two tiles (one photo plus the add tile) unchanged.
        assertEquals(2, grid(p).getAdapter().getItemCount());
    }

    @Test
    public void albumHoldsNineAndServerRefusesTenth() throws Exception {
        MainActivity main = me();
        PhotoActivity a = album(main);
        // Eight photos plus the add tile make nine tiles on screen a.
        for (int i = 0; i < 8; i++) addPhoto(a, "上传成功");
        // Screen b is opened now, so it still shows eight photos and the add tile after a adds the
        // ninth.
        PhotoActivity b = album(main);
        addPhoto(a, "上传成功");
        // 九张时没有添加格
        assertEquals(9, grid(a).getAdapter().getItemCount());
        // Tile 8 has a visible del button, so it is a photo and not an add tile.
        assertEquals(View.VISIBLE, tile(a, 8, R.id.del).getVisibility());
        // 另一屏还显示八张和添加格，第十张由服务器拒绝
        addPhoto(b, "相册最多9张照片");
        // b still has nine tiles after the refusal: eight photos and the add tile.
        assertEquals(9, grid(b).getAdapter().getItemCount());
        assertEquals(9, grid(album(main)).getAdapter().getItemCount());
    }
}

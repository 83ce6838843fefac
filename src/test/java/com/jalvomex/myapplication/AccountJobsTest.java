/*
 * Robolectric tests that drive the account screens from the launcher through login, guest entry,
 * registration, password reset, identity verification and logout. They check the screen each step
 * opens, the toasts shown and the login kept in SharedPreferences. Helpers and the backend come
 * from JobBase, and each test builds its own state, often by logging in first or by registering
 * through UserService. The last tests cover rejected input, a server that stops answering, and
 * refused permissions.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.activity.AuthenticationActivity;
import com.jalvomex.myapplication.activity.FogetActivity;
import com.jalvomex.myapplication.activity.LoginActivity;
import com.jalvomex.myapplication.activity.MyWebActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.activity.TickActivity;
import com.jalvomex.myapplication.activity.UseridBean;
import com.jalvomex.myapplication.activity.WelcomeActivity;
import com.jalvomex.myapplication.activity.ZFBActivity;
import com.jalvomex.myapplication.activity.ZMWebActivity;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.request.LoginRequest;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.StringUtil;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and account (J1–J9): the launcher, login, guest, registration, agreement, reset, verification, status, logout. */
public class AccountJobsTest extends JobBase {
    private static final String PHONE = "13700000001";
    private final Gson gson = new Gson();

    /**
     * The app keeps its login as JSON under the key login in the love preferences file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("love", Context.MODE_PRIVATE);
    }

    private User stored() {
        // Gson returns null for an empty string, so a missing or cleared login reads as null.
        return gson.fromJson(prefs().getString("login", ""), User.class);
    }

    /** The launcher, with every permission it asks for granted as StartTest does. */
    private WelcomeActivity launch() {
        WelcomeActivity welcome = start();
        settle();
        return welcome;
    }

    /** The launcher once the permissions are granted, before its server calls run. */
    private WelcomeActivity start() {
        // setup runs create, start and resume, and by then the launcher has already asked for its
        // permissions.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One grant per requested permission, in the same order and under the request code the
        // activity used.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return welcome;
    }

    /** MainActivity as LoginActivity starts it (no extras), on its Me tab. */
    private MainActivity meTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        settle();
        click(main, R.id.rb_our);
        settle();
        return main;
    }

    private String smsFor(Activity a, String phone) {
        click(a, R.id.send_code);
        settle();
        // The phone must already be typed into the screen's phone field, because send_code checks
        // it before a code is sent.
        return backend.smsCode(phone);
    }

    /** A member registered through the app's own services, not yet verified; returns the user id. */
    private String unverified(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // getCode must run first so the backend holds a code for this phone when regist is called.
        UserService.getCode(app, phone, 1);
        LoginRequest request = new LoginRequest();
        request.setUser_phone(phone);
        request.setUser_password("123456");
        request.setUser_sex(1);
        request.setUser_yzm(Integer.parseInt(backend.smsCode(phone)));
        // regist answers with a UseridBean, and its user id is returned.
        return ((UseridBean) UserService.regist(app, request).getData()).getUser_id();
    }

    @Test
    public void j1StoredLoginSignsInAgainAndOpensMain() {
        login(PHONE, "123456");
        String oldToken = stored().getUser_token();
        // Clearing the chat account proves the launcher logs in to chat again instead of keeping
        // the old value.
        NimUIKit.account = null;
        WelcomeActivity welcome = launch();
        // With a stored login, the launcher skips the login screen and opens the main screen.
        next(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        // A new token shows the launcher logged in again on the server rather than reusing the
        // stored token.
        assertNotEquals(oldToken, stored().getUser_token());
        assertEquals("xxai537", NimUIKit.account);
    }

    @Test
    public void j2LoginSavesLoginAndOpensMain() {
        NimUIKit.account = null;
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.num_code, PHONE);
        type(login, R.id.code, "123456");
        click(login, R.id.login);
        settle();
        Activity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        User user = stored();
        assertEquals("537", user.getUser_id());
        assertEquals(PHONE, user.getUserName());
        assertEquals("123456", user.getPassword());
        // The token is also saved in the tokentime preferences file and must match the one in the
        // stored login.
        assertEquals(user.getUser_token(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("tokentime", Context.MODE_PRIVATE).getString("tokentime", null));
        assertEquals("xxai537", NimUIKit.account);
        // The main screen's tab bar must actually be visible, not just created.
        assertTrue(main.findViewById(R.id.rg_main).isShown());
    }

    @Test
    public void j3GuestPicksSexAndBrowses() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.walk);
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle();
        View box = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The guest dialog's box must be at least 260 dp wide; the failure message gives the
        // actual width in pixels.
        assertTrue(box.getWidth() + "px", box.getWidth() >= 260 * box.getResources().getDisplayMetrics().density);
        dialog.findViewById(R.id.man).performClick();
        settle();
        assertFalse(dialog.isShowing());
        next(login, MainActivity.class);
        // Guest entry still stores a login, here with user id 535.
        assertEquals("535", stored().getUser_id());
    }

    @Test
    public void j4RegisterOpensVerification() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.regist);
        RegistActivity regist = next(login, RegistActivity.class);
        String phone = "13711112222";
        type(regist, R.id.num_code, phone);
        String code = smsFor(regist, phone);
        // The send button stays disabled while the code countdown runs.
        assertFalse(regist.findViewById(R.id.send_code).isEnabled());
        type(regist, R.id.scan_code, code);
        type(regist, R.id.code, "654321");
        click(regist, R.id.man);
        click(regist, R.id.check_box);
        click(regist, R.id.regist_btn);
        settle();
        assertEquals("注册成功", lastToast());
        // Registration leads to verification and passes the new id as the user_id extra.
        ZFBActivity zfb = next(regist, ZFBActivity.class);
        String id = zfb.getIntent().getStringExtra("user_id");
        assertEquals("543", id);
        // A new member starts with zero points.
        assertEquals(0, backend.points(id));
        assertTrue(regist.isFinishing());
        // num is the countdown's private counter; reading it by reflection shows it was reset when
        // the screen finished.
        Field countdown = RegistActivity.class.getDeclaredField("num");
        countdown.setAccessible(true);
        assertEquals("the code countdown ends with the screen", 0, countdown.getInt(regist));
    }

    @Test
    public void j5AgreementOpensWithoutStoredLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.regist);
        RegistActivity regist = next(login, RegistActivity.class);
        click(regist, R.id.use_xy);
        MyWebActivity web = next(regist, MyWebActivity.class);
        // The page title must read 使用协议, the terms-of-use heading.
        assertEquals("使用协议", ((TextView) web.findViewById(R.id.name)).getText().toString());
        assertEquals("http://app.example/index.php/Home/Api/xieyi.html",
                shadowOf((WebView) web.findViewById(R.id.zt)).getLastLoadedUrl());
        // A reload count of zero means the page came from a single load and was not loaded and
        // then reloaded.
        assertEquals("loaded once", 0, shadowOf((WebView) web.findViewById(R.id.zt)).getReloadInvocations());
    }

    @Test
    public void j6ResetPasswordThenLoginWithIt() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.forget_tv);
        FogetActivity forget = next(login, FogetActivity.class);
        // Ticking the show-password box switches the field to visible text.
        click(forget, R.id.cbDisplayPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) forget.findViewById(R.id.code)).getInputType());
        type(forget, R.id.num_code, PHONE);
        type(forget, R.id.scan_code, smsFor(forget, PHONE));
        type(forget, R.id.code, "654321");
        type(forget, R.id.confirm_code, "654321");
        click(forget, R.id.sum_btn);
        settle();
        assertEquals("密码修改成功", lastToast());
        assertTrue(forget.isFinishing());
        // Logging in with the new password shows the reset reached the server.
        login(PHONE, "654321");
    }

    @Test
    public void j7VerificationThenLoginOpensMain() {
        String phone = "13722223333";
        // The member is registered but not verified, so a login leads to verification instead of
        // the main screen.
        String id = unverified(phone);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.num_code, phone);
        type(login, R.id.code, "123456");
        click(login, R.id.login);
        settle();
        ZFBActivity zfb = next(login, ZFBActivity.class);
        // Nothing is stored for a member who is not yet verified.
        assertNull(stored());
        click(zfb, R.id.check_box);
        click(zfb, R.id.sub_btn);
        TickActivity tick = next(zfb, TickActivity.class);
        type(tick, R.id.name_ed, "张三");
        type(tick, R.id.card_ed, "110101199001011234");
        click(tick, R.id.check_box);
        click(tick, R.id.sub_btn);
        ZMWebActivity zm = next(tick, ZMWebActivity.class);
        WebView page = zm.findViewById(R.id.zt);
        // The verification page receives the user id and the typed name in its query string.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "https://service.example/zmxy/initXin.php?userid=" + id + "&name="));
        assertEquals("loaded once", 0, shadowOf(page).getReloadInvocations());
        // a failed load shows the error screen, the next load takes it away
        WebViewClient client = shadowOf(page).getWebViewClient();
        ViewGroup frame = (ViewGroup) page.getParent();
        // Reports a connection error through the older error callback; the error view then sits
        // beside the WebView as a second child of its parent.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", "https://service.example/zmxy/");
        assertEquals(2, frame.getChildCount());
        client.onPageStarted(page, "https://service.example/zmxy/", null);
        assertEquals(1, frame.getChildCount());
        // 认证网页完成时打开的应用地址
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xinxinai://zhima_ok"));
        settle();
        // Once verification completes, the app returns to the login screen and closes the web
        // screen.
        next(zm, LoginActivity.class);
        assertTrue(zm.isFinishing());
        login(phone, "123456");
        // A user_confirm of 1 marks the member as verified after the flow.
        assertEquals("1", stored().getUser_confirm());
    }

    @Test
    public void j8MeTabShowsVerified() {
        login(PHONE, "123456");
        MainActivity main = meTab();
        click(main, R.id.authen_layout);
        AuthenticationActivity authen = next(main, AuthenticationActivity.class);
        TextView state = authen.findViewById(R.id.state_bt);
        assertEquals("已认证", state.getText().toString());
        // The verified state shows as text that cannot be clicked to start verification again.
        assertFalse(state.isClickable());
    }

    @Test
    public void j9LogoutClearsLoginAndOpensLogin() {
        login(PHONE, "123456");
        MainActivity main = meTab();
        click(main, R.id.logout);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout writes an empty string instead of removing the key; a removed key would return
        // this default of null and fail the check.
        assertEquals("", prefs().getString("login", null));
    }

    @Test
    public void loginChecksAndRefusals() {
        LoginActivity login = open(LoginActivity.class, null);
        // Ten digits fail the length check and produce the enter-phone message.
        type(login, R.id.num_code, "1370000000");
        click(login, R.id.login);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.num_code, PHONE);
        type(login, R.id.code, "");
        click(login, R.id.login);
        assertEquals("请输入密码", lastToast());
        // A well-formed but wrong password reaches the server and is refused: no screen opens and
        // nothing is stored.
        type(login, R.id.code, "000000");
        click(login, R.id.login);
        settle();
        assertEquals("账号或密码错误", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(stored());
    }

    @Test
    public void registChecksInOrder() {
        RegistActivity regist = open(RegistActivity.class, null);
        // Each step fills one more field and expects the next check's message, and typed values
        // stay in place, so the steps show the order of the screen's checks. The phone's format is
        // checked only after its length, the code, the password and the agreement.
        Object[][] steps = {{R.id.num_code, "1371111222", "请输入手机号"}, {R.id.num_code, "13711112222", "请输入验证码"},
                {R.id.scan_code, "1234", "请输入6位密码"}, {R.id.code, "123456", "请阅读并同意使用协议"},
                {R.id.num_code, "23711112222", "请输入正确手机号"}};
        for (Object[] s : steps) {
            type(regist, (Integer) s[0], (String) s[1]);
            click(regist, R.id.regist_btn);
            assertEquals(s[2], lastToast());
        }
        // The phone field still holds 23711112222 from the last step, so sending a code is
        // refused.
        click(regist, R.id.send_code);
        assertEquals("请输入正确手机号", lastToast());
        type(regist, R.id.num_code, PHONE);
        click(regist, R.id.send_code);
        settle();
        // A number that is already registered is refused, and the button is ready to send again,
        // reading 重新获取.
        assertEquals("该手机号已注册", lastToast());
        assertTrue(regist.findViewById(R.id.send_code).isEnabled());
        assertEquals("重新获取", ((TextView) regist.findViewById(R.id.send_code)).getText().toString());
    }

    @Test
    public void verificationChecksAndRefusal() {
        Intent withId = new Intent().putExtra("user_id", unverified("13722223333"));
        ZFBActivity zfb = open(ZFBActivity.class, withId);
        click(zfb, R.id.sub_btn);
        assertEquals("请勾选我同意", lastToast());
        TickActivity tick = open(TickActivity.class, withId);
        click(tick, R.id.sub_btn);
        assertEquals("请输入姓名", lastToast());
        type(tick, R.id.name_ed, "张三");
        click(tick, R.id.sub_btn);
        assertEquals("请输入身份证号", lastToast());
        // A three-digit card number passes the screen's checks; the completion step later reports
        // the name or card as wrong, and the web screen stays open.
        type(tick, R.id.card_ed, "123");
        click(tick, R.id.sub_btn);
        assertEquals("请勾选协议", lastToast());
        click(tick, R.id.check_box);
        click(tick, R.id.sub_btn);
        ZMWebActivity zm = next(tick, ZMWebActivity.class);
        WebView page = zm.findViewById(R.id.zt);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xinxinai://zhima_ok");
        settle();
        assertEquals("请填写正确的姓名和身份证号", lastToast());
        assertFalse(zm.isFinishing());
    }

    /** The chat account request gets no answer: the login screen stays, the launcher opens it. */
    @Test
    public void noChatAccountAnswer() {
        String base = StringUtil.POST_URL;
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.num_code, PHONE);
        type(login, R.id.code, "123456");
        click(login, R.id.login);
        // The first step lets the login request through; after that, every request goes to a path
        // that gives no answer.
        step();
        StringUtil.POST_URL = base + "gone/";
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Restored so the launcher's version check and stored-login calls reach the server before
        // later requests are cut off.
        StringUtil.POST_URL = base;
        WelcomeActivity welcome = start();
        step(); // the version check
        step(); // the stored login
        StringUtil.POST_URL = base + "gone/";
        settle();
        // With no answer after the stored login, the launcher falls back to the login screen.
        next(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** A permission request that is interrupted grants nothing: the launcher says so and goes on. */
    @Test
    public void interruptedPermissionRequestCountsAsRefused() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int code = shadowOf(welcome).getLastRequestedPermission().requestCode;
        // Empty permission and result arrays are what an interrupted request delivers.
        welcome.onRequestPermissionsResult(code, new String[0], new int[0]);
        assertEquals("请到设置中打开权限！", lastToast());
    }

    @Test
    public void startWithRefusedStoredLoginOpensLogin() {
        login(PHONE, "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Changing the password outside the app's screens leaves the stored login with an old
        // password, so the launcher's sign-in is refused.
        UserService.getCode(app, PHONE, 2);
        UserService.ForgetPass(app, backend.smsCode(PHONE), PHONE, "654321", "654321");
        WelcomeActivity welcome = launch();
        next(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }
}

package com.jalvomex.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalvomex.myapplication.activity.LoginActivity;
import com.jalvomex.myapplication.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: a fresh backend replacement on 127.0.0.1 for each test, the app's
 * server addresses pointed at it, and AsyncTasks run on a paused executor that settle() drains.
 * WxShadow records what reaches the WeChat SDK in every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WxShadow.class, WxShadow.Impl.class})
public abstract class JobBase {
    protected BackendServer backend;
    private PausedExecutorService executor;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        StringUtil.POST_URL = "http://127.0.0.1:" + backend.port() + "/";
        StringUtil.POST_URL_IMAGE = StringUtil.POST_URL;
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopBackend() {
        // ButterKnife turns clicks back on by a post to the main looper: run it before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        executor.shutdownNow();
        backend.stop();
    }

    /** Runs the waiting background calls and the main looper until neither has work left. */
    protected void settle() {
        for (int i = 0; i < 100; i++) {
            int ran = executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran == 0 && !executor.hasQueuedTasks()) {
                return;
            }
        }
    }

    /** Runs the background calls waiting now and what they hand to the main thread, once. */
    protected void step() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a background call waits to run. */
    protected boolean queued() {
        return executor.hasQueuedTasks();
    }

    /** Lets the main looper's clock move on, as for postDelayed work, then settles. */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one started last, opened the way the system would open it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", started);
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity against the backend replacement, as a member does. */
    protected void login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.num_code, phone);
        type(login, R.id.code, password);
        click(login, R.id.login);
        settle();
        org.junit.Assert.assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

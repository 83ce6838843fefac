/*
 * Starts the app from WelcomeActivity, answers its permission request as granted, and checks that
 * the next screen is LoginActivity. The screen is drawn into a bitmap in native graphics mode and
 * written out as a PNG before the assertion, so the picture exists even when the check fails.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvomex.myapplication.activity.LoginActivity;
import com.jalvomex.myapplication.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app from its launcher against the backend replacement. The user
 * allows the permissions that WelcomeActivity asks for; the screen that then shows is printed
 * and saved as target/start.png. On a fresh install it is LoginActivity.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends JobBase {

    @Test
    public void launcherShowsLoginOnFreshInstall() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The permissions asked for are read back, granted to the application, and the result
        // callback is invoked directly, since Robolectric does not deliver a permission answer by
        // itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED entry per requested permission, so the arrays passed to the
        // callback line up.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        settle();
        later(1000);
        Activity shown = next(welcome, LoginActivity.class);
        settle();
        System.out.println("Screen shown: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's own size, so the whole window is drawn.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved: " + png.getAbsolutePath());
        assertEquals(LoginActivity.class, shown.getClass());
    }
}

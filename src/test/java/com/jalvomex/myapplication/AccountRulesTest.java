/*
 * Checks three rules the other job tests depend on. Each rule comes from a single method, and each
 * method is called directly with inputs chosen to hit its edge cases.
 */
package com.jalvomex.myapplication;

import com.jalvomex.myapplication.service.PostManager;
import com.jalvomex.myapplication.service.UpdateManager;
import com.jalvomex.myapplication.util.StringUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: PostManager's "error", StringUtil's number format and UpdateManager's version comparison. */
public class AccountRulesTest extends JobBase {

    @Test
    public void sendPostAnswersErrorOnRefusedOrFailedRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_phone", "13700000001");
        params.put("user_password", "123456");
        String api = StringUtil.POST_URL + "index.php/Home/Api/";
        // A good login answers a JSON body with Result 100, which shows the server is up before
        // the failure cases run.
        assertTrue(PostManager.sendPost(api + "login", params).contains("\"Result\":100"));
        // An unknown API name makes sendPost answer the plain string "error", not the server's
        // reply.
        assertEquals("error", PostManager.sendPost(api + "no_such_api", params));
        backend.stop();
        // With the server stopped, the request that passed above cannot connect, and sendPost
        // still answers "error" instead of throwing.
        assertEquals("error", PostManager.sendPost(api + "login", params));
    }

    /** Two decimals, read back the same whatever the device's locale writes. */
    @Test
    public void doubleFormatP2InAnyLocale() {
        Locale before = Locale.getDefault();
        // The German locale writes a decimal comma (3,14), so this breaks any rounding that prints
        // through the default locale and parses the text back.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(3.14, StringUtil.doubleFormatP2(3.14159), 0);
        } finally {
            // The default locale is restored even if the assert fails, so later tests don't run
            // under German formatting.
            Locale.setDefault(before);
        }
    }

    @Test
    public void isUpdateOnlyForHigherServerVersion() {
        UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication(), null); // 已安装 versionCode 1
        assertTrue(manager.isUpdate("2"));
        // Surrounding spaces are ignored, and 10 counts as higher than 1.
        assertTrue(manager.isUpdate(" 10 "));
        assertFalse(manager.isUpdate("1"));
        assertFalse(manager.isUpdate("0"));
        // A version that is not a number, or null, never counts as an update.
        assertFalse(manager.isUpdate("v2"));
        assertFalse(manager.isUpdate(null));
    }
}

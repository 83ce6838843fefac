/*
 * Checks the WeChat share that is offered on an open event's page and on a past event's page.
 * share() opens the dialog with the more button, taps one target and reads back the single request
 * that WxShadow recorded; the test then checks which scene that request went to. Each call clears
 * the recorded requests first, so the checks see only the request that its own tap made.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalvomex.myapplication.activity.ActiveInfoActivty;
import com.jalvomex.myapplication.activity.HistoryActiveInfoActivty;
import com.jalvomex.myapplication.fragment.ActiveFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J74 from the event pages: the share dialog and the request handed to the WeChat SDK. */
public class EventShareTest extends JobBase {

    /** Opens the share dialog with `more` and taps one of its two targets. */
    private static SendMessageToWX.Req share(Activity page, int target) {
        // Requests from earlier shares are cleared so that the size check below counts only this
        // tap.
        WxShadow.sent.clear();
        page.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(target).performClick();
        // Either target closes the dialog before or while it sends the request.
        assertFalse(dialog.isShowing());
        assertEquals(1, WxShadow.sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WxShadow.sent.get(0);
        assertEquals("每周都有相亲会的实名认证婚恋交友APP", req.message.title);
        // The shared card carries a thumbnail, and its transaction id starts with "webpage";
        // checkArgs is the SDK's own check of the request's fields.
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(req.transaction.startsWith("webpage"));
        assertTrue(req.checkArgs());
        return req;
    }

    @Test
    public void j74ShareFromEventPages() {
        login("13700000001", "123456");
        MainActivity main = open(MainActivity.class, new Intent());
        settle();
        click(main, R.id.rb_active);
        settle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(ActiveFragment.class.getName()).getView();

        AdapterView<?> list = (AdapterView<?>) tab.findViewById(R.id.active_list);
        // performItemClick needs no row view, so no layout pass is needed to open the first event.
        list.performItemClick(null, 0, 0);
        ActiveInfoActivty page = next(main, ActiveInfoActivty.class);
        settle();
        SendMessageToWX.Req req = share(page, R.id.share_wechat_friend);
        // The friend target sends to a chat (WXSceneSession); the circle target, below, sends to
        // the timeline (WXSceneTimeline).
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://www.app.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(page, R.id.share_wechat_friend_circle).scene);

        ((LinearLayout) tab.findViewById(R.id.past_linear)).getChildAt(0).performClick();
        HistoryActiveInfoActivty past = next(main, HistoryActiveInfoActivty.class);
        settle();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(past, R.id.share_wechat_friend_circle).scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share(past, R.id.share_wechat_friend).scene);
    }
}

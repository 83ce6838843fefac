package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.activity.GoInetgrateActivity;
import com.jalvomex.myapplication.activity.InsiderActivity;
import com.jalvomex.myapplication.activity.IntegrateActivity;
import com.jalvomex.myapplication.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J72 buying points and J73 buying VIP, as member 539 (松北阿哲, 80 points, level 0). Alipay goes
 * through the PayTask stand-in, which answers unpaid; only PaidPayTask below makes it answer paid.
 * WeChat Pay goes to the WeChat SDK, whose sendReq WxShadow records.
 */
@Config(instrumentedPackages = "com.alipay.sdk")
public class ListsPayTest extends JobBase {

    /** Alipay answering that the order was paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            paid.put("result", orderInfo);
            return paid;
        }
    }

    /** J72: a package paid by Alipay; the stand-in answers unpaid and nothing is credited. */
    @Test
    public void buyPointsByAlipayUnpaidCreditsNothing() throws Exception {
        GoInetgrateActivity buy = buyPoints();
        assertEquals("当前积分:80", text(buy, R.id.cur_inetgrate));
        click(buy, R.id.jf2_btn);
        assertEquals("300", text(buy, R.id.integrat_ed));
        click(buy, R.id.check_zfb);
        agree(buy);
        String toast = waitForToast();
        assertTrue(toast, toast.startsWith("支付失败:"));
        assertEquals(80, backend.points("539"));
        assertFalse(buy.isFinishing());
    }

    /** J72: Alipay answering paid credits the package with its bonus through recharge. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void buyPointsByAlipayPaidCreditsThem() throws Exception {
        GoInetgrateActivity buy = buyPoints();
        click(buy, R.id.jf2_btn);
        click(buy, R.id.check_zfb);
        agree(buy);
        assertEquals("充值成功，获得320积分", waitForToast());
        assertEquals(400, backend.points("539"));
        assertTrue(buy.isFinishing());
    }

    /** J72's checks: no pay type, then no amount, are refused before any order. */
    @Test
    public void buyPointsRefusesMissingPayTypeOrAmount() throws Exception {
        GoInetgrateActivity buy = buyPoints();
        type(buy, R.id.integrat_ed, "150");
        agree(buy);
        assertEquals("请选择支付类型", lastToast());
        type(buy, R.id.integrat_ed, "");
        click(buy, R.id.check_zfb);
        agree(buy);
        assertEquals("请填写充值金额", lastToast());
        assertEquals(80, backend.points("539"));
    }

    /**
     * J72 by WeChat: the request goes to the SDK; a cancelled answer sends no broadcast and credits
     * nothing, a paid answer (errCode 0) reaches the screen and credits the points.
     */
    @Test
    public void buyPointsByWeChatCreditsOnlyWhenPaid() throws Exception {
        synchronized (WxShadow.sent) {
            WxShadow.sent.clear();
        }
        GoInetgrateActivity buy = buyPoints();
        type(buy, R.id.integrat_ed, "150");
        click(buy, R.id.check_wx);
        agree(buy);
        PayReq req = null;
        for (int i = 0; i < 200 && req == null; i++) {
            settle();
            synchronized (WxShadow.sent) {
                if (!WxShadow.sent.isEmpty()) req = (PayReq) WxShadow.sent.get(0);
            }
            Thread.sleep(10);
        }
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(80, backend.points("539"));

        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent());
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        settle();
        assertEquals(80, backend.points("539"));
        assertFalse(buy.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        open(WXPayEntryActivity.class, new Intent()).onResp(paid);
        settle();
        assertEquals("充值成功，获得150积分", lastToast());
        assertEquals(230, backend.points("539"));
    }

    /** J73: a level-0 member's chat tap opens 开通会员; Alipay unpaid leaves the level as it was. */
    @Test
    public void buyVipUnpaidKeepsLevel() throws Exception {
        InsiderActivity vip = insider();
        click(vip, R.id.buy_tv);
        agree(vip);
        assertEquals("请选择支付类型", lastToast());
        click(vip, R.id.check_zfb);
        click(vip, R.id.buy_tv);
        agree(vip);
        String toast = waitForToast();
        assertTrue(toast, toast.startsWith("支付失败:"));
        assertTrue(storedLogin(vip).contains("\"user_level\":\"0\""));
        assertEquals(80, backend.points("539"));
        assertFalse(vip.isFinishing());
    }

    /** J73: Alipay answering paid makes the member VIP through member_recharge, with its bonus points. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void buyVipPaidMakesMember() throws Exception {
        InsiderActivity vip = insider();
        click(vip, R.id.check_zfb);
        click(vip, R.id.buy_tv);
        agree(vip);
        assertEquals("开通成功", waitForToast());
        assertTrue(storedLogin(vip).contains("\"user_level\":\"1\""));
        assertEquals(130, backend.points("539"));
        assertTrue(vip.isFinishing());
    }

    // 以下为本类的辅助方法

    private Activity main() {
        login("13700000003", "123456");
        Activity main = open(MainActivity.class, new Intent());
        settle();
        return main;
    }

    /** Me tab → 我的积分 → 去充值. */
    private GoInetgrateActivity buyPoints() {
        Activity main = main();
        click(main, R.id.rb_our);
        settle();
        click(main, R.id.integrate_layout);
        IntegrateActivity points = next(main, IntegrateActivity.class);
        settle();
        click(points, R.id.go_inegrate);
        GoInetgrateActivity buy = next(points, GoInetgrateActivity.class);
        settle();
        return buy;
    }

    /** Home tab → the first recommended member's 发消息, as a member who isn't VIP. */
    private InsiderActivity insider() {
        Activity main = main();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.commend_list)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.send_msg).performClick();
        InsiderActivity vip = next(main, InsiderActivity.class);
        settle();
        return vip;
    }

    /** Taps 立即支付 / a plan's dialog button 同意. */
    private void agree(Activity a) {
        if (a instanceof GoInetgrateActivity) click(a, R.id.pay_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        settle();
    }

    /** Waits for the pay thread's answer to reach the screen. */
    private String waitForToast() throws InterruptedException {
        String before = lastToast();
        for (int i = 0; i < 300; i++) {
            settle();
            String now = lastToast();
            if (now != null && !now.equals(before)) {
                settle();
                return lastToast();
            }
            Thread.sleep(10);
        }
        return lastToast();
    }

    private static String storedLogin(Activity a) {
        return a.getSharedPreferences("love", Context.MODE_PRIVATE).getString("login", "");
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}

// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry serves: a billing stand-in with no payment
// client behind it, so every payment answers unpaid (resultStatus "6001", not the "9000" of a paid order).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用，未支付");
        result.put("result", "");
        return result;
    }
}

/*
 * Static helpers for the app. One group keeps the login token source, the city list and the
 * current city as Gson JSON in one SharedPreferences file, sharing a lazily created Gson and a
 * cached preferences handle: each call that gets a context refreshes the handle, and a call with a
 * null context reuses whatever an earlier call left, falling back to nothing or a default. The
 * other methods format numbers and dates, showing "--" for missing or zero values, and wrap small
 * device, file and network queries.
 */
package com.jalvomex.myapplication.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvomex.myapplication.base.RequestBase;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.bean.User;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StringUtil {

    /**
     * 本地存取变量
     */
    public static final String SHAREDPREFERENCES_NAME = "love";//本地存取名称
    /**
     * isCheckLogin uses this as both the preferences file name and the key of the stored login
     * time in milliseconds.
     */
    public static final String TOKENTIME = "tokentime";//token时间key
    public static final String APP_ID = "YOUR_WECHAT_PAY_APP_ID";//微信支付
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final Boolean SHOW_LOG = true;    // 显示log

    public static String POST_URL = "http://api.example/";
    public static String POST_URL_IMAGE = "http://api.example/";
    private static Gson gson;
    /**
     * Shared by every preferences method below and overwritten whenever one of them receives a
     * non-null context.
     */
    private static SharedPreferences sp;
    /**
     * Set by setParamMap from the stored "login" JSON.
     */
    private static User mLogin;


    /**
     * 设置请求参数token
     *
     * @param paramMap
     * @param params
     * @return
     */
    public static Map<String, String> setParamMap(Context context, Map<String, String> paramMap, RequestBase params) {
        if (gson == null)
            gson = new Gson();
        if (context != null) {
            sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        } else {
            sp = MyApplication.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // Gson returns null for the empty default, so with no stored login mLogin is null and no
        // token is added from it.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        // A non-empty token on the request wins over the stored user's token; with neither,
        // paramMap is returned unchanged.
        if (params.getToken() != null && !params.getToken().equals("")) {
            paramMap.put("user_token", params.getToken());
        } else if (mLogin != null) {
            paramMap.put("user_token", mLogin.getUser_token());
        }
        return paramMap;
    }

    /**
     * 城市列表
     *
     * @param context
     * @return
     */
    public static List<City> getCityList(Context context) {
        if (gson == null)
            gson = new Gson();
        // With a null context, sp from an earlier call is reused; if no call has set it yet, an
        // empty list is returned.
        if (context != null)
            sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);

        List<City> res = null;
        if (sp != null) {
            res = gson.fromJson(sp.getString("cityList", ""), new TypeToken<List<City>>() {
            }.getType());
        }
        // Also covers a stored empty string, which Gson reads as null.
        if (res == null) {
            res = new ArrayList<>();
        }
        return res;
    }

    public static void setCurrentCity(City city, Context context) {
        if (gson == null)
            gson = new Gson();
        if (context != null)
            sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);


        if (city != null && sp != null) {
            // commit writes synchronously, so the city is on disk before this returns; a null city
            // is ignored.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("city", gson.toJson(city));
            editor.commit();
        }
    }

    public static City getCurrentCity(Context context) {
        if (gson == null)
            gson = new Gson();
        if (context != null)
            sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);

        City res = null;
        if (sp != null) {
            res = gson.fromJson(sp.getString("city", ""), City.class);
        }
        // With nothing stored, a default city is built and saved, so later reads return the same
        // one. Without preferences to save it in, it is only returned.
        if (res == null) {
            res = new City();
            res.setId("15");
            res.setName("哈尔滨");
            res.setSpell("haerbin");
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("city", gson.toJson(res));
                editor.commit();
            }
        } else {
            res.setName(res.getName());
        }
        return res;
    }

    public static void setCityList(List<City> cityList, Context context) {
        if (gson == null)
            gson = new Gson();
        if (context != null)
            sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);


        // A null or empty list is not written, so the previously stored list stays.
        if (cityList != null && cityList.size() > 0 && sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("cityList", gson.toJson(cityList));
            editor.commit();
        }
    }

    /**
     * 上下公式
     *
     * @param item
     * @return
     */
    public static String formatUpDownString(Double item) {
        //format
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // The sign is judged on item but the text uses the rounded magnitude, so 2.34 gives
        // "↑2.3%", -1.26 gives "↓1.3%", and 0.04 or -0.04 round to "0" and give "--".
        if (item != 0 && !nf.format(Math.abs(item)).equals("0")) {
            if (item >= 0) {
                return "↑" + nf.format(Math.abs(item)) + "%";
            } else {
                return "↓" + nf.format(Math.abs(item)) + "%";
            }
        } else {
            return "--";
        }
    }

    /**
     * 判断String是否为空
     *
     * @param str
     * @return
     */
    public static String isNotNull(String str) {
        if (str == null || str.equals("")) {
            return "--";
        } else {
            return str;
        }
    }

    /**
     * 判断Obj是否为空
     *
     * @param str
     * @return
     */
    public static boolean isNull(Object str) {
        // The object's toString is trimmed, so a string of spaces counts as null.
        if (str == null || str.toString().trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 防止数组下标越界
     *
     * @param list
     * @param index
     * @return
     */
    public static Object listGet(List list, int index) {
        // Returns null when the list is null or index is at or past its end; a stored null element
        // also comes back as null.
        if (list != null && list.size() > index) {
            return list.get(index);
        }
        return null;
    }

    /**
     * 获取连接状态
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (null != info) {
                // Reports the active network's isAvailable; no active network or a null context
                // means false.
                return info.isAvailable();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断Integer是否为空
     *
     * @param item
     * @return
     */
    public static String isNotNull(Integer item) {
        //format
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // Zero and negative values show as "--"; others are formatted with the default locale's
        // grouping and no decimals, e.g. 1234 as "1,234" in an English locale.
        if (item != null && item > 0) {
            return nf.format(item);
        } else {
            return "--";
        }
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 时间戳（毫秒）
     * @return
     */
    public static String stampToDate(long seconds) {
        String time = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long msPrice = seconds;
        // The value is used as milliseconds since the epoch and formatted in the device's default
        // time zone.
        Date date = new Date(msPrice);
        time = df.format(date);
        return time;
    }

    /**
     * 登陆时，是否大于7七天没登陆 过期
     *
     * @param cx
     * @return
     */
    public static boolean isCheckLogin(Context cx) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With nothing stored the default is now, so the difference is zero and the method returns
        // false.
        long tokentime = cx.getSharedPreferences(TOKENTIME, 0).getLong(TOKENTIME, System.currentTimeMillis());
        // Both instants are formatted and parsed back, which drops their milliseconds before the
        // difference is taken.
        String begin = stampToDate(System.currentTimeMillis());
        String end = stampToDate(tokentime);
        try {
            Date date1 = formatter.parse(begin);
            Date date2 = formatter.parse(end);

            Long diff = date1.getTime() - date2.getTime();
            // Whole days by integer division: a login stored 7 days and 1 hour ago gives 7 and
            // returns true, while 6 days 23 hours gives 6.
            Long day = diff / (24 * 60 * 60 * 1000);
            Long hour = (diff / (60 * 60 * 1000) - day * 24);
            Long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            Long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (day >= 7) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断Double是否为空
     *
     * @param item
     * @return
     */
    public static String isNotNull(Double item) {
        //format
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // Negative values are kept, only zero and null show "--"; one decimal at most, e.g. 3.14
        // gives "3.1".
        if (item != null && item != 0) {
            return nf.format(item);
        } else {
            return "--";
        }
    }

    public static double doubleFormatP2(double value) {
        // Keeps at most two decimals, rounding half-even, e.g. 3.14159 gives 3.14. The point is
        // always ".", whatever the device's locale, so that Double.valueOf can read it back.
        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(format.format(value));
    }

    /**
     * 字符串转数字
     *
     * @param keyString
     * @param default1
     * @return
     */
    public static BigDecimal toBigDecimal(String keyString, BigDecimal default1) {
        BigDecimal result;
        try {
            // Any parse failure, including a null keyString, yields default1, e.g. "12.50" gives
            // 12.50 and "abc" gives default1.
            result = new BigDecimal(keyString);
        } catch (Exception e) {
            result = default1;
        }
        return result;
    }

    /**
     * 距离下一个月的7号是几天,如果是7号之前,则是距离这个月的7号的剩余天数
     *
     * @param currentMS 需要计算的时间(毫秒)
     * @return 距离7号的剩余天数
     */
    public static String getLastDayforSeven(long currentMS) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentMS);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth >= 7) {//大于等于7号,则需要计算下一个月的7号还剩几天
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(currentMS);
            // Calendar is lenient, so December plus one month rolls into January of the next year;
            // the time of day is kept on both sides, e.g. from 20 January to 7 February gives 18.
            cal2.set(Calendar.MONTH, cal2.get(Calendar.MONTH) + 1);
            cal2.set(Calendar.DAY_OF_MONTH, 7);
            long timeInMillis1 = cal2.getTimeInMillis();
            long timeInMillis2 = cal.getTimeInMillis();
            return "" + (timeInMillis1 - timeInMillis2) / (1000 * 60 * 60 * 24);
        } else {
            // Before the 7th the count is simply 7 minus the day, e.g. the 3rd gives 4.
            return "" + (7 - cal.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 获取向前推若干个月的年月
     *
     * @param currentMS     当前时间 (毫秒)
     * @param formatString  格式化年月字符串
     * @param STEP_REVERSAL 向前推的月数(1 表示上个月, 2表示上上个月)
     * @return
     */
    public static String getLastMM(long currentMS, String formatString, int STEP_REVERSAL) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentMS);
        // Moving to the 1st before shifting the month avoids rollover: 31 March minus one month
        // would otherwise become 31 February and roll into March; with the 1st it gives 1
        // February. Negative months roll back into earlier years.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - STEP_REVERSAL);
        return StringUtil.dateFormat(cal.getTime(), formatString, "");
    }

    /**
     * 格式化日期
     *
     * @param date          日期
     * @param formatString  格式化字符串
     * @param failedDefault 格式化失败的话，返回的内容
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFormat(Date date, String formatString, String failedDefault) {
        // The pattern is parsed outside the try, so only a failure while formatting, such as a
        // null date, returns failedDefault.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        String res = failedDefault;
        try {
            res = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 时间戳转日期
     *
     * @param s
     * @return
     */
    public static String timeStamp2Date(String s, String format) {
        // The literal string "null" is treated like a missing value and gives an empty string.
        if (s == null || s.isEmpty() || s.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // s must hold milliseconds as a whole number; anything else throws NumberFormatException
        // to the caller.
        return sdf.format(new Date(Long.valueOf("" + s).longValue()));
    }

    /**
     * 保存图片
     *
     * @param bm
     * @param picName
     */
    public static File saveBitmapFile(Bitmap bm, String picName) {
        // picName is used as the full file path, not just a name.
        File f = new File(picName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
            // JPEG at quality 100. The File is returned even when writing failed; the stream is
            // closed either way.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreemWith(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreemHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 判断是否为手机号
     *
     * @param phoneNum
     * @return
     */
    public static boolean isMobile(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            // Requires exactly 11 digits: 1, then 3, 4, 5, 7 or 8, then nine more; spaces or a
            // country prefix make it fail.
            return phoneNum.matches("[1][34578]\\d{9}");
        }
    }



    /**
     * dp转换px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 3dp
        // at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Wraps a remote HTTP API as a set of static request methods that all share one pipeline. Each
 * method builds a map of form fields, lets StringUtil.setParamMap add the common parameters,
 * optionally logs the map, posts it with PostManager.sendPost to POST_URL plus an
 * index.php/Home/Api path, and turns the reply into a BaseResultBean. A reply equal to the literal
 * "error" short-circuits to a freshly constructed bean. Any other reply is parsed as a JSON
 * object, and when its result code is 100 the bean's data is replaced by a typed object or list
 * built from the Data (or lowercase data) member. Parse failures are printed and swallowed, so
 * callers get whatever bean existed at the moment of failure and must check the result code
 * themselves; the static Gson is the only state the methods share.
 */
package com.jalvomex.myapplication.service;

import static com.jalvomex.myapplication.util.StringUtil.POST_URL;
import static com.jalvomex.myapplication.util.StringUtil.SHOW_LOG;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvomex.myapplication.activity.UseridBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.base.RequestBase;
import com.jalvomex.myapplication.bean.ActivtyBean;
import com.jalvomex.myapplication.bean.ActivtyImageBean;
import com.jalvomex.myapplication.bean.AddHistoryBean;
import com.jalvomex.myapplication.bean.AddressBean;
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.bean.BannerBean;
import com.jalvomex.myapplication.bean.BaseInfoBean;
import com.jalvomex.myapplication.bean.BasicBean;
import com.jalvomex.myapplication.bean.CircleBean;
import com.jalvomex.myapplication.bean.CityId;
import com.jalvomex.myapplication.bean.CludBean;
import com.jalvomex.myapplication.bean.CodeBean;
import com.jalvomex.myapplication.bean.CommentBean;
import com.jalvomex.myapplication.bean.CondBean;
import com.jalvomex.myapplication.bean.CoverBean;
import com.jalvomex.myapplication.bean.DetailActivityBean;
import com.jalvomex.myapplication.bean.DetailBean;
import com.jalvomex.myapplication.bean.FeedBackBean;
import com.jalvomex.myapplication.bean.FriendAllBean;
import com.jalvomex.myapplication.bean.FriendBean;
import com.jalvomex.myapplication.bean.GiftBean;
import com.jalvomex.myapplication.bean.GiftListBean;
import com.jalvomex.myapplication.bean.GoldBean;
import com.jalvomex.myapplication.bean.HistoryBean;
import com.jalvomex.myapplication.bean.HomeBean;
import com.jalvomex.myapplication.bean.InfoBean;
import com.jalvomex.myapplication.bean.LogBean;
import com.jalvomex.myapplication.bean.MemberBean;
import com.jalvomex.myapplication.bean.MyActiveBean;
import com.jalvomex.myapplication.bean.MyGiftBean;
import com.jalvomex.myapplication.bean.PhotoBean;
import com.jalvomex.myapplication.bean.SignBean;
import com.jalvomex.myapplication.bean.SignUpBean;
import com.jalvomex.myapplication.bean.SystemBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.bean.VipBean;
import com.jalvomex.myapplication.bean.VipMemberBean;
import com.jalvomex.myapplication.bean.WxBean;
import com.jalvomex.myapplication.bean.ZanBean;
import com.jalvomex.myapplication.request.LoginRequest;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state: the tag, the Gson and every method are static, so callers use the class
 * directly without creating an instance.
 */
public class UserService {
    /**
     * Log tag for the parameter and reply traces that each method prints only while SHOW_LOG is
     * on.
     */
    private static final String TAG = "UserService";

    /**
     * One Gson shared by every method, both to serialize parameter maps for logging and to bind
     * replies to beans. Gson instances are thread-safe, so calls running on different threads can
     * share it; nothing in this class reassigns it.
     */
    private static Gson gson = new Gson();

    ///<summary>
    /// 登录
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean login(Context context, LoginRequest param) {
        // Each of phone and password is put only when non-null, so a missing value is left out of
        // the form instead of being stored as a null map value.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        if (param.getUser_phone() != null) {
            postMap.put("user_phone", param.getUser_phone());
        }
        if (param.getUser_password() != null) {
            postMap.put("user_password", param.getUser_password());
        }
        // The LoginRequest itself is handed to setParamMap, where most other methods pass a blank
        // RequestBase, so any common fields it carries reach the form. This call comes after the
        // method's own fields so that logging and sending both see the complete map.
        StringUtil.setParamMap(context, postMap, param);
        if (SHOW_LOG) {
            // Logs a copy with user_password removed; removing the key from postMap itself would
            // strip the password from the request sent on the next step.
            Map<String, String> logMap = new HashMap<String, String>(postMap);
            logMap.remove("user_password");
            Log.i(TAG, "登录参数：" + gson.toJson(logMap));
        }
        // sendPost gives back the reply body as a String, and the literal "error" is the sentinel
        // this class treats as a failed request.
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/login", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "登录返回：" + back_result);
        }
        // A freshly constructed bean is the fallback returned when the reply is the sentinel or
        // cannot be parsed.
        BaseResultBean result = new BaseResultBean();
        // Only this method sets a message on the sentinel path, so a login screen can show 登录失败;
        // the other methods return the bean with nothing filled in.
        if (back_result.equals("error")) {
            result.setMessage("登录失败");
            return result;
        } else {
            try {
                // Building a JSONObject first rejects a reply that is not a JSON object by
                // throwing, and the catch then returns the fallback bean. Gson then maps the
                // top-level fields, such as the result code and message, from the re-serialized
                // text.
                JSONObject jsonObject = new JSONObject(back_result);
                result = gson.fromJson(jsonObject.toString(),
                        BaseResultBean.class);
                // Result code 100 is the success value used throughout this class; only then is
                // the generic Data member rebound into a User. On any other code the bean keeps
                // whatever Gson put in its data.
                if (result.getResult() == 100) {
                    User user = gson.fromJson(jsonObject.getString("Data"), User.class);
                    result.setData(user);
                }
            } catch (Exception e) {
                // A failure while binding Data leaves result as the Gson-mapped bean with its
                // untyped data, not the fallback and not a User, so callers should inspect the
                // data's type as well as the code.
                e.printStackTrace();
            }
        }
        return result;
    }

    ///<summary>
    /// 个性签名
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean user_signature(Context context, String user_id, String user_signature) {
        // Posts the user id and the new signature, each left out when null, and on success binds
        // Data as a SignBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        if (user_id != null) {
            postMap.put("user_id", user_id);
        }
        if (user_signature != null) {
            postMap.put("user_signature", user_signature);
        }
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "个性签名参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_signature", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "个性签名返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        // The sentinel reply returns a blank bean with no message, unlike login.
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                SignBean msg = gson.fromJson(jsonObject.getString("Data"), SignBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 注册
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean regist(Context context, LoginRequest param) {
        // Registration reuses the LoginRequest from login and adds sex and verification code to
        // the same phone and password fields.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        if (param.getUser_phone() != null) {
            postMap.put("user_phone", param.getUser_phone());
        }
        if (param.getUser_password() != null) {
            postMap.put("user_password", param.getUser_password());
        }
        // Concatenating with "" always produces a non-null String, so user_sex and user_yzm are
        // put in every case; a null value would go out as the four letters null rather than being
        // omitted.
        if (param.getUser_sex() + "" != null) {
            postMap.put("user_sex", param.getUser_sex() + "");
        }
        if (param.getUser_yzm() + "" != null) {
            postMap.put("user_yzm", param.getUser_yzm() + "");
        }
        StringUtil.setParamMap(context, postMap, param);
        if (SHOW_LOG) {
            // As in login, only the logged copy loses the password, while the posted map keeps it.
            Map<String, String> logMap = new HashMap<String, String>(postMap);
            logMap.remove("user_password");
            Log.i(TAG, "注册参数：" + gson.toJson(logMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/register", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "注册返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // The data Gson already placed in the bean is turned back into a string and
                // re-parsed as a UseridBean, instead of reading Data straight from the JSONObject
                // as login does.
                UseridBean msg = gson.fromJson(result.getData().toString(), UseridBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 忘记密码
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean ForgetPass(Context context, String yzm, String user_phone, String password, String confirmPassword) {
        // Posts the verification code, the phone, and the new password and its confirmation under
        // user_pwd and user_qpwd. The values are put without null checks, so a null argument is
        // stored as a null value in the map handed to setParamMap and sendPost.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_yzm", yzm);
        postMap.put("user_phone", user_phone);
        postMap.put("user_pwd", password);
        postMap.put("user_qpwd", confirmPassword);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            // Both password fields are removed from the logged copy only, so the request still
            // carries them.
            Map<String, String> logMap = new HashMap<String, String>(postMap);
            logMap.remove("user_pwd");
            logMap.remove("user_qpwd");
            Log.i(TAG, "忘记密码参数：" + gson.toJson(logMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/forget", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "忘记密码返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            // Only the status fields of the reply are mapped; no typed data is bound, so callers
            // read the result code and message.
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取验证码
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getCode(Context context, String user_phone, int code_type) {
        // code_type is sent as its decimal text, so 2 becomes "2". On success Data is bound as a
        // CodeBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_phone", user_phone);
        postMap.put("code_type", code_type + "");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取验证码参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/phone_code", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取验证码返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                CodeBean msg = gson.fromJson(jsonObject.getString("Data"), CodeBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取个人信息
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUser_info(Context context, String user_id) {
        // Fetches the profile for user_id, and on success builds the bean from Data.info, two
        // levels down, not from Data itself.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取个人信息参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_info", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取个人信息返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // The casts expect Data and info to be JSON objects. A missing key makes get throw
                // JSONException, and an array or JSON null makes the cast throw
                // ClassCastException; either way the catch leaves the untyped bean.
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONObject info = ((JSONObject) data.get("info"));
                BaseInfoBean msg = gson.fromJson(info.toString(), BaseInfoBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    ///<summary>
    /// 修改个人信息基本资料
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean UpdateUser_basic_info(Context context,
                                                       String user_id, BaseInfoBean bean) {
        // Sends user_id plus only the profile fields that are non-null on the bean, so a caller
        // can update a subset. For example, a bean with just nickname and city set posts user_id,
        // user_nicname and user_city before setParamMap adds the common fields.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        if (bean.getUser_nicname() != null) {
            postMap.put("user_nicname", bean.getUser_nicname());
        }
        if (bean.getUser_birthday() != null) {
            postMap.put("user_birthday", bean.getUser_birthday());
        }
        if (bean.getUser_height() != null) {
            postMap.put("user_height", bean.getUser_height());
        }
        if (bean.getUser_education() != null) {
            postMap.put("user_education", bean.getUser_education());
        }
        if (bean.getUser_adress() != null) {
            postMap.put("user_adress", bean.getUser_adress());
        }
        if (bean.getUser_city() != null) {
            postMap.put("user_city", bean.getUser_city());
        }
        if (bean.getUser_income() != null) {
            postMap.put("user_income", bean.getUser_income());
        }
        if (bean.getUser_marital_status() != null) {
            postMap.put("user_marital_status", bean.getUser_marital_status());
        }
        if (bean.getUser_house() != null) {
            postMap.put("user_house", bean.getUser_house());
        }
        if (bean.getUser_children() != null) {
            postMap.put("user_children", bean.getUser_children());
        }
        if (bean.getUser_work() != null) {
            postMap.put("user_work", bean.getUser_work());
        }
        if (bean.getUser_constellation() != null) {
            postMap.put("user_constellation", bean.getUser_constellation());
        }
        if (bean.getUser_zodiac() != null) {
            postMap.put("user_zodiac", bean.getUser_zodiac());
        }
        // The common parameters are added after the optional fields, so the logged map reflects
        // exactly what is posted.
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "修改个人信息参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_basic_info", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "修改个人信息返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            // This update carries no typed payload back; only the status fields are mapped.
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取积分余额
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getIntegate(Context context, String user_id) {
        // Reads the balance for user_id and on success binds the nested Data.gold object, not
        // Data, as a GoldBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取积分余额参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_gold", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取积分余额返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONObject gold = ((JSONObject) data.get("gold"));
                GoldBean msg = gson.fromJson(gold.toString(), GoldBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 提交反馈
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getHelp(Context context, String user_id, String feedback_title) {
        // Posts the feedback text under feedback_title together with user_id, both put without
        // null checks.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("feedback_title", feedback_title);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "提交反馈参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_feedback", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "提交反馈返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(back_result);
                result = gson.fromJson(jsonObject.toString(),
                        BaseResultBean.class);
                // This branch reads Data.feedback without first checking for result 100. When the
                // reply lacks that object, the lookup throws, and the catch leaves result as the
                // plain Gson-mapped bean with its status fields intact.
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONObject feedback = ((JSONObject) data.get("feedback"));
                FeedBackBean msg = gson.fromJson(feedback.toString(), FeedBackBean.class);
                result.setData(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    ///<summary>
    /// 获取活动
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getActive(Context context) {
        // Posts only the common parameters to activity_index, the same path that getActivity_index
        // calls with paging fields added.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/activity_index", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                // On success the raw Data JSONObject itself is stored in the bean, leaving its
                // interpretation to the caller.
                result.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取个人编辑
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUserShow(Context context, String user_id) {
        // Posts to user_show but parses the reply the same way as getUser_info, binding Data.info
        // as a BaseInfoBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取个人编辑参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_show", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取个人编辑返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONObject info = ((JSONObject) data.get("info"));
                BaseInfoBean msg = gson.fromJson(info.toString(), BaseInfoBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 修改择偶条件
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUser_condition(Context context,
                                                   String user_id, BaseInfoBean bean) {
        // Sends user_id plus each non-null partner-condition field, using BaseInfoBean as the
        // carrier; fields left null on the bean are simply omitted, so only the supplied
        // conditions are posted.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        if (bean.getCondition_age() != null) {
            postMap.put("condition_age", bean.getCondition_age());
        }
        if (bean.getCondition_height() != null) {
            postMap.put("condition_height", bean.getCondition_height());
        }
        if (bean.getCondition_education() != null) {
            postMap.put("condition_education", bean.getCondition_education());
        }
        if (bean.getCondition_income() != null) {
            postMap.put("condition_income", bean.getCondition_income());
        }
        if (bean.getCondition_city() != null) {
            postMap.put("condition_city", bean.getCondition_city());
        }
        if (bean.getCondition_head() != null) {
            postMap.put("condition_head", bean.getCondition_head());
        }
        if (bean.getCondition_marital_status() != null) {
            postMap.put("condition_marital_status",
                    bean.getCondition_marital_status());
        }
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "修改择偶条件参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_condition", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "修改择偶条件返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            // The reply is mapped only for its status fields; no typed data is bound on success.
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取活动首页
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getActivity_index(Context context, String pagenumber, String pagesize) {
        // The page number and page size are passed through as the caller's text; on success the
        // whole Data object is bound as an ActivtyBean, not just a list inside it.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", pagesize);

        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动首页参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/activity_index", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动首页返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                ActivtyBean msg = gson.fromJson(data.toString(), ActivtyBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取地址
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getAddress(Context context, String user_id) {
        // Reads the stored shipping address for user_id and on success binds Data as an
        // AddressBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取地址参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/my_position_select", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取地址返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                AddressBean msg = gson.fromJson(data.toString(), AddressBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 修改地址
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean Edit_Address(Context context, String user_id, String shipping_address_name, String shipping_address_phone, String shipping_address_province, String shipping_address_city, String shipping_address_area, String shipping_address_detailed) {
        // Posts all seven address fields without null checks, so each argument should be set by
        // the caller; nulls become null map values. Only the status fields of the reply are read.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("shipping_address_name", shipping_address_name);
        postMap.put("shipping_address_phone", shipping_address_phone);
        postMap.put("shipping_address_province", shipping_address_province);
        postMap.put("shipping_address_city", shipping_address_city);
        postMap.put("shipping_address_area", shipping_address_area);
        postMap.put("shipping_address_detailed", shipping_address_detailed);

        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "修改地址参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/my_position", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "修改地址返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取城市id
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getCityId(Context context, String name) {
        // Looks up an id for the given name through city_id and on success binds Data as a CityId.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("name", name);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "查询城市id参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/city_id", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "查询城市id返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                CityId msg = gson.fromJson(data.toString(), CityId.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 修改交友状态
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUserOpen(Context context, String user_id) {
        // Sends only user_id and the common parameters, with no field that names a target state;
        // only the status fields of the reply are mapped.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "修改交友状态参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_open", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "修改交友状态返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 活动报名
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getSignup(Context context,
                                           String user_id, String activity_id) {
        // Posts the user id and the activity id, both put without null checks.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("activity_id", activity_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "活动报名参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/signup", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "活动报名返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // The SignUpBean is bound from the whole reply object rather than from Data, so
                // its fields map to the top-level keys of the reply.
                SignUpBean msg = gson.fromJson(jsonObject.toString(), SignUpBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取支付信息
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getPayInfo(Context context, String user_id, int a_pay_type, int a_id, String a_price) {
        // a_pay_type and a_id are sent as decimal text, while a_price is passed through as given;
        // the request goes to pay_alipay. Whatever payment data comes back stays as the bean's
        // untyped data for the caller to use.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("a_pay_type", a_pay_type + "");
        postMap.put("a_id", a_id + "");
        postMap.put("a_price", a_price);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取支付信息参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/pay_alipay", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取支付信息返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取我的活动
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMy_enrollment(Context context, String user_id) {
        // Lists the user's enrolments for user_id, with no paging fields in the form.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的活动参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/my_enrollment", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的活动返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);

            if (result.getResult() == 100) {
                // The data already in the bean is stringified and re-parsed. The anonymous
                // TypeToken subclass keeps the generic type List<MyActiveBean> at runtime, which a
                // plain List.class would lose to erasure, so Gson builds MyActiveBean elements
                // rather than generic maps.
                List<MyActiveBean> lists = gson.fromJson(result.getData().toString(), new TypeToken<List<MyActiveBean>>() {
                }.getType());
                result.setData(lists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取首页焦点轮播图
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getHomeBanner(Context context) {
        // Posts only the common parameters. On success Data.list, an array inside the Data object,
        // is bound as a List<BannerBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页焦点参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/banner", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页焦点返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<BannerBean> bannerBeans = gson.fromJson(list.toString(), new TypeToken<List<BannerBean>>() {
                }.getType());
                result.setData(bannerBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取首页推荐列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUserrecommend(Context context, String user_id, String city, String pagenumber) {
        // Requests a page of recommended users for user_id and city, with pagesize fixed at "10"
        // and the page number passed through as text; Data.list becomes a List<InfoBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("city", city);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取推荐列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_recommend", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取推荐列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<InfoBean> infoBeans = gson.fromJson(list.toString(), new TypeToken<List<InfoBean>>() {
                }.getType());
                result.setData(infoBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取我的礼物
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUser_gift(Context context, String user_id, String user_id2) {
        // Requests pagenumber 0 with pagesize 10 for user_id, and there is no parameter for other
        // pages, so only that first page is fetched.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", 0 + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的礼物参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_gift", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的礼物返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // MyGiftBean is assembled by hand from Data.attention. count is read as text, and
                // the gift and user_gift arrays are each bound through a TypeToken to the nested
                // bean types, then placed into one AttentionBean. A missing key in any of the
                // three throws and discards the whole assembly.
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONObject attention = ((JSONObject) data.get("attention"));
                String count = attention.getString("count");
                JSONArray gift = (JSONArray) attention.get("gift");
                List<MyGiftBean.AttentionBean.GiftBean> giftBeans = gson.fromJson(gift.toString(), new TypeToken<List<MyGiftBean.AttentionBean.GiftBean>>() {
                }.getType());
                JSONArray user_gift = (JSONArray) attention.get("user_gift");
                List<MyGiftBean.AttentionBean.UserGiftBean> gifts = gson.fromJson(user_gift.toString(), new TypeToken<List<MyGiftBean.AttentionBean.UserGiftBean>>() {
                }.getType());

                MyGiftBean msg = new MyGiftBean();
                MyGiftBean.AttentionBean attentionBean = new MyGiftBean.AttentionBean();
                attentionBean.setCount(count);
                attentionBean.setGift(giftBeans);
                attentionBean.setUser_gift(gifts);
                msg.setAttention(attentionBean);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取首页关注
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getAttention_list(Context context, String user_id, String pagenumber) {
        // Pages through followed users ten at a time. Here Data is itself an array, not an object
        // with a list member, so it is cast to JSONArray.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页关注参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/attention_list", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页关注返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject pageObject = new JSONObject(back_result);
            result = gson.fromJson(pageObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONArray data = ((JSONArray) pageObject.get("Data"));
                List<InfoBean> list = new ArrayList<>();
                // Entries are copied field by field instead of being bound with Gson, so that
                // user_level can be normalized and user_attention set.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    // getString returns the text null for a JSON null, which is why the level is
                    // compared with "null" below. A key missing from any entry throws and loses
                    // the whole page, not just that entry.
                    String user_level = jsonObject.getString("user_level");
                    String user_city_name = jsonObject.getString("user_city_name");
                    String user_nicname = jsonObject.getString("user_nicname");
                    String user_city = jsonObject.getString("user_city");
                    String user_head = jsonObject.getString("user_head");
                    String userId = jsonObject.getString("user_id");
                    String user_signature = jsonObject.getString("user_signature");
                    String user_work = jsonObject.getString("user_work");
                    String user_education = jsonObject.getString("user_education");
                    String user_age = jsonObject.getString("user_age");
                    String yunxin_id = jsonObject.getString("yunxin_id");
                    InfoBean infoBean = new InfoBean();
                    // A JSON null level becomes 0. Any other text must parse as an int, so "3"
                    // gives 3, while a non-numeric value throws NumberFormatException into the
                    // outer catch and no list is stored.
                    if (!"null".equals(user_level)) {
                        infoBean.setUser_level(Integer.parseInt(user_level));
                    } else {
                        infoBean.setUser_level(0);
                    }
                    infoBean.setUser_city_name(user_city_name);
                    infoBean.setUser_nicname(user_nicname);
                    infoBean.setUser_city(user_city);
                    infoBean.setUser_head(user_head);
                    infoBean.setUser_id(userId);
                    infoBean.setUser_signature(user_signature);
                    infoBean.setUser_work(user_work);
                    infoBean.setUser_education(user_education);
                    infoBean.setUser_age(user_age);
                    // Each entry built here is given user_attention 1, whatever the reply's own
                    // content.
                    infoBean.setUser_attention(1);
                    infoBean.setYunxin_id(yunxin_id);
                    list.add(infoBean);
                }
                result.setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取首页附近列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getNearby_list(Context context, String user_id, String city_id, String user_old_id) {
        // Sends user_id, the city id and user_old_id, with no paging fields in the form; on
        // success Data.list becomes a List<InfoBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("city_id", city_id);
        postMap.put("user_old_id", user_old_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页附近参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_nearby", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取首页附近返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<InfoBean> infoBeans = gson.fromJson(list.toString(), new TypeToken<List<InfoBean>>() {
                }.getType());
                result.setData(infoBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取微信支付
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getWXPay(Context context, String user_id, int a_pay_type, int a_id, String a_price) {
        // Takes the same four fields as getPayInfo but posts to pay_wechat; on success the data
        // already in the bean is stringified and re-parsed into a WxBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("a_pay_type", a_pay_type + "");
        postMap.put("a_id", a_id + "");
        postMap.put("a_price", a_price);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取微信支付参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/pay_wechat", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取微信支付返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                WxBean msg = gson.fromJson(result.getData().toString(), WxBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取充值会员列表信息
     *
     * @param user_id 用户id
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getVipList(Context context, String user_id) {
        // Reads the recharge options for user_id from recharge_query.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取充值会员列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/recharge_query", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取充值会员列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // VipBean is assembled from four members of Data: user_level, user_level_info and
                // member_info read as text, and list bound through a TypeToken as a
                // List<VipMemberBean>. If any member is missing, the getter throws and the
                // assembly is discarded.
                VipBean msg = new VipBean();
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                String user_level = data.getString("user_level");
                String user_level_info = data.getString("user_level_info");
                String member_info = data.getString("member_info");

                List<VipMemberBean> members = gson.fromJson(list.toString(), new TypeToken<List<VipMemberBean>>() {
                }.getType());
                msg.setUser_level(user_level);
                msg.setUser_level_info(user_level_info);
                msg.setMember_info(member_info);
                msg.setVips(members);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取条件搜索
    ///</summary>
    public static BaseResultBean getUser_list(Context context, String user_id, String user_head, String user_age, String user_city, String user_height, String user_income, String pagenumber) {
        // Builds a filtered search in which each filter is sent only when it is not the empty
        // string, so passing "" for the age leaves out that criterion. A null is not equal to "":
        // a null head filter is stored as a null value, while a null age, city, height or income
        // becomes the text null through the + "" concatenation.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        if (!"".equals(user_head)) {
            postMap.put("user_head", user_head);
        }
        if (!"".equals(user_age)) {
            postMap.put("user_age", user_age + "");
        }
        if (!"".equals(user_city)) {
            postMap.put("user_city", user_city + "");
        }
        if (!"".equals(user_height)) {
            postMap.put("user_height", user_height + "");
        }
        if (!"".equals(user_income)) {
            postMap.put("user_income", user_income + "");
        }
        // The page number is passed through and the size is fixed at 10; on success Data.list
        // becomes a List<InfoBean>.
        postMap.put("pagenumber", pagenumber + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取条件搜索参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_list", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取条件搜索返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<InfoBean> infoBeans = gson.fromJson(list.toString(), new TypeToken<List<InfoBean>>() {
                }.getType());
                result.setData(infoBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取精确名称匹配列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUsername(Context context, String user_id, String user_nickname, String pagenumber) {
        // The nickname argument goes out under the key user_nicname, the spelling used by the
        // other profile calls. The page size is fixed at 10, and Data.list becomes a
        // List<InfoBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("user_nicname", user_nickname);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取精确名称匹配列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_name_list", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取精确名称匹配列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<InfoBean> infoBeans = gson.fromJson(list.toString(), new TypeToken<List<InfoBean>>() {
                }.getType());
                result.setData(infoBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 我的关注列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMyAttention(Context context, String user_id, String pagenumber) {
        // Paged list of followed users with size 10. Unlike the fans and shield lists, the array
        // is read from Data.attention, not Data.list.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "我的关注列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_attention", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "我的关注列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("attention");
                List<AttentionBean> attentionBeans = gson.fromJson(list.toString(), new TypeToken<List<AttentionBean>>() {
                }.getType());
                result.setData(attentionBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 我的粉丝列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUser_fans(Context context, String user_id, String pagenumber) {
        // Same request shape as getMyAttention, sent to user_fans. The array is read from
        // Data.list and bound to AttentionBean items.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "我的粉丝列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_fans", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "我的粉丝列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<AttentionBean> attentionBeans = gson.fromJson(list.toString(), new TypeToken<List<AttentionBean>>() {
                }.getType());
                result.setData(attentionBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 我的屏蔽列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMyShield(Context context, String user_id, String pagenumber) {
        // Same shape as getUser_fans, sent to user_shielding; the blocked users are bound with the
        // same AttentionBean type.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "我的屏蔽列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_shielding", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "我的屏蔽列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray list = (JSONArray) data.get("list");
                List<AttentionBean> attentionBeans = gson.fromJson(list.toString(), new TypeToken<List<AttentionBean>>() {
                }.getType());
                result.setData(attentionBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取屏蔽/取消屏蔽
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getOr_shielding(Context context, String user_id, String shielding_user_id) {
        // Only the two ids are posted, and no field chooses between blocking and unblocking; the
        // reply is mapped for its status fields.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("shielding_user_id", shielding_user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取屏蔽/取消屏蔽参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/or_shielding", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取屏蔽/取消屏蔽返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取关注/取关
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getOr_attention(Context context, String user_id, String attention_user_id, String attention_star) {
        // Besides the two ids, attention_star is posted as given; only the status fields of the
        // reply are read.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("attention_user_id", attention_user_id);
        postMap.put("attention_star", attention_star);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取关注/取关参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/or_attention", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取关注/取关返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取主页
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMypage(Context context, String uid, String user_id) {
        // The arguments arrive in the order (uid, user_id) and go out under those same keys, so
        // swapping the arguments at a call site swaps the keys as well.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("uid", uid);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取主页参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/mypage", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取主页返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // HomeBean is assembled piece by piece, so that the gift, friend and friend_count
                // members of Data get the defaults below when they are null.
                HomeBean bean = new HomeBean();
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                // cover, basic, info and cond are required: getJSONObject throws if any is missing
                // or null, and the catch then discards the whole HomeBean.
                JSONObject cover = data.getJSONObject("cover");
                CoverBean coverBean = gson.fromJson(cover.toString(), CoverBean.class);
                bean.setCover(coverBean);

                JSONObject basic = data.getJSONObject("basic");
                BasicBean basicBean = gson.fromJson(basic.toString(), BasicBean.class);
                bean.setBasic(basicBean);

                JSONObject info = data.getJSONObject("info");
                InfoBean infoBean = gson.fromJson(info.toString(), InfoBean.class);
                bean.setInfo(infoBean);

                JSONObject cond = data.getJSONObject("cond");
                CondBean condBean = gson.fromJson(cond.toString(), CondBean.class);
                bean.setCond(condBean);

                // A JSON null gift is read back by getString as the text null and replaced by an
                // empty GiftBean, so this branch never stores a null gift.
                if ("null".equals(data.getString("gift"))) {
                    GiftBean giftBean = new GiftBean();
                    bean.setGift(giftBean);
                } else {
                    JSONObject gift = data.getJSONObject("gift");
                    GiftBean giftBean = gson.fromJson(gift.toString(), GiftBean.class);
                    bean.setGift(giftBean);
                }

                // For a null friend, the String "null" is stored instead of a bean, so setFriend
                // receives either that String or a FriendBean, and callers must check which one
                // they got.
                if ("null".equals(data.getString("friend"))) {
                    bean.setFriend("null");
                } else {
                    JSONObject friend = data.getJSONObject("friend");
                    FriendBean friendBean = gson.fromJson(friend.toString(), FriendBean.class);
                    bean.setFriend(friendBean);
                }
                // isNull is true both for a missing key and for a JSON null, and either case
                // yields a friend count of "0".
                if (data.isNull("friend_count") != true) {
                    String friend_count = data.getString("friend_count");
                    bean.setFriend_count(friend_count);
                } else {
                    bean.setFriend_count("0");

                }
                // yunxin_id and u_level are read as text with getString, which throws if either
                // key is absent and so discards the assembled bean.
                String yunxin_id = data.getString("yunxin_id");
                bean.setYunxin_id(yunxin_id);
                String u_level = data.getString("u_level");
                bean.setU_level(u_level);
                result.setData(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 充值信息列表
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getRecharge_set(Context context, String user_id) {
        // Posts user_id to recharge_set; only the status fields and the raw data are kept, with no
        // typed binding.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "充值信息列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/recharge_set", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "充值信息列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 用户充值情况
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getUser_log(Context context, String user_id) {
        // On success the data already in the bean is stringified and re-parsed through a TypeToken
        // into a List<LogBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "用户充值情况参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/user_log", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "用户充值情况返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                List<LogBean> msg = gson.fromJson(result.getData().toString(), new TypeToken<List<LogBean>>() {
                }.getType());
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 支付成功回调
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getOrderState(Context context, String user_id, String recharge_set_id,
                                               String score, String pay_type, String pay_alipay, String pay_wechat) {
        // All six fields are put as given, including both pay_alipay and pay_wechat, whatever
        // pay_type is; the reply is mapped for its status fields only.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("recharge_set_id", recharge_set_id);
        postMap.put("score", score);
        postMap.put("pay_type", pay_type);
        postMap.put("pay_alipay", pay_alipay);
        postMap.put("pay_wechat", pay_wechat);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "支付成功回调参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/recharge", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "支付成功回调返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 活动相册
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getImageactive(Context context, String activity_id) {
        // Posts only activity_id. On success Data itself is an array, bound through a TypeToken as
        // a List<ActivtyImageBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("activity_id", activity_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动相册参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/activity_img", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动相册返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONArray data = (JSONArray) jsonObject.get("Data");
                List<ActivtyImageBean> images = gson.fromJson(data.toString(), new TypeToken<List<ActivtyImageBean>>() {
                }.getType());
                result.setData(images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 芝麻信用初始化
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getZmInit(Context context,
                                           String user_id, String xingming, String shenfenzheng) {
        // Posts user_id, xingming and shenfenzheng to zhima and maps only the status fields of the
        // reply.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("xingming", xingming);
        postMap.put("shenfenzheng", shenfenzheng);

        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取芝麻认证初始化参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/zhima", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取芝麻认证初始化返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(back_result);
                result = gson.fromJson(jsonObject.toString(),
                        BaseResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 芝麻信用添加接口
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getZmOk(Context context,
                                           String user_id, String xingming, String shenfenzheng) {
        // Takes the same three fields as getZmInit, posted to zhima_ok; only the status fields are
        // read back.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("xingming", xingming);
        postMap.put("shenfenzheng", shenfenzheng);

        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "芝麻信用添加接口参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/zhima_ok", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "芝麻信用添加接口返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(back_result);
                result = gson.fromJson(jsonObject.toString(),
                        BaseResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 会员回显
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMember_recharge(Context context, String user_id, String member_type_id, String choose) {
        // Sends the member type id and the choose value as given; on success the data already in
        // the bean is stringified and re-parsed as a MemberBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("member_type_id", member_type_id);
        postMap.put("choose", choose);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "会员回显参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/member_recharge", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "会员回显返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                MemberBean msg = gson.fromJson(result.getData().toString(), MemberBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 获取活动详情
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getActivity_details(Context context, String user_id, String activity_id) {
        // Posts the user id and the activity id to activity_details; the two log labels differ
        // slightly, so search for both when tracing this call.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("activity_id", activity_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取详情参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/activity_details", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取活动详情返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");
                // DetailBean is built from two parts of Data: rand is copied as text and the
                // activity object is bound as a DetailActivityBean. A missing rand or activity
                // throws and leaves the untyped bean.
                DetailBean detailBean = new DetailBean();
                String rand = data.getString("rand");
                detailBean.setRand(rand);
                JSONObject activity = (JSONObject) data.get("activity");
                DetailActivityBean detailActivityBean = gson.fromJson(activity.toString(), DetailActivityBean.class);
                detailBean.setBean(detailActivityBean);
                result.setData(detailBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 网易云信接口
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getCludId(Context context, String userid) {
        // Posts userid under the key user_id to yunxinid and on success binds Data as a CludBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", userid);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "网易云信接口参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/yunxinid", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "网易云信接口返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(back_result);
                result = gson.fromJson(jsonObject.toString(),
                        BaseResultBean.class);
                if (result.getResult() == 100) {
                    JSONObject object = (JSONObject) jsonObject.get("Data");
                    CludBean cludBean = gson.fromJson(object.toString(), CludBean.class);
                    result.setData(cludBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 获取用户浏览历史
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getHistory_list(Context context, String user_id, String pagenumber) {
        // Paged browsing history with the size fixed at 10; on success Data.list becomes a
        // List<HistoryBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber);
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取用户浏览历史参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/history_list", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取用户浏览历史返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");
                JSONArray list = (JSONArray) data.get("list");
                List<HistoryBean> historyBeans = gson.fromJson(list.toString(), new TypeToken<List<HistoryBean>>() {
                }.getType());
                result.setData(historyBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    ///<summary>
    /// 添加用户浏览历史
    ///</summary>
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean addHistory(Context context, String user_id, String history_id) {
        // Records history_id for user_id and on success binds the returned Data as an
        // AddHistoryBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("history_id", history_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "添加用户浏览参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/history", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "添加用户浏览返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");
                AddHistoryBean msg = gson.fromJson(data.toString(), AddHistoryBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取礼物列表
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getGiftList(Context context) {
        // Requests page 0 with size 10 and has no parameter for other pages; on success Data.gift
        // becomes a List<GiftListBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("pagenumber", 0 + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取礼物列表参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/gift", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取礼物列表返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("Data"));
                JSONArray gift = (JSONArray) data.get("gift");
                List<GiftListBean> gifts = gson.fromJson(gift.toString(), new TypeToken<List<GiftListBean>>() {
                }.getType());
                result.setData(gifts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送礼物
     * @param user_id 自己id
     * @param user_id2 对方id
     * @param gift_id 礼物id
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResultBean giveGift(Context context, String user_id, String user_id2, String gift_id) {
        // Sends the sender, recipient and gift ids as given; only the status fields of the reply
        // are mapped.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("user_id2", user_id2);
        postMap.put("gift_id", gift_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "发送礼物参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/give_gift", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "发送礼物返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送举报
     * @param user_id 自己id
     * @param report_user_id 被举报人
     * @param report_content 内容
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean send_Report(Context context, String user_id, String report_user_id, String report_content) {
        // Posts the three report fields as given; the reply is mapped for its status fields only.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("report_user_id", report_user_id);
        postMap.put("report_content", report_content);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "发送举报参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/report", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "发送举报返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取我的朋友圈
     * @param user_id 自己id
     * @param pagenumber 页数
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getMyFriend(Context context, String user_id, String pagenumber) {
        // Appending "" to the already-String pagenumber changes nothing, except that a null
        // becomes the text null.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的朋友圈参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取我的朋友圈返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // This endpoint's payload is read from the lowercase data key. JSONObject lookups
                // are case-sensitive, so a reply that used Data here would throw and leave the
                // untyped bean.
                JSONObject data = ((JSONObject) jsonObject.get("data"));
                JSONArray list = (JSONArray) data.get("list");
                List<FriendBean> beans = new ArrayList<>();
                // Entries are copied by hand rather than bound with Gson, because
                // friends_circle_img can arrive either as an empty string or as an array.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    FriendBean friend = new FriendBean();
                    friend.setFriends_circle_id(json.getString("friends_circle_id"));
                    friend.setCreate_time(json.getString("create_time"));
                    friend.setFriends_circle_content(json.getString("friends_circle_content"));
                    // An empty string means no images and yields an empty list. Any other value
                    // must be a JSON array of strings, and a different form throws, losing the
                    // whole page, not just this entry.
                    if ("".equals(json.getString("friends_circle_img"))) {
                        friend.setFriends_circle_img(new ArrayList<String>());
                    } else {
                        ArrayList<String> imgs = new ArrayList<>();
                        JSONArray friends_circle_img = json.getJSONArray("friends_circle_img");
                        for (int j = 0; j < friends_circle_img.length(); j++) {
                            imgs.add(friends_circle_img.getString(j));
                        }
                        friend.setFriends_circle_img(imgs);
                    }
                    friend.setFriends_circle_address(json.getString("friends_circle_address"));
                    friend.setShijian(json.getString("shijian"));
                    friend.setZan_count(json.getString("zan_count"));
                    friend.setPinglun_count(json.getString("pinglun_count"));
                    friend.setUser_nicname(json.getString("user_nicname"));
                    friend.setUser_head(json.getString("user_head"));
                    beans.add(friend);
                }
                result.setData(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取朋友圈列表
     * @param user_id 自己id
     * @param pagenumber 页数
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getALLFriend(Context context, String user_id, String pagenumber) {
        // Same request shape as getMyFriend, sent to friends_circle_all. Each entry also carries
        // the author's user_id and is_zan, and has no user_nicname-only layout differences beyond
        // those copied below.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("pagenumber", pagenumber + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取朋友圈参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle_all", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取朋友圈返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = ((JSONObject) jsonObject.get("data"));
                JSONArray list = (JSONArray) data.get("list");
                List<FriendAllBean> beans = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    FriendAllBean bean = new FriendAllBean();
                    bean.setFriends_circle_id(json.getString("friends_circle_id"));
                    bean.setUser_id(json.getString("user_id"));
                    bean.setUser_head(json.getString("user_head"));
                    bean.setUser_nicname(json.getString("user_nicname"));
                    bean.setCreate_time(json.getString("create_time"));
                    bean.setFriends_circle_content(json.getString("friends_circle_content"));
                    // Images follow the same empty-string-or-array rule as in getMyFriend.
                    if ("".equals(json.getString("friends_circle_img"))) {
                        bean.setFriends_circle_img(new ArrayList<String>());
                    } else {
                        ArrayList<String> imgs = new ArrayList<>();
                        JSONArray friends_circle_img = json.getJSONArray("friends_circle_img");
                        for (int j = 0; j < friends_circle_img.length(); j++) {
                            imgs.add(friends_circle_img.getString(j));
                        }
                        bean.setFriends_circle_img(imgs);
                    }
                    bean.setFriends_circle_address(json.getString("friends_circle_address"));
                    bean.setShijian(json.getString("shijian"));
                    bean.setZan_count(json.getString("zan_count"));
                    bean.setIs_zan(json.getString("is_zan"));
                    bean.setPinglun_count(json.getString("pinglun_count"));
                    beans.add(bean);
                }
                result.setData(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发布朋友圈
     * @param user_id 自己id
     * @param content 内容
     * @param imgs 图片
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean sendCircle(Context context, String user_id, String content, String imgs) {
        // Content and imgs are posted as given. imgs is a single String, so any set of images must
        // already be encoded into that one value by the caller.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        postMap.put("friends_circle_content", content);
        postMap.put("friends_circle_img", imgs);
        // The address is the name of StringUtil's current city. Prefixing it with "" means a null
        // name is sent as the text null. This call sits outside the try block, so anything it
        // throws reaches the caller.
        postMap.put("friends_circle_address", "" + StringUtil.getCurrentCity(context).getName());
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "发布朋友圈参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle_add", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "发布朋友圈返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取相册
     * @param user_id 用户id
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getPhoto(Context context, String user_id) {
        // On success Data is itself an array, bound through a TypeToken as a List<PhotoBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取相册参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/xiangce", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取相册返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONArray data = (JSONArray) jsonObject.get("Data");
                List<PhotoBean> msg = gson.fromJson(data.toString(), new TypeToken<List<PhotoBean>>() {
                }.getType());
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除照片
     * @param xiangce_id 照片id
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean delPhoto(Context context, String xiangce_id) {
        // Posts xiangce_id with the common parameters; only the status fields of the reply are
        // read.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("xiangce_id", xiangce_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "删除照片参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/xiangce_del", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "删除照片返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取圆图标
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getCircle(Context context) {
        // Sends no fields of its own, only the common parameters; on success Data is bound as a
        // single CircleBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取圆图标参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/index_img_one", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取圆图标返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");
                CircleBean msg = gson.fromJson(data.toString(), CircleBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取系统消息
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getSystem(Context context, String user_id) {
        // Sends user_id with no paging fields; on success Data.list becomes a List<SystemBean>.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取系统消息参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/system", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取系统消息返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");
                JSONArray list = (JSONArray) data.get("list");
                List<SystemBean> msg = gson.fromJson(list.toString(), new TypeToken<List<SystemBean>>() {
                }.getType());
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取VIP到期
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getVIP(Context context, String user_id) {
        // On success Data is kept as text through getString, so an object or a number there
        // reaches the caller as its JSON or decimal string.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取VIP到期参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/vip_remind", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取VIP到期返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                String data = jsonObject.getString("Data");

                result.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点赞
     * @param id 朋友圈id
     * @param user_id 点赞人id
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getFriend_good(Context context, String id, String user_id) {
        // The id argument is sent as friends_circle_id together with the acting user_id; on
        // success Data is bound as a ZanBean.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("friends_circle_id", id);
        postMap.put("user_id", user_id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取点赞参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_good", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取点赞返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                JSONObject data = (JSONObject) jsonObject.get("Data");

                ZanBean msg = gson.fromJson(data.toString(), ZanBean.class);
                result.setData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除朋友圈
     * @param id 朋友圈id
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getFriend_Del(Context context, String id) {
        // Posts only friends_circle_id and the common parameters; the reply is mapped for its
        // status fields.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("friends_circle_id", id);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "删除朋友圈参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle_del", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "删除朋友圈返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取评论详情
     * @param id 朋友圈id
     * @param index 页码
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean getCircle_comments(Context context, String id, int index) {
        // index is sent as decimal text, so 0 becomes "0", with the page size fixed at 10.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("friends_circle_id", id);
        postMap.put("pagenumber", index + "");
        postMap.put("pagesize", "10");
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取评论详情参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle_comments", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取评论详情返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
            if (result.getResult() == 100) {
                // As in the friends circle lists, the payload is read from the lowercase data key;
                // on success data.list becomes a List<CommentBean>.
                JSONObject data = (JSONObject) jsonObject.get("data");
                JSONArray list = (JSONArray) data.get("list");

                List<CommentBean> comment = gson.fromJson(list.toString(), new TypeToken<List<CommentBean>>() {
                }.getType());
                result.setData(comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送评论
     * @param friends_circle_id 朋友圈id
     * @param user_id 评论人id
     * @param content 评论内容
     * @param fid 回复人id
     */

    @SuppressLint("ApplySharedPref")
    public static BaseResultBean send_comments(Context context, String friends_circle_id, String user_id, String content, String fid) {
        // Content and fid go out as friends_circle_comments_content and
        // friends_circle_comments_fid. The log labels are the same as in getCircle_comments, so
        // traces of the two calls can be told apart only by their fields and replies.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.clear();
        postMap.put("friends_circle_id", friends_circle_id);
        postMap.put("user_id", user_id);
        postMap.put("friends_circle_comments_content", content);
        postMap.put("friends_circle_comments_fid", fid);
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (SHOW_LOG) {
            Log.i(TAG, "获取评论详情参数：" + gson.toJson(postMap));
        }
        String back_result = PostManager.sendPost(
                POST_URL + "index.php/Home/Api/friends_circle_comments_add", postMap);
        if (SHOW_LOG) {
            Log.i(TAG, "获取评论详情返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        if (back_result.equals("error")) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(),
                    BaseResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

/*
 * Sends form POSTs through one shared OkHttpClient and turns the version-check reply into a
 * BaseResultBean. getNewVersion builds the parameter map, passes it to StringUtil.setParamMap with
 * an empty RequestBase, and posts it with sendPost. When the reply's result code is 100, it parses
 * the Data field as an AppVersion. Both calls block until the server answers or fails.
 */
package com.jalvomex.myapplication.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.base.RequestBase;
import com.jalvomex.myapplication.bean.AppVersion;
import com.jalvomex.myapplication.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单POST，在后台线程中同步调用
 */
public class PostManager {
    private static final String TAG = "PostManager";
    private static OkHttpClient client = new OkHttpClient();
    private static Gson gson = new Gson();

    /**
     * 提交表单，返回服务器内容；网络错误或非2xx返回 "error"
     */
    public static String sendPost(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with a null key or value are left out, and a null map posts an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = null;
        try {
            // A synchronous call; the body is read into a string before the finally block closes
            // the response.
            response = client.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return "error";
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 获取最新版本，type 1：安卓
     * 成功时 Data 为 AppVersion，否则为 null
     */
    public static BaseResultBean getNewVersion(Context context, String type) {
        Map<String, String> postMap = new HashMap<String, String>();
        if (type != null) {
            postMap.put("type", type);
        }
        StringUtil.setParamMap(context, postMap, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "版本更新参数：" + gson.toJson(postMap));
        }
        String back_result = sendPost(StringUtil.POST_URL + "index.php/Home/Api/version", postMap);
        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "版本更新返回：" + back_result);
        }
        BaseResultBean result = new BaseResultBean();
        // A failed request comes back as the text error, so the caller gets a fresh bean with no
        // data; a reply body that is exactly that text is handled the same way.
        if (back_result.equals("error")) {
            return result;
        }
        try {
            // Parsing through JSONObject first stops a reply that is not a JSON object before Gson
            // reads it. If the Data field is missing, getString throws and data is set to null,
            // but the result code parsed by Gson is kept.
            JSONObject jsonObject = new JSONObject(back_result);
            result = gson.fromJson(jsonObject.toString(), BaseResultBean.class);
            if (result.getResult() == 100) {
                result.setData(gson.fromJson(jsonObject.getString("Data"), AppVersion.class));
            } else {
                result.setData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setData(null);
        }
        return result;
    }
}

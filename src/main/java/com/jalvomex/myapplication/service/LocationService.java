/*
 * Builds POST requests for city data, sends them through PostManager to paths under
 * StringUtil.POST_URL, and turns the JSON reply into a BaseResultBean whose data is a List of
 * City. Both methods put their own keys into a parameter map, hand it to StringUtil.setParamMap
 * with a new RequestBase, and log the parameters and reply only when StringUtil.SHOW_LOG is set.
 * Any parse error is printed and swallowed, so callers get a bean without data instead of an
 * exception.
 */
package com.jalvomex.myapplication.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.base.RequestBase;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocationService {

    private static final String TAG = "LocationService";

    private static Gson gson = new Gson();


    /**
     * @return 获取城市列表
     */
    public static BaseResultBean getCityWithPinyin(Context context, String pinyin) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        params.put("ac", pinyin);
        StringUtil.setParamMap(context, params, new RequestBase());

        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "获取城市列表参数：" + gson.toJson(params));
        }
        String mResult = PostManager.sendPost(StringUtil.POST_URL + "location/getCityWithPinyin", params);
        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "获取城市列表返回：" + mResult);
        }
        BaseResultBean result = new BaseResultBean();
        try {
            JSONObject jsonObject = new JSONObject(mResult);
            // Only the result code is read from BaseBean; the returned bean stays fresh, so it
            // carries the list but not the reply's code or message.
            BaseBean base = gson.fromJson(jsonObject.toString(), BaseBean.class);
            if (base.getResult() == 1) {
                // The list field is converted only when the result code is 1; the TypeToken keeps
                // the City element type for Gson.
                result.setData((List<City>) gson.fromJson(jsonObject.get("list").toString(), new TypeToken<List<City>>() {
                }.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return 获取城市信息
     */
    public static BaseResultBean getCity(Context context, String id, String city) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        params.put("city", "all");
        params.put("pid", "");
        StringUtil.setParamMap(context, params, new RequestBase());

        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "查询全国的省，市参数：" + gson.toJson(params));
        }
        String mResult = PostManager.sendPost(StringUtil.POST_URL + "index.php/Home/Api/city", params);
        if (StringUtil.SHOW_LOG) {
            Log.i(TAG, "查询全国的省，市列表返回：" + mResult);
        }
        BaseResultBean result = new BaseResultBean();
        // A reply of exactly "error" returns the empty bean without any parsing.
        if (mResult.equals("error"))
            return result;
        try {
            JSONObject jsonObject = new JSONObject(mResult);
            // Unlike getCityWithPinyin, the whole reply is mapped onto the returned bean, so its
            // code and message come from the server.
            result = gson.fromJson(jsonObject.toString(), BaseResultBean.class);
            if (result.getResult() == 1) {
                result.setData((List<City>) gson.fromJson(jsonObject.get("list").toString(), new TypeToken<List<City>>() {
                }.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

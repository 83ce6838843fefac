/*
 * Wraps a background job in an AsyncTask: a subclass supplies doInBack, which runs off the main
 * thread, and onPost, which receives its BaseResultBean on the main thread. start() shows a toast
 * when no network is active, yet runs the task anyway. When a loadView container is given, the
 * inner task inflates a spinning loading overlay into it before the work and removes it after the
 * result arrives or on cancel. The child field is shared by onPreExecute, onPostExecute and cancel
 * so that each of them finds the same overlay.
 */
package com.jalvomex.myapplication.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseResultBean;

import java.util.concurrent.Executors;

public abstract class AsyncTaskService {
    private Context mContext;
    private boolean loading = false;
    private ViewGroup loadView = null;
    private LoadTast loadtast;
    private View child, childnet;
    public abstract BaseResultBean doInBack();
    public abstract void onPost(BaseResultBean result);

    public AsyncTaskService(Context mContext) {
        loadtast = new LoadTast();
        this.mContext = mContext;
    }

    public AsyncTaskService(Context mContext, ViewGroup loadView) {
        loadtast = new LoadTast();
        this.mContext = mContext;
        this.loadView = loadView;
    }

    public AsyncTaskService(Context mContext, boolean loading) {
        loadtast = new LoadTast();
        this.mContext = mContext;
        this.loading = loading;
    }

    /**
     * Each call builds a new cached thread pool, and since an AsyncTask can run only once, calling
     * start twice on one instance throws IllegalStateException.
     */
    public LoadTast start() {
        if (!isNetworkConnected() && mContext != null) {
            Toast.makeText(mContext, "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
        loadtast.executeOnExecutor(Executors.newCachedThreadPool());
        return loadtast;

    }

    public void cancel() {
        if (loadtast != null) {
            loadtast.cancel();
        }
    }

    /**
     * 判断是否有网络连接
     *
     * @return 是否有网络
     */
    public boolean isNetworkConnected() {
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Returns false when there is no context or no active network; otherwise it reports
            // whether the active network is available.
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    public class LoadTast extends AsyncTask<Object, Integer, BaseResultBean> {

        public void onProgressUpdate(Integer... progress) {

        }

        /**
         * The overlay is removed here because a cancelled AsyncTask calls onCancelled instead of
         * onPostExecute, which would otherwise clean it up; cancel(true) also interrupts the
         * running thread.
         */
        public void cancel() {
            if (loadView != null && child != null) {
                loadView.removeView(child);
            }
            this.cancel(true);
        }

        @Override
        protected void onCancelled(BaseResultBean bean) {
            super.onCancelled(bean);
        }

        @Override
        public void onPreExecute() {
            if (loadView != null && mContext != null) {
                // Inflated with a null parent and then added with MATCH_PARENT params, so the
                // overlay covers the whole loadView.
                child = LayoutInflater.from(mContext).inflate(R.layout.load_layout,
                        null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadView.addView(child, params);
                ImageView rotate = (ImageView) child.findViewById(R.id.load);
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext,
                        R.anim.runandrun);
                operatingAnim.setInterpolator(new LinearInterpolator());
                if (operatingAnim != null) {
                    rotate.startAnimation(operatingAnim);
                }
            }

        }

        @Override
        public void onPostExecute(BaseResultBean result) {
            if (mContext != null) {
                // handleResult runs before the subclass's onPost; both are skipped when there is
                // no context, but the overlay is still removed below.
                handleResult(result);
                onPost(result);
            }
            if (loadView != null && child != null) {
                loadView.removeView(child);
            }

        }

        @Override
        protected BaseResultBean doInBackground(Object... params) {
            BaseResultBean result = null;
            if (mContext != null) {
                // With no context the task returns null without calling doInBack.
                result = doInBack();
            }
            return result;

        }
    }

    /**
     * 结果处理
     */
    public void handleResult(BaseResultBean result) {
        if (result != null) {
            // Only a result code of 2 whose message contains this text triggers the long toast;
            // every other result passes through untouched.
            if (result.getResult() == 2
                    && result.getMessage().contains("您的号码今日获取短信验证码次数过多")) {
                Toast.makeText(mContext, "主人。今天获取验证码次数过多。请明日再试",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void exit() {
        SharedPreferences.Editor shareE = mContext.getSharedPreferences(
                "love", Context.MODE_PRIVATE).edit();
        shareE.putString("login", "");
        shareE.commit();
        ((Activity) mContext).finish();
    }

}

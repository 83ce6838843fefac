/*
 * Reply for the activity page: three lists plus the inherited result code, exposed through getters
 * only.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.List;

/**
 * 活动首页：banner 轮播图、now 当前活动、review 历史活动。now 为 null 表示没有更多。
 */
public class ActivtyBean extends BaseBean {

    /**
     * This resolves to the nested ActivtyBean.BannerBean below, not the top-level bean.BannerBean,
     * because the nested name shadows it.
     */
    private List<BannerBean> banner;
    private List<NowBean> now;
    private List<ReviewBean> review;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<NowBean> getNow() {
        return now;
    }

    public List<ReviewBean> getReview() {
        return review;
    }

    /**
     * 活动轮播图，图片路径接在 POST_URL 后。
     */
    public static class BannerBean {
        private String activity_banner_img;

        public String getActivity_banner_img() {
            return activity_banner_img;
        }
    }
}

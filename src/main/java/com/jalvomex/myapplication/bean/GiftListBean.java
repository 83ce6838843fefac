/*
 * One giftable item: id, title, price and image, all strings. gift_price must be parsed to a
 * number before it can be compared with a point balance such as GoldBean.user_gold, which is also
 * a string.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 可赠送的礼物。gift_price 为所需积分。
 */
public class GiftListBean extends BaseBean {

    private String gift_id;
    private String gift_title;
    private String gift_price;
    private String gift_img;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_title() {
        return gift_title;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_img() {
        return gift_img;
    }
}

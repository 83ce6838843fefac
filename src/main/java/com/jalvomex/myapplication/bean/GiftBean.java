/*
 * Wraps a gift summary: a count plus a list of GiftListBean entries, each holding an image path, a
 * title and a number as text. The count and the list are set independently, so gift_count need not
 * equal giftList.size().
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.List;

public class GiftBean extends BaseBean {
    /**
     * gift_count : 5
     * giftList : [{"gift_img":"./Public/Uploads/f24efd542bf4800294401656a6b4b973~noop.png","gift_title":"火箭","gift_num":"345"},{"gift_img":"./Public/Uploads/f24efd542bf4800294401656a6b4b973~noop.png","gift_title":"镯子","gift_num":""}]
     */

    private String gift_count;
    /**
     * gift_img : ./Public/Uploads/f24efd542bf4800294401656a6b4b973~noop.png
     * gift_title : 火箭
     * gift_num : 345
     */

    private List<GiftListBean> giftList;

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    /**
     * Returns the stored list directly; it is null until a setter supplies one.
     */
    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * A static nested type, so entries can be created without a GiftBean instance. Unlike its
     * outer class, it does not extend BaseBean.
     */
    public static class GiftListBean {
        private String gift_img;
        private String gift_title;
        private String gift_num;

        public String getGift_img() {
            return gift_img;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public String getGift_title() {
            return gift_title;
        }

        public void setGift_title(String gift_title) {
            this.gift_title = gift_title;
        }

        public String getGift_num() {
            return gift_num;
        }

        /**
         * Accepts any text. The sample above includes an empty gift_num, on which Integer.parseInt
         * throws, so parse defensively.
         */
        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }
    }
}

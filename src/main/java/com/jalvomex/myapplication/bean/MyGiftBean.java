/*
 * Gift summary reply that wraps a single AttentionBean, which holds the count string and two
 * lists. Every level has getters and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.List;

/**
 * 我的礼物：attention 中 count 为收到礼物总数，gift 为按礼物汇总的数量，user_gift 为每次送礼的人。
 */
public class MyGiftBean extends BaseBean {

    private AttentionBean attention;

    public AttentionBean getAttention() {
        return attention;
    }

    public void setAttention(AttentionBean attention) {
        this.attention = attention;
    }

    /**
     * AttentionBean does not extend BaseBean, so only the outer MyGiftBean carries a result code.
     */
    public static class AttentionBean {
        /**
         * Kept as a string, so parse it before doing any arithmetic with it.
         */
        private String count;
        /**
         * Inside AttentionBean, the name GiftBean refers to the nested class below, which shadows
         * the top-level bean.GiftBean. That is why its superclass is written with the full package
         * name.
         */
        private List<GiftBean> gift;
        private List<UserGiftBean> user_gift;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        public List<UserGiftBean> getUser_gift() {
            return user_gift;
        }

        public void setUser_gift(List<UserGiftBean> user_gift) {
            this.user_gift = user_gift;
        }

        /**
         * 与个人主页礼物墙的 GiftBean.GiftListBean 相同：gift_img、gift_title、gift_num。
         */
        public static class GiftBean extends com.jalvomex.myapplication.bean.GiftBean.GiftListBean {
        }

        /**
         * 送礼记录：zid 为送礼人 id。
         */
        public static class UserGiftBean {
            /**
             * Four read-only strings per gift event. gift_name is the only gift field here, with
             * no count.
             */
            private String zid;
            private String user_nicname;
            private String user_head;
            private String gift_name;

            public String getZid() {
                return zid;
            }

            public String getUser_nicname() {
                return user_nicname;
            }

            public String getUser_head() {
                return user_head;
            }

            public String getGift_name() {
                return gift_name;
            }
        }
    }
}

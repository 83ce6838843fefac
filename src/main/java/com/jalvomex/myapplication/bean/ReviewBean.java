/*
 * Holds the same thirteen activity fields as NowBean with matching names and types, so the same
 * parsing rules apply to both; only the declaration order differs. Each getter and setter reads or
 * replaces one field without validation. All values other than activity_status are text.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class ReviewBean extends BaseBean {
    //    字段	类型	描述	备注
//    1	activity_num	string	活动参加人数
//    2	activity_in_num	string	在自己之前参加报名的人数
//    3	activity_man_num	string	男人的数额
//    4	activity_woman_num	string	女人的数量
//    5	activity_man_in_num	string	男人报名的数量
//    6	activity_woman_in_num	string	女人报名的数量
//    7	activity_id	string	活动id
//    8	activity_title	string	活动标题
//    9	activity_img	string	活动头像
//    10	activity_info	string	活动介绍
//    11	activity_price	string	活动价格
//    12	activity_status	int	是否能去支付(0-这是正常支付1-没有到支付时间 2- 这是男的  或 超过 了  时间  不能去支付)
//    13	activity_start_time	string	活动时间
    private String activity_id;
    private String activity_img;
    private String activity_title;
    private String activity_info;
    private String activity_start_time;
    /**
     * activity_price is a String. Parse it, for example with BigDecimal, before comparing or
     * adding, since text order ranks "100" below "20".
     */
    private String activity_price;
    private String activity_man_num;
    private String activity_woman_num;
    /**
     * The per-sex sign-up counts are text. "3" and "4" must be parsed to sum to 7, while + on the
     * Strings gives "34".
     */
    private String activity_man_in_num;
    private String activity_woman_in_num;
    /**
     * A primitive int, so an unset status reads 0. That is the value the table above lists for
     * normal payment, so a missing field looks payable.
     */
    private int activity_status;
    /**
     * activity_num and activity_in_num are declared last here but behave like the other text
     * fields, null until assigned.
     */
    private String activity_num;
    private String activity_in_num;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    /**
     * Returns the start time as raw text, with no parsing or time-zone conversion.
     */
    public String getActivity_start_time() {
        return activity_start_time;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public String getActivity_man_num() {
        return activity_man_num;
    }

    public void setActivity_man_num(String activity_man_num) {
        this.activity_man_num = activity_man_num;
    }

    public String getActivity_woman_num() {
        return activity_woman_num;
    }

    public void setActivity_woman_num(String activity_woman_num) {
        this.activity_woman_num = activity_woman_num;
    }

    public String getActivity_man_in_num() {
        return activity_man_in_num;
    }

    public void setActivity_man_in_num(String activity_man_in_num) {
        this.activity_man_in_num = activity_man_in_num;
    }

    public String getActivity_woman_in_num() {
        return activity_woman_in_num;
    }

    public void setActivity_woman_in_num(String activity_woman_in_num) {
        this.activity_woman_in_num = activity_woman_in_num;
    }

    public int getActivity_status() {
        return activity_status;
    }

    /**
     * Any int is accepted; no check limits it to 0, 1 or 2.
     */
    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public String getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(String activity_num) {
        this.activity_num = activity_num;
    }

    public String getActivity_in_num() {
        return activity_in_num;
    }

    public void setActivity_in_num(String activity_in_num) {
        this.activity_in_num = activity_in_num;
    }
}

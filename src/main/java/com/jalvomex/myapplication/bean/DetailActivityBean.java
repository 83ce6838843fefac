/*
 * Holds the detail of one activity as twenty string fields: image, title, info, start and end
 * times, two place lines, per-sex target and joined counts, a current and an old price, four
 * arrange lines, content, and total target and joined counts. Each field has a plain getter and
 * setter. No field is computed from another or checked against another, so keeping the values
 * consistent is up to the code that sets them.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class DetailActivityBean  extends BaseBean {

    private String activity_img;

    private String activity_title;

    private String activity_info;

    /**
     * Start and end times are strings. Nothing checks that start comes before end, and comparing
     * them needs parsing.
     */
    private String activity_start_time;

    private String activity_end_time;

    /**
     * The two place fields, like the four arrange fields, are fixed slots rather than a list, so a
     * fifth arrange line has nowhere to go in this class.
     */
    private String activity_place1;

    private String activity_place2;

    /**
     * man_num and woman_num pair with man_in_num and woman_in_num. All four are strings, so any
     * difference needs parsing first. For example, "20" and "13" parse to 20 and 13, which differ
     * by 7.
     */
    private String activity_man_num;

    private String activity_woman_num;

    private String activity_man_in_num;

    private String activity_woman_in_num;

    /**
     * Price and old price are strings too. "99" against "129" has to be parsed before the gap of
     * 30 can be found.
     */
    private String activity_price;

    private String activity_old_price;

    private String activity_arrange1;

    private String activity_arrange2;

    private String activity_arrange3;

    private String activity_arrange4;

    /**
     * Stored separately from activity_info. Both are returned exactly as set.
     */
    private String activity_content;

    /**
     * Stored apart from the per-sex counts. Nothing keeps activity_num equal to man_num plus
     * woman_num, or activity_in_num equal to the two _in_num values, so the totals can disagree
     * with the per-sex figures.
     */
    private String  activity_num;

    private String activity_in_num;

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

    public String getActivity_place1() {
        return activity_place1;
    }

    public void setActivity_place1(String activity_place1) {
        this.activity_place1 = activity_place1;
    }

    public String getActivity_start_time() {
        return activity_start_time;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public String getActivity_end_time() {
        return activity_end_time;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public String getActivity_place2() {
        return activity_place2;
    }

    public void setActivity_place2(String activity_place2) {
        this.activity_place2 = activity_place2;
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

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public String getActivity_old_price() {
        return activity_old_price;
    }

    public void setActivity_old_price(String activity_old_price) {
        this.activity_old_price = activity_old_price;
    }

    public String getActivity_arrange1() {
        return activity_arrange1;
    }

    public void setActivity_arrange1(String activity_arrange1) {
        this.activity_arrange1 = activity_arrange1;
    }

    public String getActivity_arrange2() {
        return activity_arrange2;
    }

    public void setActivity_arrange2(String activity_arrange2) {
        this.activity_arrange2 = activity_arrange2;
    }

    public String getActivity_arrange3() {
        return activity_arrange3;
    }

    public void setActivity_arrange3(String activity_arrange3) {
        this.activity_arrange3 = activity_arrange3;
    }

    public String getActivity_arrange4() {
        return activity_arrange4;
    }

    public void setActivity_arrange4(String activity_arrange4) {
        this.activity_arrange4 = activity_arrange4;
    }

    public String getActivity_content() {
        return activity_content;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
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

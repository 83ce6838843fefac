/*
 * Plain holder of three public, mutable fields that the constructor sets together. There are no
 * getters.
 */
package com.jalvomex.myapplication.bean;

/**
 * 弹出菜单的一项：id 用于区分点击的是哪一项，resId 为图标，text 为文字。
 */
public class PopMenuMoreItem {

    public int id;
    public int resId;
    public String text;

    public PopMenuMoreItem(int id, int resId, String text) {
        this.id = id;
        this.resId = resId;
        this.text = text;
    }
}

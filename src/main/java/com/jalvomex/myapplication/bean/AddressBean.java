/*
 * Holds one shipping address as strings: a recipient name, a phone, the province, city and area, a
 * detailed line and the owning user_id. Each field has a getter and setter, and nothing validates
 * or formats the values.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * AddressBean,用户地址信息
 */

public class AddressBean extends BaseBean {

    /**
     * Every field is a String that starts as null, so reading an unfilled address gives null, not
     * an empty string.
     */
    private String shipping_address_name;
    private String shipping_address_phone;
    /**
     * Province, city and area are separate fields. No method here joins them into one display
     * string, so callers must combine them.
     */
    private String shipping_address_province;
    private String shipping_address_city;
    private String shipping_address_area;
    /**
     * Links the address to its user. Nothing in this class requires it to be set.
     */
    private String user_id;

    public String getShipping_address_name() {
        return shipping_address_name;
    }

    public void setShipping_address_name(String shipping_address_name) {
        this.shipping_address_name = shipping_address_name;
    }

    public String getShipping_address_phone() {
        return shipping_address_phone;
    }

    public void setShipping_address_phone(String shipping_address_phone) {
        this.shipping_address_phone = shipping_address_phone;
    }

    public String getShipping_address_province() {
        return shipping_address_province;
    }

    public void setShipping_address_province(String shipping_address_province) {
        this.shipping_address_province = shipping_address_province;
    }

    public String getShipping_address_city() {
        return shipping_address_city;
    }

    public void setShipping_address_city(String shipping_address_city) {
        this.shipping_address_city = shipping_address_city;
    }

    public String getShipping_address_area() {
        return shipping_address_area;
    }

    public void setShipping_address_area(String shipping_address_area) {
        this.shipping_address_area = shipping_address_area;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShipping_address_detailed() {
        return shipping_address_detailed;
    }

    public void setShipping_address_detailed(String shipping_address_detailed) {
        this.shipping_address_detailed = shipping_address_detailed;
    }

    /**
     * Declared after its accessors, which Java allows. Its getter and setter read and write it
     * directly, like the other fields.
     */
    private String shipping_address_detailed;
}

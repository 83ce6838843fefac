/*
 * Wraps a single city_id string with a getter and setter; it extends no base class.
 */
package com.jalvomex.myapplication.bean;

public class CityId {
    private String city_id;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}

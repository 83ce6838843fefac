/*
 * Plain holder for an int app_state and the app_code and app_url strings, with getters and
 * setters; like CityId, it extends no base class.
 */
package com.jalvomex.myapplication.bean;

public class AppVersion {


    /**
     * An int, so it reads 0 when never set.
     */
    private int app_state;
    private String app_code;
    private String app_url;

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getApp_state() {
        return app_state;
    }

    public void setApp_state(int app_state) {
        this.app_state = app_state;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }
}

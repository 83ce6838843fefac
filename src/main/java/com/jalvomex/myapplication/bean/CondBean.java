/*
 * Holds four condition strings (age, height, education and marital status) plus a user_work
 * string, each with a getter and setter.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * Covers only part of BaseInfoBean's condition fields: it has no income, city, name_city or head
 * condition, and it adds user_work. Neither class extends the other.
 */
public class CondBean extends BaseBean {

    /**
     * Values are free strings with no format check, so any text, or null, passes through
     * unchanged.
     */
    private String condition_age;
    private String condition_height;
    private String condition_education;
    private String condition_marital_status;

    public String getUser_work() {
        return user_work;
    }

    public void setUser_work(String user_work) {
        this.user_work = user_work;
    }

    /**
     * Declared after its accessors, which the compiler accepts. It is the only field here without
     * the condition_ prefix.
     */
    private String user_work;

    public String getCondition_age() {
        return condition_age;
    }

    public void setCondition_age(String condition_age) {
        this.condition_age = condition_age;
    }

    public String getCondition_height() {
        return condition_height;
    }

    public void setCondition_height(String condition_height) {
        this.condition_height = condition_height;
    }

    public String getCondition_education() {
        return condition_education;
    }

    public void setCondition_education(String condition_education) {
        this.condition_education = condition_education;
    }

    public String getCondition_marital_status() {
        return condition_marital_status;
    }

    public void setCondition_marital_status(String condition_marital_status) {
        this.condition_marital_status = condition_marital_status;
    }
}

/*
 * Smaller profile holder, extending BaseBean, with twelve string fields: nickname, head, sex, age,
 * height, income, education, signature, level, user_gz and two city fields. Each field has a
 * getter and setter. Many names match fields in BaseInfoBean, but neither class extends the other,
 * so moving data between them has to be done field by field.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class BasicBean extends BaseBean {

    private String user_nicname;

    private String user_head;

    private String user_sex;

    /**
     * Age stays a string, so comparing or sorting ages needs parsing. As text, "9" sorts after
     * "10" because '9' is greater than '1'.
     */
    private String user_age;

    /**
     * Height, income and education are strings as well, with no units or range checks applied.
     */
    private String user_height;

    private String user_income;

    private String user_education;

    private String user_signature;

    /**
     * A string here, like the other fields. No level values are checked.
     */
    private String user_level;

    private String user_gz;

    /**
     * Both city fields are stored, and neither is filled from the other.
     */
    private String user_city;

    private String user_name_city;

    public String getUser_nicname() {
        return user_nicname;
    }

    public void setUser_nicname(String user_nicname) {
        this.user_nicname = user_nicname;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_income() {
        return user_income;
    }

    public void setUser_income(String user_income) {
        this.user_income = user_income;
    }

    public String getUser_education() {
        return user_education;
    }

    public void setUser_education(String user_education) {
        this.user_education = user_education;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_name_city() {
        return user_name_city;
    }

    public void setUser_name_city(String user_name_city) {
        this.user_name_city = user_name_city;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_gz() {
        return user_gz;
    }

    public void setUser_gz(String user_gz) {
        this.user_gz = user_gz;
    }
}

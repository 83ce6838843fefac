/*
 * Carries a user profile as strings: identity and display fields (aid, head, nickname, sex, age,
 * birthday, level, status), personal details (marital status, education, children, house, income,
 * height, work, position, two city fields, address, zodiac, constellation, signature), three
 * counters and an open flag. A group of condition_ fields is kept beside these profile fields.
 * Every field is set and read through its own plain accessor, with no validation, and no field is
 * derived from another. toStrings gives a one-line text dump of part of the profile.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class BaseInfoBean<T> extends BaseBean{

    private String user_aid;

    private String user_head;

    private String user_nicname;

    private String user_sex;

    private String user_marital_status;

    /**
     * Kept apart from user_city. Both are stored and returned independently, so code that needs
     * one must not assume the other holds the same value.
     */
    private String user_name_city;

    private String user_education;

    private String user_children;

    private String user_house;

    private String user_signature;

    /**
     * Constellation and zodiac are separate stored strings. Neither is computed from
     * user_birthday.
     */
    private String user_constellation;

    /**
     * Age and birthday are separate fields, and nothing here derives one from the other, so they
     * can disagree if they are set separately.
     */
    private String user_age;

    private String user_zodiac;

    private String user_income;

    private String user_city;

    private String user_work;

    private String user_height;

    private String user_status;

    /**
     * The three counters are strings, not ints. A missing count reads as null, and any arithmetic
     * needs parsing first.
     */
    private String f_count;

    private String g_count;

    private String a_count;

    /**
     * A string flag whose values are not checked here.
     */
    private String user_open;

    private String user_position;
    //条件
    private String condition_age;
    /**
     * Condition values are free strings with no range or format checks. The setters accept an
     * empty string or null alike.
     */
    private String condition_height;
    private String condition_education;
    private String condition_income;
    /**
     * Kept separate from condition_city, in the same way that user_name_city is kept separate from
     * user_city.
     */
    private String condition_name_city;
    private String condition_head;
    private String condition_marital_status;
    private String condition_city;

    /**
     * user_level is declared below its accessors. Java allows fields anywhere in the class body,
     * so this order does not change behaviour.
     */
    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    private String user_level;

    public String getUser_position() {
        return user_position;
    }

    public void setUser_position(String user_position) {
        this.user_position = user_position;
    }

    public String getUser_work() {
        return user_work;
    }

    public void setUser_work(String user_work) {
        this.user_work = user_work;
    }

    public String getUser_zodiac() {
        return user_zodiac;
    }

    public void setUser_zodiac(String user_zodiac) {
        this.user_zodiac = user_zodiac;
    }

    public String getUser_children() {
        return user_children;
    }

    public void setUser_children(String user_children) {
        this.user_children = user_children;
    }

    public String getUser_house() {
        return user_house;
    }

    public void setUser_house(String user_house) {
        this.user_house = user_house;
    }

    public String getUser_marital_status() {
        return user_marital_status;
    }

    public void setUser_marital_status(String user_marital_status) {
        this.user_marital_status = user_marital_status;
    }

    public String getUser_name_city() {
        return user_name_city;
    }

    public void setUser_name_city(String user_name_city) {
        this.user_name_city = user_name_city;
    }

    public String getCondition_name_city() {
        return condition_name_city;
    }

    public void setCondition_name_city(String condition_name_city) {
        this.condition_name_city = condition_name_city;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_aid() {
        return user_aid;
    }

    public void setUser_aid(String user_aid) {
        this.user_aid = user_aid;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_nicname() {
        return user_nicname;
    }

    public void setUser_nicname(String user_nicname) {
        this.user_nicname = user_nicname;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }

    /**
     * Returns the same user_signature String as getUser_signature. JavaBeans introspection treats
     * an is-prefixed accessor as a property getter only for boolean, so for this String field
     * getUser_signature is the accessor that counts.
     */
    public String isUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getA_count() {
        return a_count;
    }

    public void setA_count(String a_count) {
        this.a_count = a_count;
    }

    public String getG_count() {
        return g_count;
    }

    public void setG_count(String g_count) {
        this.g_count = g_count;
    }

    public String getF_count() {
        return f_count;
    }

    public void setF_count(String f_count) {
        this.f_count = f_count;
    }

    /**
     * Reads the same field as isUser_signature. setUser_signature is the only writer.
     */
    public String getUser_signature() {
        return user_signature;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    /**
     * Declared after its accessors. It is not included in the toStrings output.
     */
    private String user_birthday;

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_education() {
        return user_education;
    }

    public void setUser_education(String user_education) {
        this.user_education = user_education;
    }

    public String getUser_adress() {
        return user_adress;
    }

    public void setUser_adress(String user_adress) {
        this.user_adress = user_adress;
    }

    /**
     * Declared after its accessors and also left out of toStrings.
     */
    private String user_adress;

    public String getUser_income() {
        return user_income;
    }

    public void setUser_income(String user_income) {
        this.user_income = user_income;
    }

    public String getUser_open() {
        return user_open;
    }

    public void setUser_open(String user_open) {
        this.user_open = user_open;
    }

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

    public String getCondition_income() {
        return condition_income;
    }

    public void setCondition_income(String condition_income) {
        this.condition_income = condition_income;
    }

    public String getCondition_city() {
        return condition_city;
    }

    public void setCondition_city(String condition_city) {
        this.condition_city = condition_city;
    }

    public String getCondition_head() {
        return condition_head;
    }

    public void setCondition_head(String condition_head) {
        this.condition_head = condition_head;
    }

    public String getCondition_marital_status() {
        return condition_marital_status;
    }

    public void setCondition_marital_status(String condition_marital_status) {
        this.condition_marital_status = condition_marital_status;
    }



    /**
     * Builds a text dump of a subset of fields: aid, head, nickname, age, sex, level, status,
     * constellation, signature, position, open and the three counts. Every other profile field and
     * every condition field is left out. Labels are appended with no separator, and StringBuilder
     * writes a null String as "null". For example, user_aid "5" with a null user_head starts the
     * output as user_aid:5user_head:null. The method does not override toString, so string
     * conversion of the bean never calls it.
     */
    public String toStrings(){
        StringBuilder stringBuilder = new StringBuilder();
        // The append order fixes the output order. a_count comes before g_count and f_count, which
        // is the reverse of the order in which the fields are declared.
        stringBuilder.append("user_aid:").append(user_aid).append("user_head:").append(user_head)
                .append("user_nicname:").append(user_nicname).append("user_age:").append(user_age)
                .append("user_sex:").append(user_sex).append("user_level:").append(user_level).
                append("user_status:").append(user_status).append("user_constellation:")
                .append(user_constellation).append("user_signature:").append(user_signature)
                .append("user_position:").append(user_position).
                append("user_open:").append(user_open).
                append("a_count:").append(a_count).append("g_count:").
                append(g_count).append("f_count:").append(f_count);
        return stringBuilder.toString();
    }
}

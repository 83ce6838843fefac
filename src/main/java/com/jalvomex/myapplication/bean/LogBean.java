/*
 * Represents one recharge or spending log entry as seven text fields with plain getters and
 * setters. Nothing is derived or validated.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class LogBean extends BaseBean {
//    字段	名称	类型	备注
//  1	recharge_log_type	string	事件类型
//  2	recharge_log_content	string	记录的内容
//  3	recharge_log_zonge	string	消费总额度
//  4	recharge_log_chong	string	充值额度
//  5	recharge_log_zeng	string	赠送额度
//  6	recharge_log_time	string	消费的时间
//  7	recharge_log_endtime	string	充值的余额
;
    /**
     * All amounts, including zonge, chong and zeng, are Strings and must be parsed before
     * arithmetic. BigDecimal keeps decimal text such as "0.10" exact, where double would not.
     */
    private String recharge_log_type;
    private String recharge_log_content;
    private String recharge_log_zonge;
    private String recharge_log_chong;
    private String recharge_log_zeng;
    /**
     * recharge_log_time is also text. No date parsing happens here, so callers format or compare
     * it themselves.
     */
    private String recharge_log_time;
    /**
     * Opaque text like the rest; the class attaches no meaning, format or unit to it.
     */
    private String recharge_log_endtime;

    public String getRecharge_log_type() {
        return recharge_log_type;
    }

    /**
     * The type code is kept as text here, whereas MemberBean types the same key as an int.
     */
    public void setRecharge_log_type(String recharge_log_type) {
        this.recharge_log_type = recharge_log_type;
    }

    public String getRecharge_log_content() {
        return recharge_log_content;
    }

    public void setRecharge_log_content(String recharge_log_content) {
        this.recharge_log_content = recharge_log_content;
    }

    public String getRecharge_log_zonge() {
        return recharge_log_zonge;
    }

    public void setRecharge_log_zonge(String recharge_log_zonge) {
        this.recharge_log_zonge = recharge_log_zonge;
    }

    public String getRecharge_log_chong() {
        return recharge_log_chong;
    }

    public void setRecharge_log_chong(String recharge_log_chong) {
        this.recharge_log_chong = recharge_log_chong;
    }

    public String getRecharge_log_zeng() {
        return recharge_log_zeng;
    }

    public void setRecharge_log_zeng(String recharge_log_zeng) {
        this.recharge_log_zeng = recharge_log_zeng;
    }

    public String getRecharge_log_time() {
        return recharge_log_time;
    }

    public void setRecharge_log_time(String recharge_log_time) {
        this.recharge_log_time = recharge_log_time;
    }

    public String getRecharge_log_endtime() {
        return recharge_log_endtime;
    }

    public void setRecharge_log_endtime(String recharge_log_endtime) {
        this.recharge_log_endtime = recharge_log_endtime;
    }
}

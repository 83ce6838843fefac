/*
 * Holds a member's recharge record and membership window, mixing text and int fields.
 * recharge_log_type, recharge_log_zeng, recharge_log_time and recharge_log_endtime are ints, and
 * the remaining values are Strings. The int fields default to 0 when never set, so an absent value
 * cannot be told apart from an explicit 0.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class MemberBean extends BaseBean {
//    4	recharge_log_type	string	0:会员
//    5	recharge_log_content	string	充值内容
//    6	recharge_log_zonge	string	充值总额(比总添加的多或者等于总添加金额)
//    7	recharge_log_chong	string	充值额
//    8	recharge_log_zeng	int	赠送额
//    9	recharge_log_time	int	充值时间(当天时间)
//    10	recharge_log_endtime	int	到期时间
//    11	recharge_log_yue	string	钻石余额

    private String user_id;
    /**
     * The same key as LogBean's recharge_log_type but typed int here, so code moving values
     * between the two beans must convert between text and number.
     */
    private int recharge_log_type;
    private String recharge_log_content;
    private String recharge_log_zonge;
    private String recharge_log_chong;
    private int recharge_log_zeng;
    /**
     * Held in an int, so a value above 2147483647 cannot be stored. The class does no unit
     * conversion.
     */
    private int recharge_log_time;
    private int recharge_log_endtime;
    /**
     * The balance is kept as text, so parse it before comparing with amounts; string comparison
     * puts "9" after "10".
     */
    private String recharge_log_yue;

    /**
     * user_member_start and user_member_end are not in the table above. Both are plain text, with
     * no parsing and no ordering check between them.
     */
    private String user_member_start;
    private String user_member_end;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getRecharge_log_type() {
        return recharge_log_type;
    }

    /**
     * Accepts any int, with no range check limiting it to the codes listed above.
     */
    public void setRecharge_log_type(int recharge_log_type) {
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

    public int getRecharge_log_zeng() {
        return recharge_log_zeng;
    }

    public void setRecharge_log_zeng(int recharge_log_zeng) {
        this.recharge_log_zeng = recharge_log_zeng;
    }

    public int getRecharge_log_time() {
        return recharge_log_time;
    }

    public void setRecharge_log_time(int recharge_log_time) {
        this.recharge_log_time = recharge_log_time;
    }

    public int getRecharge_log_endtime() {
        return recharge_log_endtime;
    }

    public void setRecharge_log_endtime(int recharge_log_endtime) {
        this.recharge_log_endtime = recharge_log_endtime;
    }

    public String getRecharge_log_yue() {
        return recharge_log_yue;
    }

    public void setRecharge_log_yue(String recharge_log_yue) {
        this.recharge_log_yue = recharge_log_yue;
    }

    public String getUser_member_start() {
        return user_member_start;
    }

    public void setUser_member_start(String user_member_start) {
        this.user_member_start = user_member_start;
    }

    public String getUser_member_end() {
        return user_member_end;
    }

    public void setUser_member_end(String user_member_end) {
        this.user_member_end = user_member_end;
    }
}

/*
 * Describes one recharge option as five text fields: an id, two title lines, a score and a bonus.
 * Unlike the other beans it does not extend BaseBean, so nothing defined there applies to it.
 */
package com.jalvomex.myapplication.bean;

public class RechargesetBean {

/**
 * recharge_set_id : 1 //id
 * recharge_set_info : 美拍送会员 //标题
 * recharge_set_info2 : 用人民币购买积分 //标题
 * recharge_set_score : 30 //积分
 * recharge_set_zeng : 0 //赠送
 */

    private String recharge_set_id;
    private String recharge_set_info;
    private String recharge_set_info2;
    /**
     * Score and bonus are text and must be parsed before arithmetic. Integer.parseInt("30") gives
     * 30, while null or non-digit input throws NumberFormatException.
     */
    private String recharge_set_score;
    /**
     * Null when not supplied; no default of zero is set.
     */
    private String recharge_set_zeng;

    public String getRecharge_set_id() {
        return recharge_set_id;
    }

    public void setRecharge_set_id(String recharge_set_id) {
        this.recharge_set_id = recharge_set_id;
    }

    public String getRecharge_set_info() {
        return recharge_set_info;
    }

    public void setRecharge_set_info(String recharge_set_info) {
        this.recharge_set_info = recharge_set_info;
    }

    public String getRecharge_set_info2() {
        return recharge_set_info2;
    }

    public void setRecharge_set_info2(String recharge_set_info2) {
        this.recharge_set_info2 = recharge_set_info2;
    }

    public String getRecharge_set_score() {
        return recharge_set_score;
    }

    public void setRecharge_set_score(String recharge_set_score) {
        this.recharge_set_score = recharge_set_score;
    }

    public String getRecharge_set_zeng() {
        return recharge_set_zeng;
    }

    public void setRecharge_set_zeng(String recharge_set_zeng) {
        this.recharge_set_zeng = recharge_set_zeng;
    }
}

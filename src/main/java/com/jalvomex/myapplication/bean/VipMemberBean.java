/*
 * Describes one VIP plan from VipBean's list: an id, a term label, a price, a bonus and a
 * duration, all text with plain accessors.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class VipMemberBean extends BaseBean {
    private String member_type_id;
    private String member_type_term;
    /**
     * The price keeps its decimal text, as in the sample "5000.00" in VipBean. Parse it with
     * BigDecimal to keep cents exact before arithmetic.
     */
    private String member_type_price;
    private String member_type_zeng;
    /**
     * Kept as display text, with no conversion to a time span here.
     */
    private String member_type_long;

    public String getMember_type_id() {
        return member_type_id;
    }

    public void setMember_type_id(String member_type_id) {
        this.member_type_id = member_type_id;
    }

    public String getMember_type_term() {
        return member_type_term;
    }

    public void setMember_type_term(String member_type_term) {
        this.member_type_term = member_type_term;
    }

    public String getMember_type_price() {
        return member_type_price;
    }

    public void setMember_type_price(String member_type_price) {
        this.member_type_price = member_type_price;
    }

    public String getMember_type_zeng() {
        return member_type_zeng;
    }

    public void setMember_type_zeng(String member_type_zeng) {
        this.member_type_zeng = member_type_zeng;
    }

    public String getMember_type_long() {
        return member_type_long;
    }

    public void setMember_type_long(String member_type_long) {
        this.member_type_long = member_type_long;
    }
}

/*
 * Carries a user's level, a level description, a membership info line and the list of VIP plans,
 * each plan a VipMemberBean. The scalar fields are text, and the list is held by reference, so
 * getters hand back the stored objects themselves.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.List;

public class VipBean extends BaseBean {
    /**
     * user_level : 2
     * user_level_info : 普通用户
     * member_info : 会员到期时间：2017-08-01 20:00:00
     * vips : [{"member_type_id":"1","member_type_term":"VIP1","member_type_price":"5000.00","member_type_zeng":"2000","member_type_long":"1个月"},{"member_type_id":"0","member_type_term":"VIP2","member_type_price":"5000.00","member_type_zeng":"2000","member_type_long":"1个月"},{"member_type_id":"0","member_type_term":"VIP3","member_type_price":"5000.00","member_type_zeng":"2000","member_type_long":"1个月"},{"member_type_id":"0","member_type_term":"VIP4","member_type_price":"5000.00","member_type_zeng":"2000","member_type_long":"1个月"},{"member_type_id":"0","member_type_term":"VIP5","member_type_price":"5000.00","member_type_zeng":"2000","member_type_long":"1个月"}]
     */

    private String user_level;
    /**
     * user_level_info and member_info are display text as received, and no parsing of member_info
     * happens here.
     */
    private String user_level_info;
    private String member_info;
    /**
     * member_type_id : 1
     * member_type_term : VIP1
     * member_type_price : 5000.00
     * member_type_zeng : 2000
     * member_type_long : 1个月
     */

    private List<VipMemberBean> vips;

    public String getUser_level() {
        return user_level;
    }

    /**
     * The level is text, so parse it before comparing numerically; as Strings, "10" sorts before
     * "2".
     */
    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_level_info() {
        return user_level_info;
    }

    public void setUser_level_info(String user_level_info) {
        this.user_level_info = user_level_info;
    }

    public String getMember_info() {
        return member_info;
    }

    public void setMember_info(String member_info) {
        this.member_info = member_info;
    }

    /**
     * Returns the live list, or null if it was never set, so check for null before iterating.
     */
    public List<VipMemberBean> getVips() {
        return vips;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setVips(List<VipMemberBean> vips) {
        this.vips = vips;
    }


}

/*
 * Groups the pieces of one profile page into a single object: a contact count, nested objects for
 * cover, basic, info and cond, a GiftBean, yunxin_id and a level. Each accessor only reads or
 * replaces its field.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class HomeBean extends BaseBean {
//    1	friend_count	string	联系人的数量
//    2	cover	Object	封面
//    3	basic	Object	基本信息
//    4	info	Object	其他信息
//    5	cond	Object	择偶条件
//    6	gift	Object	礼物墙
//    7	friend	Array	朋友圈列表
//    8	yunxin_id	string	云信账号
//    9	u_level	string	用户会员等级

    private String friend_count;
    /**
     * CoverBean, BasicBean, InfoBean and CondBean are separate types, and each of these fields is
     * null until assigned.
     */
    private CoverBean cover;
    private BasicBean basic;
    private InfoBean info;
    private CondBean cond;
    private GiftBean gift;
    /**
     * Typed as Object rather than a list, so callers get no element type and must check the
     * runtime class and cast before iterating.
     */
    private Object friend;
    private String yunxin_id;
    private String u_level;

    public String getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(String friend_count) {
        this.friend_count = friend_count;
    }

    public CoverBean getCover() {
        return cover;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public CondBean getCond() {
        return cond;
    }

    public void setCond(CondBean cond) {
        this.cond = cond;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public Object getFriend() {
        return friend;
    }

    public void setFriend(Object friend) {
        this.friend = friend;
    }

    public String getYunxin_id() {
        return yunxin_id;
    }

    public void setYunxin_id(String yunxin_id) {
        this.yunxin_id = yunxin_id;
    }

    /**
     * u_level is text, so compare it as a string or parse it before treating it as a number.
     */
    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }
}

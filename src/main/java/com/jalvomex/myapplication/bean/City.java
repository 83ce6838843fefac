/*
 * Mutable city record with id, name and spelling. CityPickerActivity fills an empty spelling from
 * the name and then sorts by it.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 城市：id、名称、拼音。要作为 Intent 参数传递，故可序列化。
 */
public class City extends BaseBean {

    private String id;
    private String name;
    /**
     * This may arrive empty. The picker's sort relies on it being filled in first.
     */
    private String spell;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}

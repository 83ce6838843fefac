/*
 * Holds one system message: its id, content, creat_time and an is_read flag, all as text with
 * plain accessors.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class SystemBean extends BaseBean {
    /**
     * The read flag is a String, so compare its text rather than treating it as a boolean, and
     * expect null when it is unset.
     */
    private String is_read;
    private String system_id;
    private String system_content;
    /**
     * Spelled creat_time, and the accessors follow that same spelling.
     */
    private String creat_time;

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public String getSystem_content() {
        return system_content;
    }

    public void setSystem_content(String system_content) {
        this.system_content = system_content;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }
}

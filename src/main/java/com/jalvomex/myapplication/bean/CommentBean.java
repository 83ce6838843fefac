/*
 * Data for one comment, extending BaseBean: the comment id and content, the author's id, head and
 * nickname, and a creation time. All fields are strings with getters and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class CommentBean extends BaseBean {

   private String friends_circle_comments_id;

   /**
    * Author fields are stored on each comment object. They hold whatever was set here, and no user
    * record is looked up.
    */
   private String user_id;

   private String user_head;

   private String user_nicname;

   /**
    * Kept as an unparsed string, with no format enforced.
    */
   private String create_time;

   /**
    * Stored exactly as given. No length limit, trimming or escaping is applied in this class.
    */
   private  String friends_circle_comments_content;

    public String getFriends_circle_comments_id() {
        return friends_circle_comments_id;
    }

    public void setFriends_circle_comments_id(String friends_circle_comments_id) {
        this.friends_circle_comments_id = friends_circle_comments_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFriends_circle_comments_content() {
        return friends_circle_comments_content;
    }

    public void setFriends_circle_comments_content(String friends_circle_comments_content) {
        this.friends_circle_comments_content = friends_circle_comments_content;
    }
}

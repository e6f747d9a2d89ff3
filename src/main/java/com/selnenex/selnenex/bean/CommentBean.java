/*
 * One comment with every field kept as the string it arrives as. TopCommentAdapter shows only
 * user_name and comment, and any field absent from the data stays null.
 */
package com.selnenex.selnenex.bean;

/**
 * 评论 (one entry of list_comment's retdata).
 */

public class CommentBean {
    private String id;
    private String user_name;
    private String comment;
    /**
     * Kept as the raw string, so any date handling is left to the reader.
     */
    private String add_time;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getComment() {
        return comment;
    }

    public String getAdd_time() {
        return add_time;
    }
}

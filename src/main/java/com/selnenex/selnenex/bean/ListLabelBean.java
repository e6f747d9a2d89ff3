/*
 * Serializable label, so it can be put into an Intent or Bundle; id and name stay null unless
 * deserialization sets them.
 */
package com.selnenex.selnenex.bean;

import java.io.Serializable;

/**
 * 标签
 */

public class ListLabelBean implements Serializable {
    private String id;
    private String name;

    public ListLabelBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Menu entry whose select flag the caller toggles; HomeLeftAdapter reads it on every bind to pick
 * the row's color and selected state.
 */
package com.selnenex.selnenex.bean;

/**
 * 侧滑菜单的一项
 */

public class HomeLeftBean {
    private String table;
    private boolean select;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

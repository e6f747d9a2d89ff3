/*
 * Holds one page of a paged goods list: the counts and page position sent with it, plus that
 * page's ListmodityBean items. The setters do no checks, so every value is whatever the sender
 * set.
 */
package com.selnenex.selnenex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分页列表
 */

public class AllModityBean implements Serializable {
    private int tatal;//商品总数(总数>保存总数才显示下一页)
    private int pageSize;
    private int pageCurrent;
    private int pagetatal;
    /**
     * Items of the current page only; toString prints each one through its own toString.
     */
    private List<ListmodityBean> list;

    public int getTatal() {
        return tatal;
    }

    public void setTatal(int tatal) {
        this.tatal = tatal;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public int getPagetatal() {
        return pagetatal;
    }

    public void setPagetatal(int pagetatal) {
        this.pagetatal = pagetatal;
    }

    public List<ListmodityBean> getList() {
        return list;
    }

    public void setList(List<ListmodityBean> list) {
        this.list = list;
    }

    /**
     * Includes the whole list, so the output grows with the page size.
     */
    @Override
    public String toString() {
        return "AllModityBean{" +
                "tatal=" + tatal +
                ", pageSize=" + pageSize +
                ", pageCurrent=" + pageCurrent +
                ", pagetatal=" + pagetatal +
                ", list=" + list +
                '}';
    }
}

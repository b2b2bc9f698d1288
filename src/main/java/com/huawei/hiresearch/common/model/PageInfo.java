/*
 * Page size and page index for a paged query, both fixed at construction.
 */
package com.huawei.hiresearch.common.model;

/**
 * 分页查询条件
 */
public class PageInfo {
    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * No validation is done: zero or negative values are stored unchanged and there are no
     * setters.
     */
    public PageInfo(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}

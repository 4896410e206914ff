package com.syvenor.bean;

/**
 * Paging state of one list: the next page to load, whether a load is running and whether more
 * pages exist.
 */
public class PageInfo {
    private int page = 1;
    private int pageSize = 20;
    private boolean loading;
    private boolean hasMore = true;

    public static PageInfo init() {
        return new PageInfo();
    }

    public static PageInfo init(int pageSize) {
        PageInfo info = new PageInfo();
        info.pageSize = pageSize;
        return info;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}

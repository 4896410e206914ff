/*
 * Holds one stored search, with its key, type, a time kept as text and a count. All are set by the
 * constructor and can be read or replaced through the accessors.
 */
package com.syvenor.bean;

/**
 * 搜索记录
 */
public class SearchStore {
    String searchKey;
    int searchType;
    /**
     * updateAt is a String, so ordering by it follows string order, and that matches time order
     * only if the text format allows it.
     */
    String updateAt;
    int count;

    public SearchStore(String searchKey, int searchType, String updateAt, int count) {
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.updateAt = updateAt;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}

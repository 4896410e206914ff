/*
 * Describes one subtitle choice by title and index, with a link to an InnerSubtitleBean. It gives
 * its title as the sort key through SortProvider and is Serializable for Java serialization.
 */
package com.syvenor.bean;

import com.syvenor.utils.SortProvider;

import java.io.Serializable;

public class SubtitleBean  implements SortProvider, Serializable {
    private String title;
    private int index;

    /**
     * Java serialization of a SubtitleBean also writes this object. If the value is non-null and
     * its class is not Serializable, writing fails with NotSerializableException.
     */
    private InnerSubtitleBean innerSubtitleBean;

    public SubtitleBean(String title, int index,InnerSubtitleBean innerSubtitleBean) {
        this.title = title;
        this.index = index;
        this.innerSubtitleBean=innerSubtitleBean;
    }

    public int getIndex() {
        return index;
    }

    public InnerSubtitleBean getInnerSubtitleBean() {
        return innerSubtitleBean;
    }

    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInnerSubtitleBean(InnerSubtitleBean innerSubtitleBean) {
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Describes one audio track: its title, index, language, an int disposition and a handler name. It
 * serves as a SortProvider whose sort key is the title, and it is Serializable so a track can be
 * passed whole.
 */
package com.syvenor.bean;

import com.syvenor.utils.SortProvider;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so Java computes one from the class shape. Changing the fields
 * stops older serialized copies from being read.
 */
public class AudioBean implements SortProvider, Serializable {

    private String title;

    private int index; // audio 索引编号


    private String language;
    private int disposition;
    private String handlerName;

    public int getDisposition() {
        return disposition;
    }

    public String getHandlerName() {
        return handlerName;
    }

    /**
     * This is the only constructor and it sets all five fields. The two Strings and two ints are
     * interleaved, so swapped arguments of the same type still compile.
     */
    public AudioBean(String title, int index, String language, int disposition, String handlerName) {
        this.title = title;
        this.index = index;
        this.language = language;
        this.disposition = disposition;
        this.handlerName = handlerName;
    }

    public int getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the title unchanged as the sort key, so a track with a null title yields null here.
     */
    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setDisposition(int disposition) {
        this.disposition = disposition;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

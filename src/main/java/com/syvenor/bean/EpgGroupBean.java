/*
 * Groups a list of LiveEpgBean entries under one start time and show name. The list is stored and
 * returned by reference without copying, so a change made through getEpgList shows in this object.
 */
package com.syvenor.bean;

import java.util.List;

public class EpgGroupBean {

    String startTime;
    String showName;
    List<LiveEpgBean> epgList;

    public EpgGroupBean(String startTime, String showName, List<LiveEpgBean> epgList) {
        this.startTime = startTime;
        this.showName = showName;
        this.epgList = epgList;
    }

    public List<LiveEpgBean> getEpgList() {
        return epgList;
    }


    public String getShowName() {
        return showName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEpgList(List<LiveEpgBean> epgList) {
        this.epgList = epgList;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}

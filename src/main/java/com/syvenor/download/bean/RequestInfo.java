/*
 * Serializable carrier pairing a command code with the DownloadInfo it applies to.
 */
package com.syvenor.download.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

import command.DictateNames;

public class RequestInfo implements Serializable {

    private int dictate; // 指令
    private DownloadInfo downloadInfo;

    public int getDictate() {
        return dictate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDictate(int dictate) {
        this.dictate = dictate;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the dictate through DictateNames.of so logs show a name, not the raw int;
        // downloadInfo uses its own toString and prints null when unset.
        return "RequestInfo{" +
                "dictate=" + DictateNames.of(dictate) +
                ", downloadInfo=" + downloadInfo +
                '}';
    }
}

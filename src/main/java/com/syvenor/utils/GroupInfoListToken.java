/*
 * Gson type token for List<GroupInfo>, used by LiveManager to parse its cache file. It stores the
 * manager but never reads it.
 */
package com.syvenor.utils;

import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.GroupInfo;

import java.util.List;

class GroupInfoListToken extends TypeToken<List<GroupInfo>> {
    public final LiveManager liveManager;

    public GroupInfoListToken(LiveManager liveManager) {
        this.liveManager = liveManager;
    }
}

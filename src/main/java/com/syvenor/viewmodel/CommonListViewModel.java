/*
 * Loads two locally stored video lists, continue watching and watch history, from CommonUtils into
 * LiveData. Each load puts a new LiveData in its field and posts either the list or an empty list,
 * never null.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvenor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonListViewModel extends BaseViewModel {
    public LiveData firstList;
    public LiveData secondList;

    public CommonListViewModel() {
    }

    public void loadFirstList(Context context) {
        MutableLiveData liveData = new MutableLiveData();
        // The field is replaced before posting, so observers must attach to the new object after
        // each call.
        firstList = liveData;
        List result = CommonUtils.getContinueWatching(context);
        // A null result and an empty result both become an empty ArrayList, so observers need no
        // null check.
        if (result != null && !result.isEmpty()) {
            liveData.postValue(result);
        } else {
            liveData.postValue(new ArrayList<>());
        }
    }

    public void loadSecondList(Context context) {
        MutableLiveData liveData = new MutableLiveData();
        secondList = liveData;
        // Same rule as loadFirstList: null or empty history is posted as an empty list.
        List result = CommonUtils.getWatchHistory(context);
        if (result != null && !result.isEmpty()) {
            liveData.postValue(result);
        } else {
            liveData.postValue(new ArrayList<>());
        }
    }
}

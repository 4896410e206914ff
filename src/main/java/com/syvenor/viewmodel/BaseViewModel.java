/*
 * Base view model holding one untyped message LiveData. Its two helpers publish an error text and
 * dismiss the current toast; showError also shows the text in a new toast.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvenor.utils.CommonUtils;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData messageSource = new MutableLiveData();
    public LiveData message = messageSource;

    public void showError(Context context, String message) {
        // setValue limits both helpers to main-thread callers.
        messageSource.setValue(message);
        CommonUtils.dismissToast();
        CommonUtils.showToastOnMainThread(context, message);
    }

    public void showErrorWithoutDialog(Context context, String message) {
        messageSource.setValue(message);
        CommonUtils.dismissToast();
    }
}

package com.syvenor.viewmodel;

/**
 * View model of the old history screen (HistoryActivity); its two lists load in their own
 * fragments.
 */
public class HistoryViewModel extends BaseViewModel {
}

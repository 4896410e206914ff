package com.syvenor.viewmodel;

/**
 * View model of the picker and progress screens (SelectActivity, LoadingActivity); they keep no
 * state of their own in it.
 */
public class VideoViewModel extends BaseViewModel {
}

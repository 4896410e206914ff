package com.syvenor.viewmodel;

/**
 * View model of the launch screen. The splash does its start-up work itself, so this holds only
 * what BaseViewModel gives.
 */
public class SplashViewModel extends BaseViewModel {
}

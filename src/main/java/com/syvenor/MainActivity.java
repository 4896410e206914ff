package com.syvenor;

import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syvenor.utils.NetworkChangeReceiver;

import app.liveplayer.LivePlayerPlugin;

import analytics2.VideoCloudPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Activity whose lifecycle callbacks and helpers are implemented in native code. The inPip and
 * wasInPip flags and the receivers are public fields, so that code can reach them.
 */
public class MainActivity extends FlutterActivity {
    public boolean inPip;
    public boolean wasInPip;
    public LivePlayerPlugin livePlayerPlugin;
    public LivePipActionReceiver pipActionReceiver;
    public NetworkChangeReceiver networkReceiver;

    // The methods below are implemented in native code.
    @Override
    public native void f(FlutterEngine flutterEngine);

    @Override
    public native void onCreate(Bundle saved);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public final native void E(String url);

    @Override
    public native void onUserLeaveHint();

    @Override
    public native void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig);

    private native void B();

    private native RemoteAction C();

    private native RemoteAction D();

    @Override
    public native void onResume();

    @Override
    public native void onDestroy();

    @Override
    public native void onStart();

    @Override
    public native void onRestart();

    @Override
    public native void onStop();

    public static native void A(MainActivity mainActivity, String text);

    /**
     * Turns picture-in-picture action broadcasts into previous/next live channel notifications.
     * Any other action is ignored.
     */
    public class LivePipActionReceiver extends BroadcastReceiver {
        public MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // These are two separate checks, not else-if. The action strings differ, so at most
            // one notification fires per intent.
            if ("com.syvenor.action.pip_pre".equals(intent.getAction())) {
                VideoCloudPlugin.getInstance(context).notifyPreLiveChannel();
            }
            if ("com.syvenor.action.pip_next".equals(intent.getAction())) {
                VideoCloudPlugin.getInstance(context).notifyNextLiveChannel();
            }

        }
    }
}

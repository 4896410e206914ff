package com.syvenor;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;

import com.syvenor.utils.NetworkChangeReceiver;
import com.syvenor.utils.VideoLog;

import app.liveplayer.LivePlayerPlugin;
import app.liveplayer.VodPlayerPlugin;

import analytics2.VideoCloudPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.Arrays;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * The phone shell: a Flutter activity (the Dart UI) that hosts the method-channel plugins and the
 * live picture-in-picture window. The inPip and wasInPip flags hold the current and the previous
 * PiP mode.
 */
public class MainActivity extends FlutterActivity {
    public boolean inPip;
    public boolean wasInPip;
    public LivePlayerPlugin livePlayerPlugin;
    public LivePipActionReceiver pipActionReceiver;
    public NetworkChangeReceiver networkReceiver;

    // The methods below were native (a dex2c library); these are their Java bodies.

    /**
     * configureFlutterEngine: attaches the live and VOD player plugins and the "common" channel,
     * whose Dart "enterPipMode" call comes back through onPipAction.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        livePlayerPlugin = new LivePlayerPlugin(this);
        flutterEngine.getPlugins().add(livePlayerPlugin);
        flutterEngine.getPlugins().add(new VodPlayerPlugin(this));
        VideoCloudPlugin plugin = VideoCloudPlugin.getInstance(this);
        plugin.attachEngine(flutterEngine);
        plugin.setPipListener(this::onPipAction);
    }

    /**
     * The engine is built (and configureFlutterEngine called) by super.onCreate; then the PiP
     * action and network receivers are registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        pipActionReceiver = new LivePipActionReceiver();
        pipActionReceiver.activity = this;
        IntentFilter pipFilter = new IntentFilter("com.syvenor.action.pip_pre");
        pipFilter.addAction("com.syvenor.action.pip_next");
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pipActionReceiver, pipFilter, Context.RECEIVER_EXPORTED);
            registerReceiver(networkReceiver, networkFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(pipActionReceiver, pipFilter);
            registerReceiver(networkReceiver, networkFilter);
        }
    }

    /**
     * Request 1002 is the file picker the Dart "selectFile" call opened: its uri (empty when
     * nothing was picked) answers that call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            VideoCloudPlugin.getInstance(this).replySelectFile(uri != null ? uri.toString() : "");
        }
    }

    /**
     * Handles the PipListener actions of the "common" channel: "enterPipMode" enters PiP.
     */
    public final void onPipAction(String action) {
        if ("enterPipMode".equals(action)) {
            enterLivePip();
        }
    }

    /**
     * Leaving the app tells Dart, which answers "enterPipMode" when its page plays live TV.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        VideoCloudPlugin.getInstance(this).notifyEnterPip();
    }

    /**
     * Dart switches its layout back when the PiP window returns to full screen.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        wasInPip = inPip;
        inPip = isInPipMode;
        if (wasInPip && !inPip) {
            VideoCloudPlugin.getInstance(this).exitPip();
        }
    }

    /**
     * Enters PiP with the live video's aspect ratio (16:9 when unknown or outside what PiP
     * accepts, about 1:2.39 to 2.39:1) and the previous/next channel actions.
     */
    private void enterLivePip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            Rational ratio = new Rational(16, 9);
            IjkVideoView videoView = livePlayerPlugin != null ? livePlayerPlugin.videoView : null;
            if (videoView != null && videoView.getVideoWidth() > 0 && videoView.getVideoHeight() > 0) {
                double r = videoView.getVideoWidth() / (double) videoView.getVideoHeight();
                if (r >= 0.42 && r <= 2.38) ratio = new Rational(videoView.getVideoWidth(), videoView.getVideoHeight());
            }
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            builder.setAspectRatio(ratio);
            builder.setActions(Arrays.asList(previousChannelAction(), nextChannelAction()));
            enterPictureInPictureMode(builder.build());
        } catch (Exception e) {
            VideoLog.logError("enterPip error: " + e.getMessage());
        }
    }

    // PiP button: previous live channel (LivePipActionReceiver)
    private RemoteAction previousChannelAction() {
        Intent intent = new Intent("com.syvenor.action.pip_pre").setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        Icon icon = Icon.createWithResource(this, R.mipmap.pip_pre);
        return new RemoteAction(icon, "Previous Channel", "Previous Channel", pendingIntent);
    }

    // PiP button: next live channel
    private RemoteAction nextChannelAction() {
        Intent intent = new Intent("com.syvenor.action.pip_next").setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        Icon icon = Icon.createWithResource(this, R.mipmap.pip_next);
        return new RemoteAction(icon, "Next Channel", "Next Channel", pendingIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters the receivers and frees the live stream; super destroys the engine, which
     * detaches the plugins.
     */
    @Override
    public void onDestroy() {
        if (pipActionReceiver != null) {
            unregisterReceiver(pipActionReceiver);
            pipActionReceiver = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (livePlayerPlugin != null) {
            livePlayerPlugin.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Turns picture-in-picture action broadcasts into previous/next live channel notifications
     * while MainActivity itself is in PiP (the video page's PiP buttons send the same actions).
     * Any other action is ignored.
     */
    public class LivePipActionReceiver extends BroadcastReceiver {
        public MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!activity.isInPictureInPictureMode()) return;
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

/*
 * Shows live statistics for one play session in a window half the screen wide. onCreate looks up
 * the stats URL for the intent's play_id through PlayDataStore. It then schedules a Timer task
 * that calls fetchSessionStats at once and every 1000 ms after that. Each successful response goes
 * as message what 0 to a main-looper Handler, which parses it with Gson into a SessionBean and
 * updates, for each non-null field, the byte counters, request scheduling time and peer list. The
 * timer keeps running on its own thread until onDestroy cancels it.
 */
package com.syvenor.ui.player.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.syvenor.bean.SessionBean;
import com.syvenor.data.PlayDataStore;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.HttpHelper;

import peer.PeerAdapter;

import databinding.PlaySessionBinding;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class PlaySessionActivity extends Activity {
    public int screenWidth;
    public int screenHeight;

    public PlaySessionBinding binding;

    public final Timer refreshTimer = new Timer();
    /**
     * The fetch starts from the Timer's own thread, and its result reaches views only through this
     * Handler bound to the main looper.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0 is handled; any other message passes through with nothing changed.
            if (msg.what == 0) {
                String data = (String) msg.obj;
                try {
                    // A malformed body makes Gson throw, and an empty one gives a null result
                    // whose first use throws; both are caught below and leave the previous values
                    // on screen.
                    SessionBean state = new Gson().fromJson(data, SessionBean.class);
                    if (state.getSentBytes() != null) {
                        // longValue() keeps the full count for formatting. The value in
                        // parentheses is printed without conversion.
                        binding.tvSentBytes.setText(AppUtils.formatFileSize(state.getSentBytes().longValue())+" ("+state.getSentBytes()+")");
                    }

                    if (state.getRecvBytes() != null) {
                        // Each counter shows a formatted size followed by the raw number in
                        // parentheses.
                        binding.tvRecvBytes.setText(AppUtils.formatFileSize(state.getRecvBytes().longValue())+" ("+ state.getRecvBytes()+")");
                    }

                    if (state.getBufferBytes() != null) {
                        binding.tvBufferBytes.setText(AppUtils.formatFileSize(state.getBufferBytes().longValue())+ " ("+ state.getBufferBytes()+")");
                    }

                    if (state.getReqSchedMs() != null) {
                        // The scheduling time is printed as it arrives with an ms suffix, so 35
                        // becomes 35ms.
                        binding.tvReqSched.setText(state.getReqSchedMs()+"ms");
                    }

                    if (state.getNodes() != null) {
                        // The header count is the node list's size, so three nodes show ACTIVE
                        // PEERS(3).
                        binding.tvPeers.setText("ACTIVE PEERS("+ state.getNodes().size()+")");
                        // A new layout manager and adapter are set for every response that carries
                        // nodes, so the list is rebuilt each second from the latest nodes; the
                        // null item animator turns off item change animations.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PlaySessionActivity.this);
                        binding.rvPeers.setLayoutManager(layoutManager);
                        binding.rvPeers.setItemAnimator(null);
                        PeerAdapter mAdapter = new PeerAdapter(state.getNodes(), PlaySessionActivity.this);
                        binding.rvPeers.setAdapter(mAdapter);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为全屏显示，并保持屏幕常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A transparent background and zero dim amount leave whatever lies behind the half-width
        // window visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0);

        // 隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        binding = PlaySessionBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.btnBack.setOnClickListener(this::onCloseClicked);

        String playId = getIntent().getStringExtra("play_id");
        // An absent play_id extra gives null, which is passed unchanged to getSessionUrl.
        String url = PlayDataStore.getInstance(this).getSessionUrl( playId);

        // Delay 0 and period 1000 ms: the first fetch starts at once, then one starts each second.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchSessionStats(url);
            }
        }, 0, 1000);
    }

    public final void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 设置弹框的位置和大小
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        wmParams.gravity = Gravity.TOP | Gravity.START;

        // 设置弹框宽度占屏幕的一半，注意高度充满父布局
        int windowWidth = screenWidth / 2; // 弹框宽度占屏幕的一半
        int windowHeight = screenHeight; // 弹框高度充满父布局
        wmParams.width = windowWidth;
        wmParams.height = windowHeight;

        getWindowManager().updateViewLayout(decorView, wmParams);
    }

    public final void fetchSessionStats(String s) {
        // Only onSuccess acts; status codes and failures are ignored, so the screen keeps its last
        // good values.
        HttpHelper.get(s, null, new HttpHelper.HttpCallback() {
            @Override
            public void onStatus(int code) {

            }

            @Override
            public void onSuccess(String response) {

                // The response body travels as msg.obj so that parsing and view updates happen on
                // the main looper, not on the thread that delivered the callback.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = response;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer from running further fetch tasks once the activity is
        // destroyed.
        refreshTimer.cancel();
    }
}

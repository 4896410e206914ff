/*
 * Shows a cached log file in a full-screen list. onCreate binds the RecyclerView to the shared
 * logLines list and starts a background thread running loadLogFile. That method picks sdk.log when
 * the intent's logType extra is 2 and video.log otherwise, and reads lines in batches of 100. Each
 * batch is handed to the UI thread, which appends it and refreshes the adapter; the final partial
 * batch is appended and the list scrolled to its end. CommonUtils.hideLoading is called on the UI
 * thread at the finish whether the file had lines, was empty or failed to open.
 */
package com.syvenor.ui.player.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvenor.utils.CommonUtils;

import databinding.LocalLogBinding;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import log.LogAdapter;

public class LocalLogActivity extends Activity {
    public int screenWidth;
    public int screenHeight;

    public LocalLogBinding binding;
    public LogAdapter adapter;
    public List<String> logLines = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        //保持屏幕一直亮起，避免运行过久后屏幕变黑
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏，隐藏手机状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //在window的尺寸变化后调用onAttachedToWindow()，重新设置window的大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel size of the default display, kept so onAttachedToWindow can size the window to it.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        binding = LocalLogBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // 设置 RecyclerView
        binding.rvLog.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the list; the reader thread hands its lines to the UI thread, which
        // appends them. New lines only show after a notify.
        adapter = new LogAdapter(logLines, this);
        binding.rvLog.setAdapter(adapter);

        // 设置 Back
        binding.btnBack.setOnClickListener(this::onBackClicked);
        CommonUtils.initActivity(this);
        // Reading runs off the UI thread; logLines is only changed inside runOnUiThread blocks, so
        // the list and the adapter's notifies stay on one thread.
        new Thread(this::loadLogFile).start();
    }

    public final void onBackClicked(View v){
        finish();
    }

    public final void loadLogFile() {

        try (BufferedReader reader = new BufferedReader(
                new FileReader(getCacheDir().getAbsolutePath() + (getIntent().getIntExtra("logType", 1) == 2 ? "/logs/sdk.log" : "/logs/video.log")), 16384)){

            String line;
            int count = 0;
            List<String> batch = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                batch.add(line);
                count++;
                if (count >= 100) {
                    // The full batch is handed to the lambda and a fresh list is started, so the
                    // reader never appends to a list the UI thread holds; 250 lines give chunks of
                    // 100 and 100, leaving 50 for the end.
                    final List<String> chunk = batch;
                    runOnUiThread(() -> {
                        logLines.addAll(chunk);
                        notifyAdapterChanged();
                    });
                    batch = new ArrayList<>();
                    count = 0;
                }
            }

            // With an empty file the loading indicator is hidden without scrolling.
            final List<String> rest = batch;
            // This runs even when the remaining batch is empty, for a file of exactly 200 lines
            // for instance, so the final scroll and loader hiding still happen once.
            runOnUiThread(() -> {
                logLines.addAll(rest);
                if (!logLines.isEmpty()) {
                    scrollToLatestLog();
                } else {
                    CommonUtils.hideLoading();
                }
            });

        } catch (Exception e) {
            // Any read failure, including a missing file, still hides the loader; lines already
            // appended stay in the list.
            e.printStackTrace();
            runOnUiThread(CommonUtils::hideLoading);
        }
    }

    public final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public final void scrollToLatestLog() {
        adapter.notifyDataSetChanged();
        // Count minus one is the index of the last line, so the newest entry is shown.
        binding.rvLog.scrollToPosition(adapter.getItemCount() - 1);
        CommonUtils.hideLoading();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View decorview = getWindow().getDecorView();
        WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) decorview.getLayoutParams();
        // The window is pinned to the top-left corner and sized to the full display captured in
        // onCreate.
        wmParams.gravity = Gravity.TOP | Gravity.START;
        wmParams.width=screenWidth;
        wmParams.height=screenHeight;

        getWindowManager().updateViewLayout(decorview, wmParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

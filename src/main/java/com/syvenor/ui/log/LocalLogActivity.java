/*
 * Shows a cached log file as a full-screen, scrollable list. onCreate sets up the window and binds
 * the adapter to logLines, shows a loading toast and starts a background thread that reads the
 * file. loadLogFile hands lines to the UI thread in batches, then scrolls to the last line and
 * dismisses the toast. onAttachedToWindow pins the window to the top-left corner at the screen
 * size measured in onCreate. logLines is shared with the adapter and is changed only on the UI
 * thread.
 */
package com.syvenor.ui.log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.VideoLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import app.binding.LocalLogBinding;

import adapters.LogAdapter;

public class LocalLogActivity extends Activity {

    public LocalLogBinding binding;
    public LogAdapter adapter;
    /**
     * Handed to the adapter in onCreate, so each addAll must be followed by a notify call before
     * the list shows the new lines.
     */
    public List<String> logLines = new ArrayList<>();
    /**
     * Filled from the default display in onCreate and read in onAttachedToWindow, which relies on
     * onCreate having run first.
     */
    public int screenWidth;
    public int screenHeight;

    public final void onBackClick(View v){
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View decorView = getWindow().getDecorView();
        ViewGroup.LayoutParams params = decorView.getLayoutParams();
        ((WindowManager.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
        params.width = screenWidth;
        params.height = screenHeight;
        // Edits to params have no effect until they are passed back to the window manager here.
        getWindowManager().updateViewLayout(decorView, params);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView is called, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        DisplayMetrics dm = new DisplayMetrics();
        Display display =  getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        binding = LocalLogBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.logList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogAdapter(logLines, this);
        binding.logList.setAdapter(adapter);
        binding.closeImage.setOnClickListener(this::onBackClick);

        CommonUtils.showLoadingToast(this);
        // Reading runs off the main thread so a large file does not block the UI.
        new Thread(() -> {
            loadLogFile();
        }).start();
    }


    public final void loadLogFile() {
        List<String> pending = new ArrayList<>();
        try {
            // Any value other than 2, including the default of 1 when the extra is missing,
            // selects video.log; for example, logType 2 reads <cacheDir>/logs/sdk.log.
            int logType = getIntent().getIntExtra("logType", 1);
            String path = getCacheDir().getAbsolutePath() + (logType == 2 ? "/logs/sdk.log" : "/logs/video.log");
            // The reader uses a 16384-character buffer, and try-with-resources closes the file on
            // both normal exit and exceptions.
            try (BufferedReader br = new BufferedReader(new FileReader(path), 16384)) {
                String line;
                int count = 0;
                while ((line = br.readLine()) != null) {
                    pending.add(line);
                    count++;
                    // Refresh the list every 100 lines while the file is still being read
                    if (count >= 100) {
                        // Lines are collected on this thread and handed over in batches; only the
                        // UI thread changes the shared list.
                        List<String> batch = new ArrayList<>(pending);
                        // The copy is what the posted runnable holds; clearing pending afterwards
                        // stops a line from being posted twice while reading continues.
                        pending.clear();
                        runOnUiThread(() -> {
                            logLines.addAll(batch);
                            refreshLogs();
                        });
                        count = 0;
                    }
                }

                // The final refresh and the scroll happen only when at least one line was read.
                // This also keeps the scroll index from being -1. The toast is always dismissed.
                List<String> rest = new ArrayList<>(pending);
                pending.clear();
                runOnUiThread(() -> {
                    logLines.addAll(rest);
                    if (!logLines.isEmpty()) {
                        showLoadedLogs();
                    } else {
                        CommonUtils.dismissToast();
                    }
                });
            }
        } catch (Exception e) {
            // Batches posted before the error stay in the list; only the lines still pending are
            // added here.
            VideoLog.logError(e.getMessage());
            List<String> rest = new ArrayList<>(pending);
            runOnUiThread(() -> {
                logLines.addAll(rest);
                refreshLogs();
                CommonUtils.dismissToast();
                Toast.makeText(this, "Unable to read the log file", Toast.LENGTH_SHORT).show();
            });
        }
    }

    public final void refreshLogs() {
        // Rebinds every row, which matches the bulk addAll calls before it.
        adapter.notifyDataSetChanged();
    }

    public final void showLoadedLogs() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last row; the caller ensures logLines is not empty.
        binding.logList.scrollToPosition(adapter.getItemCount() - 1);
        CommonUtils.dismissToast();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

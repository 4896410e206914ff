/*
 * Overlay that shows an icon, a progress bar and optional text, and hides itself a set time after
 * the last showProgress call. showProgress makes it visible, restarts the single HideTask on the
 * view's message queue and chooses which bar to show. setProgress then writes into the bar chosen
 * by that last call. The layout starts out GONE.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xyz.netfly.R;

public class ShowChangeLayout extends RelativeLayout {

    public ImageView centerImage;
    public ProgressBar horizontalProgress;
    public ProgressBar verticalProgress;
    public TextView progressText;

    public HideTask hideTask;

    /**
     * Delay in milliseconds before HideTask runs. It is read at each showProgress, so a change
     * takes effect from the next call.
     */
    public int duration = 1000;
    /**
     * Holds the last value passed to showProgress, and setProgress compares it with
     * LinearLayout.HORIZONTAL.
     */
    public int orientation = LinearLayout.HORIZONTAL;

    public ShowChangeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.show_change_layout,this);

        centerImage = findViewById(R.id.iv_center);
        horizontalProgress = findViewById(R.id.pb_horizontal);
        verticalProgress = findViewById(R.id.pb_vertical);
        progressText = findViewById(R.id.tv_progress);

        hideTask = new HideTask();
        setVisibility(GONE);
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    public void setImageResource(int res){
        centerImage.setImageResource(res);
    }

    public void showProgress(int progress){
        setVisibility(VISIBLE);
        // Cancelling the pending task first means repeated calls push the hide back instead of
        // stacking. For example, calls at 0 and 600 ms with a duration of 1000 hide the view at
        // 1600 ms.
        removeCallbacks(hideTask);
        postDelayed(hideTask,duration);

        // The argument is stored as the orientation. Any value other than LinearLayout.HORIZONTAL
        // selects the vertical bar.
        this.orientation = progress;
        if (progress == LinearLayout.HORIZONTAL){
            horizontalProgress.setVisibility(VISIBLE);
            verticalProgress.setVisibility(GONE);
        }else {
            horizontalProgress.setVisibility(GONE);
            verticalProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * Before any showProgress call, this writes to the horizontal bar.
     */
    public void setProgress(int progress){
        if(orientation == LinearLayout.HORIZONTAL){
            horizontalProgress.setProgress(progress);
        }else {
            verticalProgress.setProgress(progress);
        }
    }

    public void setProgressText(String text){
        // Null or empty text hides the label instead of showing it empty.
        if (text != null && !text.isEmpty()){
            progressText.setVisibility(VISIBLE);
            progressText.setText(text);
        }else {
            progressText.setVisibility(GONE);
        }
    }

    /**
     * A single instance is reused, so that removeCallbacks can cancel it by identity.
     */
    public class HideTask implements  Runnable{
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }
}

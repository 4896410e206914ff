/*
 * Shows a feedback form inside a bottom sheet and sends what the user types as a text message.
 * Typing switches the submit button between enabled red and disabled gray. Submitting shows a
 * progress dialog, reads the text and user id on the main thread, and calls sendFeedback on a new
 * thread. That thread formats the message, sends it, then posts a toast and finish to the main
 * thread. Dismissing the sheet in any way also finishes the activity.
 */
package com.syvenor.mobile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syvenor.mobile.view.ProgressDialogHolder;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.TelegramLogger;

import app.binding.FeedbackPopBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import xyz.netfly.R;

public class FeedbackPopActivity extends AppCompatActivity {

    public FeedbackPopBinding binding;
    public static final int INITIAL_STATE = 0;
    public ProgressDialogHolder loadingDialog;
    /**
     * The sheet that holds the whole form; its dismissal ends the activity.
     */
    private BottomSheetDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = new BottomSheetDialog(this);

        binding = FeedbackPopBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(binding.getRoot());

        // Clears the background of the container holding the inflated root, so only the layout's
        // own background is drawn.
        View parent = (View) binding.getRoot().getParent();
        parent.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        dialog.show();

        // Any dismissal, whether by swipe, back or cancel, goes through onDismissed and finishes
        // the activity.
        dialog.setOnDismissListener(this::onDismissed);

        setupViews();
        bindListeners();

    }

    private void setupViews() {
        loadingDialog = new ProgressDialogHolder(this);
        loadingDialog.setMessage(getString(R.string.submitting));

        binding.tvTitle.setText(getString(R.string.feedback));
        binding.etFeedback.setHint(getString(R.string.feedback_hint));
        binding.btnSubmit.setText(getString(R.string.submit));
        binding.btnCancel.setText(getString(R.string.cancel));

        binding.etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, including only spaces, enables submit.
                if (!binding.etFeedback.getText().toString().isEmpty()) {
                    binding.btnSubmit.setEnabled(true);
                    binding.btnSubmit.setBackground(
                            ResourcesCompat.getDrawable(
                                    getResources(),
                                    R.drawable.shape_radius_red_button,
                                    null
                            )
                    );
                    binding.btnSubmit.setTextColor(
                            ResourcesCompat.getColor(
                                    getResources(),
                                    R.color.color_write,
                                    null
                            )
                    );
                } else {
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setBackground(
                            ResourcesCompat.getDrawable(
                                    getResources(),
                                    R.drawable.shape_radius_gray_button,
                                    null
                            )
                    );
                    binding.btnSubmit.setTextColor(
                            ResourcesCompat.getColor(
                                    getResources(),
                                    R.color.black_9,
                                    null
                            )
                    );
                }
            }
        });
    }

    /**
     * Dismissing the sheet also runs onDismissed, which finishes the activity as well.
     */
    private void onCancelClicked(View view) {
        dialog.dismiss();
        finish();
    }

    private void onSubmitClicked(View view) {
        submitFeedback();
    }

    private void bindListeners() {
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    public final void onDismissed(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * Runs on the worker thread started by submitFeedback. Builds the event line, then one "Key:
     * value" line per entry in insertion order, such as "Language: en". A missing Intent extra is
     * appended as the text "null".
     */
    public final void sendFeedback(String message, String androidId) {

        Map<String, String> sortedMap = new LinkedHashMap<>();
        StringBuilder sb = new StringBuilder();
        String eventName = "📢User Feedback";

// Append event name
        sb.append(eventName).append("\n");

// Keys are kept in insertion order
        sortedMap.put("Message", message);
        sortedMap.put("VideoId", getIntent().getStringExtra("id"));
        sortedMap.put("ImdbId", getIntent().getStringExtra("imdbId"));
        sortedMap.put("Name", getIntent().getStringExtra("title"));
        sortedMap.put("androidId", androidId);
        sortedMap.put("Language", AppConfig.getInstance().getLocale());
        // The time is formatted with the given pattern and tagged " [UTC]".
        sortedMap.put("Time", DateUtils.nowUtcFormatted("yyyy-MM-dd HH:mm:ss") + " [UTC]");

// Append each key-value pair
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }

// Result
        String result = sb.toString();


        TelegramLogger.sendTelegramMessage(result);

        // Posted to the main thread because the toast and finish must not run on the worker.
        runOnUiThread(() -> {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.submit_success),
                    Toast.LENGTH_SHORT
            ).show();

            finish();
        });


    }

    /**
     * Repeats the empty check that the button state already enforces. The id and the text are read
     * here on the main thread, so the worker never touches views.
     */
    public final void submitFeedback() {


            if (binding.etFeedback.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            loadingDialog.showDialogAsync(FeedbackPopActivity.this);

            String androidId = AppConfig.getInstance().getUserId();
            String message = binding.etFeedback.getText().toString();

            new Thread(() -> sendFeedback(message, androidId)).start();

    }
}

/*
 * Collects a text feedback message and up to two gallery images, then posts them to the server.
 * Picking an image goes through a media-permission check and the system picker, whose result fills
 * the first image slot and then the second. On submit, each selected image is read from its file
 * path, Base64-encoded and uploaded first, and the returned filenames are stored in fields that
 * the feedback request then sends along with the text. Network calls run on background threads,
 * which hand control back through the main-thread handler: message 1 starts the feedback post and
 * message 2 closes the screen after success.
 */
package com.syvenor.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import api.RequestType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.syvenor.MyApplication;
import com.syvenor.bean.UploadFileBean;
import com.syvenor.data.PlayDataStore;
import com.syvenor.library_view.autosize.AutoSizeConfig;
import com.syvenor.mobile.view.LoadingDialog;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.LocaleStrings;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.ActivityFeedbackBinding;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.netfly.R;

public class FeedbackActivity extends AppCompatActivity {
    public static final int NONE = 0;

    public ActivityFeedbackBinding binding;
    public Uri selectedImageUri;     // 第一张图片
    public Uri pendingImageUri;      // 第二张图片
    public LoadingDialog loadingDialog;
    /**
     * Filename the server returned for the first uploaded image. submitFeedback adds it to the
     * images list only when it is non-null, and uploadedImageName2 works the same way for the
     * second image.
     */
    public String uploadedImageName;
    public String uploadedImageName2;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. The callback ignores the grant result, so the picker does
     * not open by itself after a grant; the user has to tap the add button again.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    FeedbackActivity::handleMap
            );

    /**
     * Bound to the main looper, so both cases run on the UI thread even when worker threads send
     * the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sent after all image uploads succeed, so the uploaded filenames are already
                    // set when the feedback body is built.
                    submitFeedback();
                    break;
                case 2:
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), LocaleStrings.get("submit_success"), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSizeConfig.getInstance()
                .setDesignWidthInDp(1080)
                .setDesignHeightInDp(1920);

        binding = ActivityFeedbackBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initViews();
        bindClickListeners();
        // Asks for media access as soon as the screen opens, before the user tries to pick an
        // image.
        requestImagePermission();
    }

    private void initViews() {
        AppUtils.adjustViews(binding.layoutTitle, binding.layoutContent);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(LocaleStrings.get("submitting"));

        binding.tvTitle.setText(LocaleStrings.get("feedback"));
        binding.etContent.setHint(LocaleStrings.get("feedback_hint"));
        String tip = LocaleStrings.get("feedback_tip");
        binding.tvTip.setText(AppUtils.toStyledText(this, tip));
        binding.btnSubmit.setText(LocaleStrings.get("submit"));

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the submit button and turns it gray; any text enables it and
                // turns it red.
                if (!binding.etContent.getText().toString().isEmpty()) {
                    binding.btnSubmit.setEnabled(true);
                    binding.btnSubmit.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_radius_red_button, null));
                    binding.btnSubmit.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_write, null));
                } else {
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_radius_gray_button, null));
                    binding.btnSubmit.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_9, null));
                }
            }
        });
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivAddImage.setOnClickListener(this::onPickImageClick);
        // The first image's delete icon removes image 1, and a second image, if present, moves up
        // into slot 1 (see onPreviewClick).
        binding.ivDeleteImage1.setOnClickListener(this::onPreviewClick);
        binding.ivDeleteImage2.setOnClickListener(this::onCancelPendingClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View v) { finish(); }

    private void onPickImageClick(View v) {
        openImagePicker();
    }

    private void onPreviewClick(View v) {
        // With a second image present, that image takes over slot 1: it is loaded into ivImage1,
        // slot 2 is cleared and hidden, the add button is shown again, and its URI becomes the
        // selected one.
        if (pendingImageUri != null) {
            ((RequestBuilder) Glide.with(MyApplication.getContext())
                    .load(pendingImageUri)
                    .transform(new RoundedCorners(18)))
                    .into(binding.ivImage1);
            binding.ivImage2.setImageDrawable(null);

            binding.layoutImage2.setVisibility(View.GONE);
            binding.ivAddImage.setVisibility(View.VISIBLE);

            selectedImageUri = pendingImageUri;
            pendingImageUri = null;
        } else {
            // Without a second image, slot 1 is simply emptied and hidden.
            selectedImageUri = null;
            binding.layoutImage1.setVisibility(View.GONE);
            binding.ivAddImage.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelPendingClick(View v) {
        // Removes only the second image. The first stays, and the add button comes back so another
        // image can be picked.
        pendingImageUri = null;
        binding.layoutImage2.setVisibility(View.GONE);
        binding.ivAddImage.setVisibility(View.VISIBLE);
    }

    public final void openImagePicker() {
        if (!hasMediaPermission()) {
            requestImagePermission();
        } else {
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    1
            );
        }
    }

    public final void requestImagePermission() {
        // API 34 and higher also asks for the partial "user-selected" media grant, API 33 uses the
        // granular image and video permissions, and older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            permissionLauncher.launch(new String[] {
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            });
        } else if (Build.VERSION.SDK_INT == 33) {
            permissionLauncher.launch(new String[] {
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            });
        } else {
            permissionLauncher.launch(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE });
        }
    }

    public static void handleMap(Map<String, Boolean> result) { }

    private void onSubmitClick(View v) {
        // The dialog is shown before either path starts, and each path dismisses it on its own
        // success or failure.
        loadingDialog.show(this);
        if (selectedImageUri != null) {
            submitWithImage();
        } else {
            submitFeedback();
        }
    }

    public final void submitFeedback() {
        if (binding.etContent.getText().toString().isEmpty()) {
            Toast.makeText(this, LocaleStrings.get("feedback_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        String userId = AppConfig.getInstance().getUserId();
        // Device string in the form "MODEL, BRAND, RELEASE".
        String device = Build.MODEL + ", " + Build.BRAND + ", " + Build.VERSION.RELEASE;
        String content = binding.etContent.getText().toString();

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("device", device);
        params.put("content", content);
        List<String> imgs = new ArrayList<>();
        if (uploadedImageName != null) imgs.add(uploadedImageName);
        if (uploadedImageName2 != null) imgs.add(uploadedImageName2);
        // The images list holds zero, one or two filenames, depending on which uploads set the
        // fields.
        params.put("images", imgs);

        // The request blocks, so it runs on a worker thread, and the UI work is posted back with
        // runOnUiThread.
        new Thread(() -> {
            String resp = PlayDataStore.getInstance(getApplicationContext())
                    .request("POST", AppUtils.getApiUrl(), RequestType.FEEDBACK,
                            new Gson().toJson(params), 30000);
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                // parseResponse returns non-null only for a "200" status line and a body code of
                // 200. On any other response it has already queued its own failure toast.
                if (parseResponse(resp) != null)
                    handler.sendEmptyMessage(2);
            });
        }).start();
    }

    public final void submitWithImage() {
        Map<String, Object> params = new HashMap<>();
        // The first image is read on the calling thread. If it can't be read, no request is sent
        // and the user sees a failure toast.
        if (selectedImageUri != null) {
            byte[] bytes = readUriBytes(selectedImageUri);
            if (bytes == null) {
                loadingDialog.dismiss();
                Toast.makeText(this, LocaleStrings.get("submit_failed"), Toast.LENGTH_SHORT).show();
                return;
            }
            String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
            // Bytes are sent under the key "file" as a data URI with a fixed image/png prefix.
            params.put("file", "data:image/png;base64," + encoded);
        }
        // 先上传第一张图片，如有第二张再上传，均成功后提交反馈
        new Thread(() -> {
            String resp = PlayDataStore.getInstance(getApplicationContext())
                    .request("POST", AppUtils.getApiUrl(), RequestType.UPLOAD,
                            new Gson().toJson(params), 30000);
            UploadFileBean b = parseResponse(resp);
            if (b != null) {
                // Stored before the second upload, so the feedback request still includes it even
                // when only one image exists.
                uploadedImageName = b.getData().getFilename();
                if (pendingImageUri == null) {
                    // Hands off to the main-thread handler, which calls submitFeedback.
                    handler.sendEmptyMessage(1);
                    return;
                }
                Map<String, Object> p2 = new HashMap<>();
                // The second image is read on the worker thread, so the failure toast for it must
                // be posted to the UI thread.
                byte[] bytes2 = readUriBytes(pendingImageUri);
                if (bytes2 == null) {
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), LocaleStrings.get("submit_failed"), Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                String enc2 = Base64.encodeToString(bytes2, Base64.DEFAULT);
                p2.put("file", "data:image/png;base64," + enc2);
                String resp2 = PlayDataStore.getInstance(getApplicationContext())
                        .request("POST", AppUtils.getApiUrl(), RequestType.UPLOAD,
                                new Gson().toJson(p2), 30000);
                UploadFileBean b2 = parseResponse(resp2);
                if (b2 != null) {
                    uploadedImageName2 = b2.getData().getFilename();
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
            // Reached when either upload's response fails parsing; parseResponse has already shown
            // the reason.
            loadingDialog.dismiss();
        }).start();
    }

    /**
     * Resolves the URI to a real file through MediaStore and sizes the buffer from available()
     * before a single read. Returns null when no path resolves or the file can't be opened, and
     * close errors are only logged.
     */
    public final byte[] readUriBytes(Uri uri) {
        FileInputStream fis = null;
        byte[] data = null;
        try {
            File file = resolveFilePath(uri);
            if (file == null) return null;
            fis = new FileInputStream(file);
            data = new byte[fis.available()];
            fis.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return data;
    }

    public final File resolveFilePath(Uri uri) {
        // Reads the DATA column of the first row as a filesystem path. Returns null when the query
        // yields no cursor or the path doesn't point to an existing file.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cur = getContentResolver().query(uri, proj, null, null, null);
        if (cur != null) {
            int col = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cur.moveToFirst();
            String path = cur.getString(col);
            cur.close();
            File f = new File(path);
            if (f.exists()) return f;
        }
        return null;
    }

    public final boolean hasMediaPermission() {
        // On API 33 and higher, a grant for either images or video is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        // On API 34 and higher, partial access to user-selected media also counts as permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Fallback for every version: checks the legacy storage permission.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // 响应按行拆分：第一行为状态码，第三行起为 JSON 内容
    public final UploadFileBean parseResponse(String resp) {
        // The limit of 3 keeps the JSON body whole even if it has newlines. For example,
        // "200\nOK\n{...}" splits into ["200", "OK", "{...}"], and the second line is ignored.
        List<String> lines = Arrays.asList(resp.split("\n", 3));
        if (lines.size() >= 3 && lines.get(0).equals("200")) {
            String body = lines.get(2);
            UploadFileBean bean = new Gson().fromJson(body, UploadFileBean.class);
            // The feedback response is parsed with the same bean type, so both uploads and the
            // final submit need a non-null code of 200.
            if (bean.getCode() != null && bean.getCode() == 200) {
                return bean;
            }
            // Posted to the UI thread because this method is called from worker threads.
            runOnUiThread(() -> showUploadFailure(bean));
        } else {
            runOnUiThread(() -> showSubmitFailure(lines));
        }
        return null;
    }

    public final void showUploadFailure(UploadFileBean b) {
        Toast.makeText(getApplicationContext(),
                LocaleStrings.get("submit_failed") + ": " + b.getMsg(),
                Toast.LENGTH_LONG).show();
    }

    public final void showSubmitFailure(List<String> lines) {
        // Shows the raw first line, such as a non-200 status, after the failure text.
        Toast.makeText(getApplicationContext(),
                LocaleStrings.get("submit_failed") + ": " + lines.get(0),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 with an OK result and a data Intent are handled; a
        // cancelled pick changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The first pick fills slot 1 and leaves the add button visible. A later pick
                // fills slot 2 and hides the add button, which caps the selection at two images.
                if (selectedImageUri == null) {
                    selectedImageUri = uri;
                    binding.layoutImage1.setVisibility(View.VISIBLE);
                    ((RequestBuilder) Glide.with(MyApplication.getContext())
                            .load(uri)
                            .transform(new RoundedCorners(18)))
                            .into(binding.ivImage1);
                } else {
                    pendingImageUri = uri;
                    binding.layoutImage2.setVisibility(View.VISIBLE);
                    binding.ivAddImage.setVisibility(View.GONE);
                    ((RequestBuilder) Glide.with(MyApplication.getContext())
                            .load(uri)
                            .transform(new RoundedCorners(18)))
                            .into(binding.ivImage2);
                }
            }
        }
    }
}

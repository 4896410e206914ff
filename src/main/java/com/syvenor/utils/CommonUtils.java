package com.syvenor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvenor.MyApplication;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.CmsTags;
import com.syvenor.bean.CmsVideoSource;
import com.syvenor.bean.DashboardBean;
import com.syvenor.bean.EpgGroupBean;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.bean.MyListBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.VideoCategory;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.SplashActivity;
import com.syvenor.ui.live.tablet.LivePlayActivity;
import com.syvenor.ui.live.tv.LiveActivity;
import com.syvenor.ui.login.LoginActivity;
import com.syvenor.ui.login.NFLoginActivity;
import com.syvenor.ui.login.RogueLoginActivity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.ui.video_list.SelectTagActivity;
import com.syvenor.ui.video_list.VideoListActivity;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.bean.BaseModel;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiCallback;
import app.api.ApiClient;
import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;
import model.CheckResultHolder;
import model.ListChangedEvent;
import playrecord.PlayRecordManager;
import xyz.netfly.R;

/**
 * Static helpers shared by the screens: remote keys, toasts and loading, focus and scaling, login
 * and subscription state, My List, screen launchers, labels, EPG times and QR codes.
 */
public abstract class CommonUtils {
    // Filter kinds of the catalogue picker; each only has to differ from the others.
    public static final int filterTypeGenre = 0;
    public static final int filterTypeYear = 1;
    public static final int filterTypeRegion = 2;
    public static final int filterTypeOrder = 3;
    public static final int filterTypeNetwork = 4;
    public static final int filterTypeTag = 5;

    /**
     * Request code of the login screen when a gate sends the user there; screens re-check the
     * subscription on its RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 100;

    // My List, newest first, as JSON in PreferenceStore.
    public static final String KEY_MY_LIST = "sp_my_list";

    // The player screen's class name (what playVideo starts).
    public static final String PLAYER = PlayerActivity.class.getName();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast;
    public static Dialog loadingDialog;

    // ---- remote keys ----

    public static boolean isRtl() {
        return AppConfig.getInstance().getLocale().contains("ar");
    }

    /**
     * Towards the start of a row: left, or right in a right-to-left language.
     */
    public static boolean isBackKey(int keyCode) {
        return keyCode == (isRtl() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
    }

    /**
     * Towards the end of a row: right, or left in a right-to-left language.
     */
    public static boolean isForwardKey(int keyCode) {
        return keyCode == (isRtl() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public static boolean isLeftKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isRightKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static boolean isUpDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    public static boolean isDownDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    // ---- toasts and loading ----

    public static void showToast(Context context, String message) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastOnMainThread(Context context, String message) {
        mainHandler.post(() -> showToast(context, message));
    }

    /**
     * One loading overlay for the whole app; a new one replaces the old.
     */
    public static void showLoading(Context context, String message) {
        mainHandler.post(() -> {
            dismissLoadingNow();
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            Dialog dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.custom_loading, null);
            ((TextView) view.findViewById(R.id.progress_message)).setText(message);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
            loadingDialog = dialog;
        });
    }

    public static void showLoading(Context context) {
        showLoading(context, context.getString(R.string.loading));
    }

    public static void showLoadingToast(Context context) {
        showLoading(context);
    }

    public static void hideLoading() {
        mainHandler.post(CommonUtils::dismissLoadingNow);
    }

    public static void dismissLoading() {
        hideLoading();
    }

    /**
     * Ends the overlay started by showLoadingToast; safe from any thread.
     */
    public static void dismissToast() {
        hideLoading();
    }

    public static void dismissLoadingNow() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // The window is already gone with its activity.
                VideoLog.logError("dismissLoading: " + e.getMessage());
            }
            loadingDialog = null;
        }
    }

    // ---- views, focus and scaling ----

    /**
     * Touch devices: the view is neither focusable nor focus-drawn.
     */
    public static void disableFocus(View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public static void adaptForTablet(View view) {
        disableFocus(view);
    }

    public static void applyTouchMode(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    public static void applyTvFocus(View view) {
        view.setFocusable(true);
        view.requestFocus();
    }

    public static void applyFocusEffect(View view) {
        view.setFocusable(true);
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) scaleViewTo(v, 1.07f);
            else scaleViewUp(v);
        });
    }

    /**
     * Number pads in the custom style: the focus-aware button background.
     */
    public static void applyCustomStyle(View[] views) {
        for (View view : views) {
            view.setBackgroundResource(R.drawable.selector_button2);
        }
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void requestFocusView(View view) {
        view.requestFocus();
    }

    public static void requestKeyboard(EditText editText) {
        focusAndShowKeyboard(editText);
    }

    public static void focusAndShowKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focus zoom of a card; scaleViewUp brings it back to its normal size.
     */
    public static void scaleViewTo(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }

    public static void scaleViewUp(View view) {
        scaleViewTo(view, 1.0f);
    }

    /**
     * Scrolls so the view (any depth below the scroll view) sits in the middle of it.
     */
    public static void scrollToView(NestedScrollView scrollView, View view) {
        int top = 0;
        View v = view;
        while (v != null && v != scrollView) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        int target = top - (scrollView.getHeight() - view.getHeight()) / 2;
        scrollView.smoothScrollTo(0, Math.max(0, target));
    }

    public static void scrollToViewWhenReady(NestedScrollView scrollView, View view) {
        scrollView.post(() -> scrollToView(scrollView, view));
    }

    /**
     * Horizontal rows: moves the child to the middle of the list.
     */
    public static void scrollToView(Context context, RecyclerView recyclerView, View child) {
        int childCenter = child.getLeft() + child.getWidth() / 2;
        recyclerView.smoothScrollBy(childCenter - recyclerView.getWidth() / 2, 0);
    }

    public static void scrollToPositionWithOffset2(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else if (manager != null) {
            manager.scrollToPosition(position);
        }
    }

    public static void scrollToPositionCentered(Activity activity, RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, recyclerView.getHeight() / 3);
        } else if (manager != null) {
            manager.scrollToPosition(position);
        }
    }

    /**
     * ViewPager2 offers no setting for its page animation time, so its own is kept.
     */
    public static void setPagerFlingDuration(ViewPager2 pager, int durationMs) {
    }

    public static void setFullscreenWindow(Activity activity, Window window) {
        Window target = window != null ? window : activity.getWindow();
        target.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void applyWindowStyle(Activity activity, Window window) {
        setFullscreenWindow(activity, window);
    }

    /**
     * Blurs what lies under the overlay of the filter picker.
     */
    public static void setupBlurView(Activity activity, BlurTarget target, BlurView blurView) {
        blurView.setupWith(target).setBlurRadius(20f);
    }

    public static void setupBadge(View badgeView) {
        badgeView.setBackgroundResource(R.drawable.shape_radius_rating_right);
    }

    /**
     * Remaining-days badge: shown with the text, hidden when the text is empty.
     */
    public static void setRatingBadge(View container, TextView textView, View triangle, String text) {
        boolean show = text != null && !text.trim().isEmpty();
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        triangle.setVisibility(show ? View.VISIBLE : View.GONE);
        textView.setText(show ? text : "");
    }

    /**
     * The same badge inside an included title bar (layout_title).
     */
    public static void bindRatingView(ViewBinding titleBinding, String text) {
        View root = titleBinding.getRoot();
        setRatingBadge(root.findViewById(R.id.ll_remain_time), root.findViewById(R.id.tv_remain_time),
                root.findViewById(R.id.tv_triangle), text);
    }

    public static void setTabIcon(ImageView imageView, String tab) {
        int res;
        switch (tab) {
            case "search": res = R.mipmap.main_search_select; break;
            case "history": res = R.mipmap.main_history_select; break;
            case "cloud": res = R.mipmap.main_cloud_select; break;
            case "subscription": res = R.mipmap.main_subscrition_select; break;
            case "my_list": res = R.mipmap.main_mylist_select; break;
            case "setting": res = R.mipmap.main_setting_select; break;
            case "help": res = R.mipmap.main_help_select; break;
            default: res = R.mipmap.main_home_select; break;
        }
        imageView.setImageResource(res);
    }

    // ---- video labels ----

    public static void setYearText(TextView textView, String releaseDate) {
        if (releaseDate == null || releaseDate.length() < 4) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(releaseDate.substring(0, 4));
    }

    public static void setReleaseDate(TextView textView, String releaseDate) {
        setText(textView, releaseDate);
    }

    /**
     * Age rating of a movie (sourceType 2) or series (3); hidden when there is none.
     */
    public static void setRatingText(TextView textView, String certificate, Integer sourceType) {
        setText(textView, certificate);
    }

    public static void setCertificate(TextView textView, String certificate, Integer sourceType) {
        setRatingText(textView, certificate, sourceType);
    }

    public static void setText(TextView textView, String text) {
        boolean show = text != null && !text.isEmpty();
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
        textView.setText(show ? text : "");
    }

    /**
     * The subtitle languages the app offers, e.g. "EN / ES / FR / PT / AR".
     */
    public static void setLanguageLabels(TextView textView) {
        List<String> names = new ArrayList<>();
        for (Object config : getLanguageConfigs()) {
            names.add(((LanguageConfig) config).getShortName());
        }
        textView.setText(TextUtils.join(" / ", names));
    }

    public static List getLanguageConfigs() {
        return AppUtils.getLanguageConfigs();
    }

    /**
     * Audio languages of a video by name; text and icon are hidden when there are none.
     */
    public static void setTagsText(Context context, TextView textView, ImageView icon, List<String> audios) {
        setTagsTextWithMore(context, textView, icon, audios, true);
    }

    public static void setAudios(Context context, TextView textView, ImageView icon, List<String> audios) {
        setTagsText(context, textView, icon, audios);
    }

    /**
     * With showAll false at most three languages are named, then "...".
     */
    public static void setTagsTextWithMore(Context context, TextView textView, ImageView icon, List<String> audios, boolean showAll) {
        if (audios == null || audios.isEmpty()) {
            textView.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        for (String code : audios) {
            if (!showAll && names.size() == 3) {
                names.add("...");
                break;
            }
            String name = LanguageUtils.getInstance().getLanguageName(code);
            names.add(name == null || name.isEmpty() ? code : name);
        }
        textView.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        textView.setText(TextUtils.join(" / ", names));
    }

    /**
     * A label from the server in the app language, when the app has a string of that name.
     */
    public static String translateLabel(Context context, String label) {
        return LocaleStrings.get(label);
    }

    public static String toPosterUrl(String path) {
        if (path != null && path.startsWith("/")) {
            return "https://image.tmdb.org/t/p/w500" + path;
        }
        return path;
    }

    public static String getImageUrl(String path) {
        return toPosterUrl(path);
    }

    /**
     * Keeps the first and last two characters: "tt1234567" gives "tt*****67".
     */
    public static String maskName(String name) {
        if (name == null || name.length() <= 4) return name == null ? "" : name;
        StringBuilder sb = new StringBuilder(name.substring(0, 2));
        for (int i = 2; i < name.length() - 2; i++) sb.append('*');
        return sb.append(name.substring(name.length() - 2)).toString();
    }

    // ---- filter picker ----

    public static List<String> getRegionLabels(List<VideoCategory.RegionDTO> regions) {
        List<String> list = new ArrayList<>();
        for (VideoCategory.RegionDTO item : regions) list.add(item.getLabel());
        return list;
    }

    public static List<String> getOrderLabels(List<VideoCategory.OrderDTO> orders) {
        List<String> list = new ArrayList<>();
        for (VideoCategory.OrderDTO item : orders) list.add(item.getLabel());
        return list;
    }

    public static List<String> getYearValues(List<VideoCategory.YearDTO> years) {
        List<String> list = new ArrayList<>();
        for (VideoCategory.YearDTO item : years) list.add(item.getValue());
        return list;
    }

    /**
     * Network names; the picker shows the logo of each known name.
     */
    public static List<String> getNetworkLogos(List<VideoCategory.NetworkDTO> networks) {
        List<String> list = new ArrayList<>();
        for (VideoCategory.NetworkDTO item : networks) list.add(item.getValue());
        return list;
    }

    public static List<String> getTagTitles(List<CmsTags> tags) {
        List<String> list = new ArrayList<>();
        for (CmsTags item : tags) list.add(item.getTitle());
        return list;
    }

    /**
     * Opens the picker; it answers the launcher with "selectIndex".
     */
    public static void openTagSelector(Activity activity, ActivityResultLauncher<Intent> launcher, int filterType, List<?> data, int selectIndex) {
        Intent intent = new Intent(activity, SelectTagActivity.class);
        ArrayList<String> selectList = new ArrayList<>();
        for (Object item : data) selectList.add(String.valueOf(item));
        intent.putStringArrayListExtra("selectList", selectList);
        intent.putExtra("selectIndex", selectIndex);
        intent.putExtra("isNetwork", filterType == filterTypeNetwork);
        launcher.launch(intent);
    }

    // ---- login and subscription ----

    public static boolean isLoggedIn() {
        String token = PreferenceStore.getInstance().getString("sp_token", "");
        return token != null && !token.isEmpty();
    }

    /**
     * The brand's login screen.
     */
    public static Intent getLoginIntent(Context context) {
        String brand = AppUtils.getBrand();
        Class<?> target;
        if (brand.equals("netfly")) {
            target = NFLoginActivity.class;
        } else if (brand.equals("rogue")) {
            target = RogueLoginActivity.class;
        } else {
            target = LoginActivity.class;
        }
        return new Intent(context, target);
    }

    public static Intent createLoginIntent(Context context) {
        return getLoginIntent(context);
    }

    /**
     * Login for request code 100; the screen re-checks the subscription on RESULT_OK.
     */
    public static void openLoginForResult(Context context) {
        Intent intent = getLoginIntent(context);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Payload of the device (QR) login: a fresh id the phone confirms on the server.
     */
    public static String buildDeviceParams() {
        return UUID.randomUUID().toString();
    }

    public static CheckResultBean getCheckResult() {
        return (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
    }

    /**
     * A subscription is valid iff expired_at > now_ts; both come from the server, so the device
     * clock plays no part.
     */
    public static boolean isSubscriptionValid(CheckResultBean result) {
        return result != null && result.getExpiredAt() != null && result.getNowTs() != null
                && result.getExpiredAt() > result.getNowTs();
    }

    /**
     * Asks the server (app/check), stores the answer as sp_check_result and posts it sticky as
     * CheckResultHolder. On failure the stored result is posted again, so waiting screens go on.
     */
    public static void checkSubscription(Context context) {
        ApiClient.getInstance().checkUpdate(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCheckResult((BaseModel) data);
            }

            @Override
            public void onError(String message) {
                EventBus.getDefault().postSticky(new CheckResultHolder(getCheckResult()));
            }
        });
    }

    public static void handleCheckResult(BaseModel model) {
        if (model != null && model.getCode() == 200 && model.getData() != null) {
            Gson gson = new Gson();
            CheckResultBean result = gson.fromJson(gson.toJson(model.getData()), CheckResultBean.class);
            PreferenceStore.getInstance().putObject("sp_check_result", result);
        }
        EventBus.getDefault().postSticky(new CheckResultHolder(getCheckResult()));
    }

    public static void refreshUserInfo(Activity activity) {
        checkSubscription(activity);
    }

    /**
     * After a login for result: the loading overlay stays up until the new check result arrives.
     */
    public static void handleActivityResult(Activity activity) {
        showLoading(activity);
    }

    public static int getAvatarResource() {
        return isLoggedIn() ? R.mipmap.icon_user : R.drawable.default_head;
    }

    public static int getAvatarRes() {
        return getAvatarResource();
    }

    public static int getLogoRes() {
        return R.mipmap.main_logo_open;
    }

    /**
     * On a TV of the netfly brand the dashboard is the start screen; Home then opens from its
     * tiles in limited mode, and live TV has its own tile instead of a Home tab.
     */
    public static boolean isNetflyBlurEnabled() {
        return AppUtils.getBrand().equals("netfly") && DeviceTypeDetector.getInstance().isTv;
    }

    public static boolean isLimitedMode() {
        return isNetflyBlurEnabled();
    }

    public static boolean isLiveTvHidden() {
        return isNetflyBlurEnabled();
    }

    public static boolean isLiveDisabled() {
        return isNetflyBlurEnabled();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Restarts at the splash in a fresh task.
     */
    public static void restartApp() {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---- My List ----

    /**
     * A new list each call, newest first.
     */
    public static List<MyListBean> getMyList() {
        return PreferenceStore.getInstance().getList(KEY_MY_LIST, MyListBean.class);
    }

    public static boolean isInMyList(Integer videoId) {
        for (MyListBean item : getMyList()) {
            if (Objects.equals(item.getId(), videoId)) return true;
        }
        return false;
    }

    /**
     * Adds the video at the front, or removes it when it is there; returns whether it is in the
     * list afterwards.
     */
    public static boolean toggleMyList(Activity activity, VideoInfoBean video) {
        List<MyListBean> list = getMyList();
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).getId(), video.getId())) {
                list.remove(i);
                saveMyList(list);
                return false;
            }
        }
        list.add(0, new MyListBean(video.getId(), video.getVideoPic(), video.getBackdropPath(),
                video.getSourceType() == null ? 0 : video.getSourceType(), video.getTitle(),
                System.currentTimeMillis(), video.getWideBackdropPath(), video.getVoteAverage()));
        saveMyList(list);
        return true;
    }

    public static void removeFromMyList(int videoId) {
        List<MyListBean> list = getMyList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == videoId) {
                list.remove(i);
                saveMyList(list);
                return;
            }
        }
    }

    public static void saveMyList(List<MyListBean> list) {
        PreferenceStore.getInstance().putList(KEY_MY_LIST, list);
        EventBus.getDefault().postSticky(new ListChangedEvent());
    }

    // ---- launching screens ----

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brands zoku and 9998 play freely; the others need a valid subscription.
     */
    public static boolean canPlayVod() {
        String brand = AppUtils.getBrand();
        return brand.equals("zoku") || brand.equals("9998") || isSubscriptionValid(getCheckResult());
    }

    /**
     * Opens the player, or the login (request 100) when the subscription does not allow playing.
     * seriesId is -1 for a movie; subtitleDelay is in seconds, null when none is saved;
     * hardwareDecode is the saved record's decoder, which PlayerActivity reads from that record.
     */
    public static void playVideo(Context context, String url, int videoId, int seriesId, int playTime,
                                 String playId, Double subtitleDelay, int hardwareDecode) {
        if (!canPlayVod()) {
            openLoginForResult(context);
            return;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", videoId);
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("seekAtStart", playTime);
        intent.putExtra("play_id", playId);
        if (subtitleDelay != null) {
            intent.putExtra("subtitleDelay", subtitleDelay.doubleValue());
        }
        start(context, intent);
    }

    /**
     * Live needs, except on zoku: a login on 9998; elsewhere a valid subscription or a login.
     */
    public static boolean canPlayLive() {
        String brand = AppUtils.getBrand();
        if (brand.equals("zoku")) return true;
        if (brand.equals("9998")) return isLoggedIn();
        return isSubscriptionValid(getCheckResult()) || isLoggedIn();
    }

    /**
     * The live player of the device: full-screen LiveActivity on a TV, LivePlayActivity otherwise.
     */
    public static void playLiveChannel(Context context, LiveChannelBean channel, int groupId) {
        if (!canPlayLive()) {
            openLoginForResult(context);
            return;
        }
        Intent intent = new Intent(context, DeviceTypeDetector.getInstance().isTv ? LiveActivity.class : LivePlayActivity.class);
        intent.putExtra("channel", (Parcelable) channel);
        intent.putExtra("groupId", groupId);
        start(context, intent);
    }

    public static void openVideoInfo(Context context, int videoId, int sourceType) {
        openVideoInfoDetail(context, videoId, sourceType, null, null, false);
    }

    public static void openVideoInfoFlagged(Context context, int videoId, int sourceType, boolean fromSearch) {
        openVideoInfoDetail(context, videoId, sourceType, null, null, fromSearch);
    }

    public static void openVideoInfoDetail(Context context, int videoId, int sourceType, String searchName,
                                           ArrayList<Integer> searchVideoList, boolean fromSearch) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("isFromSearch", fromSearch);
        if (searchName != null) intent.putExtra("searchName", searchName);
        if (searchVideoList != null) intent.putIntegerArrayListExtra("searchVideoList", searchVideoList);
        start(context, intent);
    }

    /**
     * Catalogue grid of a source type, opened on a tag (categoryId) or a network.
     */
    public static void openVideoList(Context context, int sourceType, int categoryId, int networkId, String orderBy) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("networkId", networkId);
        intent.putExtra("orderBy", orderBy);
        start(context, intent);
    }

    /**
     * Tiles of the TV dashboard: page one holds the first three, page two the rest.
     */
    public static List<DashboardBean> getDashboardItems(Context context) {
        List<DashboardBean> list = new ArrayList<>();
        list.add(new DashboardBean(context.getString(R.string.live_tv), 6, R.mipmap.live_channels_select, R.drawable.shape_main_3, 0, 0));
        list.add(new DashboardBean(context.getString(R.string.search_movie), 2, R.mipmap.play_icon, R.drawable.shape_main_3, 0, 0));
        list.add(new DashboardBean(context.getString(R.string.series), 3, R.mipmap.play_circle, R.drawable.shape_main_3, 0, 0));
        list.add(new DashboardBean(context.getString(R.string.for_you), 1, R.mipmap.icon_like, R.drawable.shape_main_3, 0, 0));
        list.add(new DashboardBean(context.getString(R.string.kids), 5, R.mipmap.kids_select, R.drawable.shape_main_3, 0, 0));
        return list;
    }

    // ---- history and episodes ----

    /**
     * Recently watched live channels.
     */
    public static List getContinueWatching(Context context) {
        return PlayRecordManager.getInstance(context).getHistories();
    }

    /**
     * Saved VOD play records.
     */
    public static List getWatchHistory(Context context) {
        return PlayRecordManager.getInstance(context).fetchAllRecords();
    }

    /**
     * Episodes of a series season (video/episodes/list), blocking; videoId picks the season that
     * holds that episode, seasonNumber a season directly. Saved progress is copied onto each
     * episode. Empty on failure.
     */
    public static List<SeriesBean> getSeriesWithProgress(Integer seriesId, Integer videoId, Integer seasonNumber) {
        Integer episodeId = videoId != null && videoId != 0 ? videoId : null;
        List<SeriesBean> episodes = fetchList(callback -> ApiClient.getInstance().getEpisodesBySeason(seriesId, episodeId, seasonNumber, callback),
                new TypeToken<List<SeriesBean>>() {});
        List<RecordEntity> records = PlayRecordManager.getInstance(MyApplication.getAppContext()).getRecords(seriesId, "");
        if (records != null) {
            for (SeriesBean episode : episodes) {
                for (RecordEntity record : records) {
                    if (record.getVideoId() != null && record.getVideoId() == episode.getVideoId()) {
                        episode.setCurrentDuration(record.getPlayTime() == null ? 0 : record.getPlayTime());
                        episode.setRuntime(record.getTotalTime() == null ? 0 : record.getTotalTime());
                        break;
                    }
                }
            }
        }
        return episodes;
    }

    public static List<SeriesBean> getEpisodes(Integer seriesId, Integer videoId, Integer seasonNumber) {
        return getSeriesWithProgress(seriesId, videoId, seasonNumber);
    }

    /**
     * Play sources of one episode (video/episodes/sources), blocking; empty on failure.
     */
    public static List<CmsVideoSource> getVideoSources(Integer seriesId, int episodeVideoId) {
        return fetchList(callback -> ApiClient.getInstance().getEpisodeVideoSources(seriesId, episodeVideoId, callback),
                new TypeToken<List<CmsVideoSource>>() {});
    }

    public static List<CmsVideoSource> getEpisodeSources(Integer seriesId, int episodeVideoId) {
        return getVideoSources(seriesId, episodeVideoId);
    }

    public static List<CmsVideoSource> getSourceList(Integer seriesId, int episodeVideoId) {
        return getVideoSources(seriesId, episodeVideoId);
    }

    public interface Request {
        void send(ApiCallback callback);
    }

    /**
     * Runs an ApiClient call and waits up to 30 s for its list data.
     */
    public static <T> List<T> fetchList(Request request, TypeToken<List<T>> type) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<List<T>> result = new AtomicReference<>(new ArrayList<>());
        request.send(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model != null && model.getData() != null) {
                    Gson gson = new Gson();
                    List<T> list = gson.fromJson(gson.toJson(model.getData()), type.getType());
                    if (list != null) result.set(list);
                }
                latch.countDown();
            }

            @Override
            public void onError(String message) {
                latch.countDown();
            }
        });
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    /**
     * The default source's URL, else the first one's; "" when there is none.
     */
    public static String selectDefaultSourceUrl(List<CmsVideoSource> sources) {
        if (sources == null || sources.isEmpty()) return "";
        for (CmsVideoSource source : sources) {
            if (source.getIsDefault() != null && source.getIsDefault() == 1) return source.getVideoSource();
        }
        return sources.get(0).getVideoSource();
    }

    public static String getDefaultSourceUrl(List<CmsVideoSource> sources) {
        return selectDefaultSourceUrl(sources);
    }

    /**
     * Qualities from best to worst, upper case.
     */
    public static List<String> getQualityLabels() {
        List<String> list = new ArrayList<>();
        list.add("4K");
        list.add("2160P");
        list.add("1080P");
        list.add("720P");
        list.add("480P");
        list.add("360P");
        return list;
    }

    /**
     * Audio language the user picked last, null for the stream's default.
     */
    public static String getAudioLanguage() {
        return PreferenceStore.getInstance().getString("flutter.spAudioLanguage", null);
    }

    /**
     * Player options of a local file: the preferred audio language, when one is set.
     */
    public static Map<String, String> getMediaOptions() {
        Map<String, String> options = new HashMap<>();
        String language = getAudioLanguage();
        if (language != null) options.put("audio_language", language);
        return options;
    }

    /**
     * Language code of a language name, e.g. for a translation target.
     */
    public static String languageCodeOf(String title) {
        return LanguageUtils.getInstance().matchKey(title);
    }

    /**
     * Player resize modes (0 fit, 3 fill, 4 zoom) with their labels, in menu order.
     */
    public static Map<Integer, String> getAspectRatioOptions(Context context) {
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(0, context.getString(R.string.original));
        map.put(3, context.getString(R.string.stretch));
        map.put(4, context.getString(R.string.zoom));
        return map;
    }

    public static Map<Integer, String> getRatioNames(Context context) {
        return getAspectRatioOptions(context);
    }

    public static Map<Integer, String> getRatioOptions(Context context) {
        return getAspectRatioOptions(context);
    }

    /**
     * Subtitle text sizes (the stored sp_subtitle_size, default 48) with their labels.
     */
    public static Map<Integer, String> getFontSizeOptions(Context context) {
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(36, context.getString(R.string.small));
        map.put(48, context.getString(R.string.medium));
        map.put(60, context.getString(R.string.large));
        return map;
    }

    /**
     * Splits a list into pages of size (10 when not given); the last may be shorter.
     */
    public static <T> List<List<T>> partitionList(List<T> list, int size) {
        List<List<T>> pages = new ArrayList<>();
        if (list == null) return pages;
        for (int i = 0; i < list.size(); i += size) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pages;
    }

    public static <T> List<List<T>> partitionList(List<T> list) {
        return partitionList(list, 10);
    }

    // ---- EPG times ----

    /**
     * EPG times are "yyyy-MM-dd HH:mm:ss" or epoch seconds; -1 when unreadable.
     */
    public static long parseEpgTime(String time) {
        if (time == null || time.isEmpty()) return -1;
        if (time.matches("\\d+")) return Long.parseLong(time) * 1000L;
        long ms = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        return ms == 0 ? -1 : ms;
    }

    public static boolean isInRange(String start, String end, long nowMs) {
        long s = parseEpgTime(start);
        long e = parseEpgTime(end);
        return s >= 0 && e >= 0 && nowMs >= s && nowMs < e;
    }

    public static boolean isNowBetween(String start, String end) {
        return isInRange(start, end, System.currentTimeMillis());
    }

    public static String formatEpgTime(String time) {
        long ms = parseEpgTime(time);
        return ms < 0 ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(new Date(ms));
    }

    public static String formatEpgTimeAmPm(String time) {
        long ms = parseEpgTime(time);
        return ms < 0 ? "" : new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(ms));
    }

    /**
     * The EPG day tabs: a week centred on currentTime's day (3 days before to 3 after, all within
     * the days the backend answers). currentTime's day is named "Today" and carries epgList (the
     * programmes already fetched for today); the other days start empty and are fetched by date
     * when chosen.
     */
    public static List<EpgGroupBean> buildEpgGroups(Context context, Date currentTime, List<LiveEpgBean> epgList) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<EpgGroupBean> groups = new ArrayList<>();
        for (int offset = -3; offset <= 3; offset++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            calendar.add(Calendar.DAY_OF_YEAR, offset);
            String day = dayFormat.format(calendar.getTime());
            if (offset == 0) {
                groups.add(new EpgGroupBean(day, context.getString(R.string.today), epgList != null ? epgList : new ArrayList<>()));
            } else {
                groups.add(new EpgGroupBean(day, new SimpleDateFormat("MM-dd EEE", Locale.US).format(calendar.getTime()), new ArrayList<>()));
            }
        }
        return groups;
    }

    // ---- QR codes ----

    /**
     * Black-on-white QR code of the text, null when it cannot be encoded.
     */
    public static Bitmap generateQrCode(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            VideoLog.logError("generateQrCode: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        return generateQrCode(text, width, height);
    }
}

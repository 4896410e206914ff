/*
 * Manages the subtitle track of one player session. It builds a list of subtitle entries, either
 * from the session's server list or from .srt files in a local folder, then picks one
 * automatically from the saved, app and device languages. The chosen file comes from the cache,
 * the local folder or a download, is parsed on a worker thread, and reaches the bound SubtitleView
 * through a main-looper Handler. Entries with no file and "(AI)" in the title go through a
 * translation flow: a confirm dialog, a translation request, then polling every 3 seconds until
 * progress reaches 100, after which the returned URL is attached and selected. All of this state
 * lives in one shared instance, set up by initWithOptions, bindViews and setListener and torn down
 * by release.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.SdkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.AiSubtitleResult;
import com.syvenor.bean.CmsSubtitle;
import com.syvenor.bean.InnerSubtitleBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.FileDecryptor;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.ProgressUtil;
import com.syvenor.utils.SubtitleUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.AiDialogs;
import com.syvenor.view.ProgressPopup;

import listener.ActionDefaults;
import listener.DialogListener;
import listener.SubtitleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatASS;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSCC;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSTL;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatTTML;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextFileFormat;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

import xyz.netfly.R;

public class SubtitleController {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built controller.
     */
    private static volatile SubtitleController instance;
    /**
     * The activity, views and listener are held weakly, so each use has to check get() for null
     * before touching them.
     */
    WeakReference<Activity> activityRef;
    WeakReference<SubtitleView> subtitleViewRef;
    WeakReference<TextView> textViewRef;
    private WeakReference<SubtitleListener> listenerRef;
    /**
     * The last parsed subtitle. It is written only by the main-thread handler on message 1 and
     * read by showLoadedSubtitle.
     */
    private TimedTextObject timedText;

    /**
     * Key for fetching the server list and for pending work in SubtitleUtils. It is also the
     * prefix of online cache file names. release sets it to 0.
     */
    private int sessionId;
    /**
     * Folder scanned for .srt files in local mode. resolveAndLoad also checks it for a file of the
     * requested name before downloading.
     */
    private String subtitleDirPath;
    /**
     * Position in subtitles of the current choice. Once the list is built, 0 is always the "Off"
     * entry, and syncSeek ignores it.
     */
    private int selectedIndex = 0;
    /**
     * A strong reference taken from activityRef at init. It is used for strings, runOnUiThread and
     * the destroyed/finishing checks that guard the callbacks.
     */
    private Activity activity;

    /* Subtitles waiting for an AI translation; the first one is being processed */
    private List<SubtitleBean> translateQueue = new ArrayList<>();
    /**
     * Non-null and not shut down means a translation task is being polled. queueTranslation,
     * loadSubtitleBean and showTranslateDialogFor use this as the "busy" test.
     */
    private ScheduledExecutorService pollExecutor;
    /**
     * The progress dialog of the running translation. It is null when never shown, dismissed or
     * cancelled, and then progress goes to the listener instead.
     */
    private ProgressPopup progressDialog;
    private boolean dialogFlag = false;

    private String taskId;
    /**
     * Id of the most recent download. A finishing download clears it only if it still matches, so
     * an older download completing late cannot wipe a newer one's id. release deletes the matching
     * SdkManager download.
     */
    private String requestId;
    /**
     * Set to <app cache dir>/captions; downloads, cached copies and decrypted local files all live
     * here.
     */
    private String cacheDir;
    /**
     * When true, startPolling shows the progress dialog. It turns false when a translation is
     * confirmed while another one is still polling, and back to true once the queue drains.
     */
    private boolean autoSelect = true;
    private String loadingText;
    private String failedText;
    /**
     * Local mode adds no AI entries, keeps cache names without the session prefix, and skips the
     * cache check in resolveAndLoad.
     */
    private boolean isLocal = false;

    /**
     * The entries as shown to the user. Positions in this list are what selectSubtitleAt,
     * getSelectedIndex and getTitles work with.
     */
    private final List<SubtitleBean> subtitles = new ArrayList<>();


    /**
     * Worker threads report here. Message 1 carries the parsed TimedTextObject and message 2
     * signals failure, so the view updates run on the UI thread whichever thread sent them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                timedText = (TimedTextObject) message.obj;
                handleLoaded();
            }
            if (message.what == 2) {
                handleFailed();
            }
        }
    };

    /**
     * Lazily creates the shared controller. After release clears instance, the next call builds a
     * fresh one with empty state.
     */
    public static SubtitleController getInstance() {
        if (instance == null) {
            synchronized (SubtitleController.class) {
                if (instance == null) {
                    instance = new SubtitleController();
                }
            }
        }
        return instance;
    }

    /**
     * Shortcut for online mode: no local folder and no dialog flag.
     */
    public SubtitleController initWithActivity(Activity activity, int sessionId) {
        return initWithOptions(activity, false, sessionId, false, null);
    }

    /**
     * Returns the static instance field, not this, so it should be called on the object obtained
     * from getInstance. Each call resets the list and starts loading a new one; the result arrives
     * later through onSubtitleListLoaded.
     */
    public SubtitleController initWithOptions(Activity activity, boolean isLocal, int sessionId,
                                              boolean dialogFlag, String subtitleDirPath) {
        this.activityRef = new WeakReference<>(activity);
        this.activity = activityRef.get();
        this.sessionId = sessionId;
        this.dialogFlag = dialogFlag;
        this.subtitleDirPath = subtitleDirPath;
        this.isLocal = isLocal;
        loadingText = activity.getApplicationContext().getString(R.string.subtitle_loading);
        failedText = activity.getString(R.string.subtitle_failed);
        // The old session's entries are dropped here, because onSubtitleListLoaded only appends
        // and de-duplicates; it never clears.
        subtitles.clear();
        cacheDir = activity.getCacheDir().getAbsolutePath() + File.separator + "captions";
        if (isLocal) {
            // In local mode subtitleDirPath must be non-null, since new File(null) throws
            // NullPointerException.
            File dir = new File(subtitleDirPath);
            List<File> srtFiles = new ArrayList<>();
            // A missing folder, a plain file or a failed listFiles all leave srtFiles empty, which
            // leads to the empty-list branch that hides the text view.
            if (dir.isDirectory()) {
                File[] fileArray = dir.listFiles();
                if (fileArray != null) {

                    for (File file : fileArray) {
                        // The suffix test is case-sensitive, so "movie.SRT" is skipped.
                        if (file.isFile() && file.getName().endsWith(".srt")) {
                            srtFiles.add(file);
                        }
                    }
                }
            }
            // This local list shadows the subtitles field. Each file becomes a CmsSubtitle of its
            // file name with type "srt".
            List<CmsSubtitle> subtitles = new ArrayList<>();
            for (File file : srtFiles) {
                subtitles.add(new CmsSubtitle(file.getName(), "srt"));
            }
            // delivered after the caller has bound its views and listener, as the online list is
            handler.post(() -> onSubtitleListLoaded(subtitles));
        } else {
            loadSubtitleList();
        }
        return instance;
    }

    /**
     * Replaces the view references and shows the text view. textView must be non-null because it
     * is dereferenced straight away. If the saved choice is "Off", the text view stays visible but
     * empty; otherwise it shows the loading text.
     */
    public void bindViews(Activity activity, SubtitleView subtitleView, TextView textView) {
        this.activityRef = new WeakReference<>(activity);
        this.subtitleViewRef = new WeakReference<>(subtitleView);
        this.textViewRef = new WeakReference<>(textView);

        textViewRef.get().setText("");
        textViewRef.get().setVisibility(View.VISIBLE);
        // The same preference key is written by selectSubtitleAt for manual choices and read by
        // autoSelectLanguage.
        String pref = PreferenceStore.getInstance()
                .getString("flutter.spSubtitleLanguage", null);
        boolean cancelExist = (pref != null && pref.equals("Off"));
        if (!cancelExist) textView.setText(loadingText);
    }

    public void setListener(SubtitleListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Cache checks, decryption and the download call all run on a new thread, so the caller's
     * thread never blocks on file I/O.
     */
    public void downloadSubtitleAsync(String url, String type, String fileName) {
        new Thread(() -> resolveAndLoad(type, fileName, url)).start();
    }

    /**
     * A position outside 0..size-1 does nothing, not even the listener call. When auto is false,
     * the chosen title is saved as the preferred language.
     */
    public void selectSubtitleAt(int position, boolean auto) {
        // some additional checks to avoid crashes
        if (position < 0) return;
        if (position >= subtitles.size()) return;
        if (listenerRef != null) {
            SubtitleListener listener = listenerRef.get();
            if (listener != null) listener.onSubtitleChange();
        }
        // The listener's onSubtitleChange has already fired by this point, even if the entry turns
        // out to need a translation.
        SubtitleBean selected = subtitles.get(position);
        if (selected != null) {
            // subtitle with a downloadable file
            if (selected.getInnerSubtitleBean() != null) {
                // show the loading text when switching to another subtitle
                if (selectedIndex != position) {
                    // The loading text is posted to the main handler, so the text view is only
                    // touched on the UI thread.
                    handler.post(this::showLoadingText);
                }
                String subtitleName = selected.getInnerSubtitleBean().getName();
                if (!isLocal) {
                    // Online cache names carry the session id. For example, session 42 with file
                    // "English" gives "42_English", and resolveAndLoad turns that into
                    // "42_English.srt" for type "srt".
                    subtitleName = sessionId + "_" + selected.getInnerSubtitleBean().getName();

                }
                downloadSubtitleAsync(selected.getInnerSubtitleBean().getUrl(),
                        selected.getInnerSubtitleBean().getType(), subtitleName);
                // The index moves before the file has loaded. A later failure shows the failed
                // state but keeps this index.
                selectedIndex = position;
            } else {
                // AI entries without a file ask for a translation first
                if (selected.getTitle().contains("(AI)")) {
                    // The index is left alone here. It moves only when onTranslatedUrlReady
                    // attaches the file and selects the entry again.
                    queueTranslation(selected);
                } else {
                    // Entries with no file that are not AI, such as "Off" at 0, only move the
                    // index. Nothing here stops or clears the subtitle view.
                    selectedIndex = position;
                }
            }
            // Only manual choices are stored, and the title goes through AppUtils.stripParentheses
            // first. Automatic picks pass auto=true and never overwrite the preference.
            if (!auto) {
                PreferenceStore.getInstance().putString("flutter.spSubtitleLanguage",
                        AppUtils.stripParentheses(subtitles.get(position).getTitle()));
            }
        } else {
            // A null entry still becomes the selection, and the handler then shows the failed
            // state.
            selectedIndex = position;
            handler.sendEmptyMessage(2);
        }
    }

    /* Picks the saved subtitle language, else the app language, else the device language */
    private void autoSelectLanguage() {
        String subtitleLanguage = PreferenceStore.getInstance()
                .getString("flutter.spSubtitleLanguage", null);
        String mainLanguage = LanguageUtils.getInstance()
                .getLanguageName(AppConfig.getInstance().getLocale());
        String defaultLanguage = LanguageUtils.getInstance()
                .getLanguageName(Locale.getDefault().getLanguage());
        String selectedLanguage = mainLanguage;
        if (subtitleLanguage != null) {
            // For the "others" choice, the first title outside the four listed languages and "Off"
            // is used. That can be an AI entry such as "Français(AI)", which findSubtitleIndex
            // then skips, so the chain below falls back to the app language.
            if (subtitleLanguage.equals(activity.getString(R.string.others))) {
                selectedLanguage = Stream.of(subtitles)
                        .filter(x -> !x.getTitle().contains("English")
                                && !x.getTitle().contains("Español")
                                && !x.getTitle().contains("Português")
                                && !x.getTitle().contains("بالعربية")
                                && !x.getTitle().contains("Off"))
                        .findFirst()
                        .map(SubtitleBean::getTitle)
                        .orElse(mainLanguage);
            } else {
                selectedLanguage = subtitleLanguage;
            }
        }
        // Each fallback runs the full matching ladder of findSubtitleIndex: first the chosen
        // language, then the app language, then the device language.
        OptionalInt optionalIndex = findSubtitleIndex(selectedLanguage);
        if (!optionalIndex.isPresent()) optionalIndex = findSubtitleIndex(mainLanguage);
        if (!optionalIndex.isPresent()) optionalIndex = findSubtitleIndex(defaultLanguage);
        // With nothing matched and more than one entry, the first title that has no "AI" and is
        // not "Off" wins. For example, ["Off","Deutsch","English(AI)"] gives 1. With one entry or
        // none, position 0 is used.
        int autoPosition = optionalIndex.isPresent() ?
                optionalIndex.getAsInt()
                : subtitles.size() > 1 ?
                subtitles.indexOf(
                        Stream.of(subtitles)
                                .filter(x -> !x.getTitle().contains("AI") && !x.getTitle().equals("Off"))
                                .findFirst()
                                .orElse(new SubtitleBean("Off", -1, null))
                        ) : 0;
        selectSubtitleAt(autoPosition, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /* Attaches the translated file to its entry, then moves on to the next queued translation */
    private void onTranslatedUrlReady(String finalUrl, String title) {
        // The entry is found by exact title, the same title the queue head carried. If the list
        // was rebuilt without it, no entry is updated, but the queue still advances.
        SubtitleBean newTranslBean = Stream.of(subtitles).filter(x -> x.getTitle().equals(title)).findFirst().orElse(null);
        if (newTranslBean != null) {
            int index = subtitles.indexOf(newTranslBean);
            // The translated file is always treated as "srt". selectSubtitleAt with a file then
            // starts the normal cache-or-download path.
            subtitles.get(index).setInnerSubtitleBean(new InnerSubtitleBean(title, finalUrl, "srt"));
            selectSubtitleAt(index, true);
        }
        // the head of the queue is done: stop polling and start the next one
        if (!translateQueue.isEmpty()) translateQueue.remove(0);
        if (pollExecutor != null) {
            // shutdownNow stops further polls, and nulling the field makes the "busy" tests see no
            // running task before the next one starts.
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
        if (!translateQueue.isEmpty()) {
            // The next translation starts without the loading toast. Its progress dialog depends
            // on autoSelect, which was set to false when it was queued behind a running task.
            loadSubtitleBean(translateQueue.get(0), false);
        } else {
            autoSelect = true;
        }
    }

    /* Decrypts a local subtitle file into the cache and parses it */
    private void copyAndParse(File subtitleFile, String fileName) {
        FileDecryptor fileDecryptor = new FileDecryptor();
        // decryptFile is given the password from SdkManager. The decrypted copy, not the source,
        // is what gets parsed.
        String publicKey = SdkManager.getInstance(MyApplication.getAppContext()).getPassword();
        // The copy is named after the source file, while the format is picked from fileName inside
        // parseSubtitleFile.
        File tempFile = new File(cacheDir + File.separator + subtitleFile.getName());
        // Only downloads create the cache folder, and an offline session may not have made one.
        tempFile.getParentFile().mkdirs();
        fileDecryptor.decryptFile(subtitleFile, tempFile, publicKey);
        parseFileAsync(tempFile, fileName);
    }

    /**
     * Appends the type as an extension when it is missing, then tries sources in a fixed order.
     * For an online session, a cached file of at least 100 bytes is parsed; an 80-byte cached file
     * falls straight through to a new download. When there is no cached file, or in local mode,
     * the local folder is tried before downloading.
     */
    private void resolveAndLoad(String type, String fileName, String url) {
        String subtitleName = fileName;
        if (type != null && !type.isEmpty() && !subtitleName.endsWith("." + type)) {
            subtitleName = subtitleName + "." + type;
        }
        File cacheFile = new File(cacheDir + File.separator + subtitleName);
        if (!isLocal && cacheFile.exists()) {
            // cached files under 100 bytes are downloaded again
            if (cacheFile.length() >= 100) {
                parseFileAsync(cacheFile, subtitleName);
                return;
            }
        } else if (subtitleDirPath != null) {
            // The folder lookup uses the name as passed in, without the extension added above.
            File subtitleFile = new File(subtitleDirPath, fileName);
            if (subtitleFile.exists()) {
                copyAndParse(subtitleFile, subtitleName);
                return;
            }
        }
        downloadSubtitle(url, type, fileName);
    }

    /**
     * Every call gets a fresh request id. URLs not starting with "http" are turned into a download
     * URL by SdkManager under that id, which is later passed to deleteDownload.
     */
    private void downloadSubtitle(String url, String type, String fileName) {
        String name = fileName;
        if (type != null && !type.isEmpty() && !name.endsWith("." + type)) {
            name = name + "." + type;
        }
        final String currentRequestId = UUID.randomUUID().toString();
        requestId = currentRequestId;
        String finalUrl = url.startsWith("http") ?
                url : SdkManager.getInstance(MyApplication.getAppContext())
                .getDownloadUrl(currentRequestId, url);
        // HttpUtil.download is given the same file name and cache folder, and this File points at
        // where that result is parsed from on success.
        final File tmpFile = new File(cacheDir + File.separator + name);
        final String filename = name;
        HttpUtil.download(finalUrl, filename, cacheDir, new HttpUtil.HttpCallback() {
            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }

            @Override
            public void onSuccess(String content) {
                // The SdkManager download entry is removed on both success and failure, keyed by
                // this call's own id.
                SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(currentRequestId);
                if (currentRequestId.equals(requestId)) requestId = null;
                parseFileAsync(tmpFile, filename);
            }

            @Override
            public void onFailure2(Request request, Exception e) {
                SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(currentRequestId);
                if (currentRequestId.equals(requestId)) requestId = null;
                // timeouts are retried while the activity is alive
                if (e != null && e.getMessage() != null
                        && (e.getMessage().toLowerCase(Locale.ROOT).contains("timeout")
                        || e.getMessage().toLowerCase(Locale.ROOT).contains("time out"))) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        startDownload(url, type, fileName);
                    }
                } else {
                    // Any other failure, including a null exception or message, shows the failed
                    // state.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /* Parses the subtitle file on a background thread */
    private void parseFileAsync(File subtitleFile, String fileName) {
        // Each parse gets its own thread and reports back only through the main handler.
        new Thread(() -> parseSubtitleFile(subtitleFile, fileName)).start();
    }

    /* Cancels pending downloads and requests, clears the state and drops the singleton */
    public void release() {
        // This cancels every HttpUtil request through cancelAll2, not only subtitle downloads.
        HttpUtil.cancelAll2();
        SubtitleUtils.getInstance().removePending(sessionId);
        if (subtitleViewRef != null && subtitleViewRef.get() != null) {
            SubtitleView view = subtitleViewRef.get();
            // The subtitle view is stopped before its reference is dropped, so it does not keep
            // showing cues after teardown.
            view.setStop();
            subtitleViewRef.clear();
            subtitleViewRef = null;
        }
        if (taskId != null) {
            SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(taskId);
            taskId = null;
        }
        if (requestId != null) {
            SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(requestId);
            requestId = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (textViewRef != null) {
            textViewRef.clear();
            textViewRef = null;
        }
        // Callbacks that arrive after release see a null queue, and several translation paths
        // check for that before touching it.
        translateQueue = null;
        subtitles.clear();
        sessionId = 0;
        activityRef = null;
        timedText = null;
        // The executor is shut down so that no further progress polls run for this controller.
        if (this.pollExecutor != null && !this.pollExecutor.isShutdown()) {
            this.pollExecutor.shutdownNow();
            this.pollExecutor = null;
        }
        instance = null;
    }

    /* Finds a subtitle index by language name, from the strictest match to the loosest;
     * AI entries are skipped */
    private OptionalInt findSubtitleIndex(String input) {
        OptionalInt matchIndex = IntStream.range(0, subtitles.size())
                .filter(i -> subtitles.get(i).getTitle().toLowerCase(Locale.ROOT)
                        .equals(input.toLowerCase(Locale.ROOT))
                        && !subtitles.get(i).getTitle().contains("AI")
                        && !subtitles.get(i).getTitle().contains("(CC)")
                ).findFirst();
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> subtitles.get(i).getTitle().toLowerCase(Locale.ROOT)
                            .equals(input.toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> subtitles.get(i).getTitle().toLowerCase(Locale.ROOT)
                            .contains(input.toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> input.toLowerCase(Locale.ROOT)
                            .contains(subtitles.get(i).getTitle().toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> subtitles.get(i).getTitle().split("\\(")[0]
                            .toLowerCase(Locale.ROOT)
                            .equals(input.toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> subtitles.get(i).getTitle().split("\\(")[0]
                            .toLowerCase(Locale.ROOT)
                            .contains(input.toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        if (!matchIndex.isPresent()) {
            matchIndex = IntStream.range(0, subtitles.size())
                    .filter(i -> input.toLowerCase(Locale.ROOT)
                            .contains(subtitles.get(i).getTitle().split("\\(")[0]
                                    .toLowerCase(Locale.ROOT))
                            && !subtitles.get(i).getTitle().contains("AI")
                    ).findFirst();
        }
        return matchIndex;
    }

    /* Builds the subtitle list: adds the AI entries, sorts it and puts "Off" first */
    private void onSubtitleListLoaded(List<CmsSubtitle> cmsSubtitleList) {
        if (!cmsSubtitleList.isEmpty()) {
            for (CmsSubtitle cmsSubtitle : cmsSubtitleList) {
                // If the display-name lookup throws, the raw server name is used. An empty or null
                // result drops the entry.
                String temp = cmsSubtitle.getName();
                try {
                    temp = LanguageUtils.getInstance().getSubtitleName(cmsSubtitle.getName());
                } catch (Exception e) {
                    VideoLog.logDebug("get subtitle name error: " + e);
                }
                if (temp != null && !temp.isEmpty()) {
                    // The second argument is the entry's position in the server list. The inner
                    // bean keeps the raw name, the turbo URL and the type, which selectSubtitleAt
                    // later uses for the download.
                    SubtitleBean subtitleBean = new SubtitleBean(temp,
                            cmsSubtitleList.indexOf(cmsSubtitle),
                            new InnerSubtitleBean(cmsSubtitle.getName(),
                                    cmsSubtitle.getTurboUrl(),
                                    cmsSubtitle.getType())
                    );
                    // De-duplication is by display title, so two server files that map to the same
                    // language name keep only the first.
                    boolean isDuplicate = Stream.of(subtitles)
                            .anyMatch(x -> x.getTitle().equals(subtitleBean.getTitle()));
                    if (!isDuplicate) subtitles.add(subtitleBean);
                }
            }
            // AI entries are added before sorting, so they are ordered with the rest. The "Off"
            // step below then guarantees "Off" is always at position 0.
            addAiLanguages();
            AppUtils.sortSubtitlesByLanguage(subtitles);
            // Any "Off" already in the list, matched case-insensitively, is removed and replaced
            // by a canonical entry with no file at the front.
            SubtitleBean offSubtitleBean = Stream.of(subtitles)
                    .filter(x -> x.getTitle().equalsIgnoreCase("Off")).findFirst().orElse(null);
            if (offSubtitleBean != null) {
                subtitles.remove(offSubtitleBean);
            }
            subtitles.add(0, new SubtitleBean("Off", -1, null));
            selectedIndex = 0;
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // The automatic choice runs on the UI thread, and only while the activity is still
                // alive.
                activity.runOnUiThread(this::autoSelectLanguage);
            }
        } else {
            // With no subtitles at all, the listener is told and the "loading" text view is
            // hidden.
            if (listenerRef.get() != null) listenerRef.get().onSubtitleChange();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(this::hideTextView);
            }
        }
    }

    /**
     * May be called again for the same session. The list is not cleared, but the title
     * de-duplication, the AI checks and the "Off" rebuild keep entries from repeating.
     */
    public void loadSubtitleList() {
        SubtitleUtils.getInstance()
                .fetchSubtitlesAsync(sessionId, this::onSubtitleListLoaded);
    }

    private void hideTextView() {
        textViewRef.get().setVisibility(View.GONE);
    }

    /* Offers AI translations for the languages the list lacks */
    private void addAiLanguages() {
        // Local sessions never offer AI translations.
        if (isLocal) return;
        // Each check looks for the language's native name anywhere in a lower-cased title, so an
        // existing "English(CC)" suppresses "English(AI)". The entries added here match only their
        // own language's check.
        if (!IntStream.range(0, subtitles.size()).filter(i -> this.hasEnglish(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("English(AI)", 1, null));
        if (!IntStream.range(0, subtitles.size()).filter(i -> this.hasSpanish(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("Español(AI)", 2, null));
        if (!IntStream.range(0, subtitles.size()).filter(i -> this.hasPortuguese(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("Português(AI)", 3, null));
        if (!IntStream.range(0, subtitles.size()).filter(i -> hasFrench(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("Français(AI)", 4, null));
        if (!IntStream.range(0, subtitles.size()).filter(i -> hasArabic(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("بالعربية(AI)", 5, null));
        if (!IntStream.range(0, subtitles.size()).filter(i -> hasTurkish(i)).findFirst().isPresent())
            subtitles.add(new SubtitleBean("Türkçe(AI)", 6, null));
    }

    /**
     * The Arabic check works the same way, and lowercasing leaves its Arabic script unchanged.
     */
    private boolean hasEnglish(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("english");
    }

    private boolean hasSpanish(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("español");
    }

    private boolean hasPortuguese(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("português");
    }

    private boolean hasFrench(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("français");
    }

    private boolean hasArabic(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("العربية");
    }

    private boolean hasTurkish(int i) {
        return subtitles.get(i).getTitle().toLowerCase(Locale.ROOT).contains("türkçe");
    }

    private void showLoadingText() {
        // Does nothing if views were never bound or have been collected.
        if (textViewRef == null || textViewRef.get() == null) return;
        textViewRef.get().setVisibility(View.VISIBLE);
        textViewRef.get().setText(loadingText);
    }

    /**
     * Seeks the subtitle view only when a file-backed entry above "Off" is selected. With
     * selectedIndex 0 or an AI entry that has no file, the call is ignored.
     */
    public void syncSeek(int value) {
        if (subtitles.isEmpty()) return;
        if (selectedIndex <= 0) return;
        if (subtitles.size() > selectedIndex
                && subtitles.get(selectedIndex).getInnerSubtitleBean() != null) {
            if (subtitleViewRef != null && subtitleViewRef.get() != null) {
                subtitleViewRef.get().seekTo(value);
            }
        }
    }

    private void showFailedState() {
        // Both views must still exist. The view's data is cleared and it is stopped.
        if (subtitleViewRef != null && subtitleViewRef.get() != null
                && textViewRef != null && textViewRef.get() != null) {
            textViewRef.get().setVisibility(View.GONE);
            textViewRef.get().setText(failedText);
            subtitleViewRef.get().setData(null);
            subtitleViewRef.get().setStop();
        }
    }

    private void showLoadedSubtitle() {
        if (subtitleViewRef != null && subtitleViewRef.get() != null
                && textViewRef != null && textViewRef.get() != null) {
            // A null parse result leaves the view unchanged.
            if (timedText != null) {
                textViewRef.get().setVisibility(View.GONE);
                subtitleViewRef.get().setData(timedText);
                subtitleViewRef.get().setLanguage(1);
            }
        }
    }

    /* Requests an AI translation of a source subtitle (English if present) into the item's language */
    private void loadSubtitleBean(SubtitleBean item, boolean showLoading) {
        // While another task is polling, the item is routed back through queueTranslation instead
        // of starting a second request.
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            queueTranslation(item);
        } else {
            SubtitleBean targetCc;
            String targetLanguage = "English";
            // The translation source is the entry findSubtitleIndex matches to "English", which
            // skips AI entries. Failing that, it is the first non-AI entry with a file.
            OptionalInt originalCcOptional = findSubtitleIndex(targetLanguage);
            if (originalCcOptional.isPresent()) {
                targetCc = subtitles.get(originalCcOptional.getAsInt());
            } else {
                SubtitleBean normalCc = Stream.of(subtitles)
                        .filter(x -> !x.getTitle().contains("AI") && x.getInnerSubtitleBean() != null)
                        .findFirst()
                        .orElse(new SubtitleBean("Off", -1, null));
                if (normalCc == null) return;
                // With no source file at all, the item is removed from the queue without any
                // message to the user or the listener.
                if (normalCc.getTitle().equals("Off")) {
                    if (translateQueue != null) translateQueue.remove(item);
                    return;
                }
                targetCc = normalCc;
            }

            if (showLoading) CommonUtils.showLoadingToast(activity);

            // Sends the source file's name, the session, the source URL and the target language
            // code taken from the item's title.
            ApiClient.getInstance().requestTranslation(
                    targetCc.getInnerSubtitleBean().getName(),
                    sessionId,
                    targetCc.getInnerSubtitleBean().getUrl(),
                    CommonUtils.languageCodeOf(item.getTitle()),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The response is moved to the UI thread in handleTranslateResponse,
                            // and only while the activity is alive.
                            handleTranslateResponse((BaseModel) data);
                        }

                        @Override
                        public void onError(String error) {
                            if (activity != null && !activity.isDestroyed()
                                    && !activity.isFinishing()) {
                                activity.runOnUiThread(() -> showTranslateError(error));
                            }
                        }

                        private void showTranslateError(String error) {
                            CommonUtils.dismissToast();
                            if (translateQueue != null) translateQueue.remove(item);
                            VideoLog.logError("Translation error: " + error);
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onTranslationDone();
                            }
                        }

                        private void handleTranslateSuccess(BaseModel result, SubtitleBean bean) {
                            CommonUtils.dismissToast();
                            // The response data is turned back into JSON and read as a string map.
                            // A missing or empty task_id counts as failure.
                            Gson gson = new Gson();
                            String json = gson.toJson(result.getData());
                            Type type = new TypeToken<Map<String, String>>() {
                            }.getType();
                            Map<String, String> values = gson.fromJson(json, type);
                            String taskId = values.get("task_id");
                            if (taskId == null || taskId.isEmpty()) {
                                if (translateQueue != null) translateQueue.remove(bean);
                                CommonUtils.showToastOnMainThread(activity,
                                        activity.getString(R.string.translation_failed));
                                if (listenerRef != null && listenerRef.get() != null) {
                                    listenerRef.get().onTranslationDone();
                                }
                                return;
                            }
                            // an existing translation is used right away, otherwise the task is polled
                            String existUrl = values.get("turbo_url");
                            if (existUrl != null && !existUrl.isEmpty()) {
                                SubtitleController.this.onTranslatedUrlReady(existUrl,
                                        bean.getTitle());
                                if (listenerRef != null && listenerRef.get() != null) {
                                    listenerRef.get().onTranslationDone();
                                }
                            } else {
                                startPolling(taskId);
                            }
                        }

                        private void handleTranslateFailure(BaseModel result) {
                            CommonUtils.dismissToast();
                            if (translateQueue != null) translateQueue.remove(item);
                            CommonUtils.showToastOnMainThread(activity,
                                    result != null ? result.getMsg()
                                            : activity.getString(R.string.translation_failed));
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onTranslationDone();
                            }
                        }

                        public void handleTranslateResponse(BaseModel result) {
                            if (activity != null && !activity.isDestroyed()
                                    && !activity.isFinishing()) {
                                if (result != null && result.getCode() == 200) {
                                    activity.runOnUiThread(
                                            () -> handleTranslateSuccess(result, item));
                                } else {
                                    activity.runOnUiThread(
                                            () -> handleTranslateFailure(result));
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Each poll creates a new callback that holds the controller strongly.
     */
    private void queryTranslation(String taskId) {
        ApiClient.getInstance().getTranslationProgress(taskId, new AiResultCallback(this));
    }

    /* Polls the translation task every 3 seconds */
    private void startPolling(String taskId) {
        // A dialog appears only when this translation was not queued behind another one.
        if (autoSelect) showTranslateDialog();
        this.pollExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first query runs at once, and each later one starts 3 seconds after the previous run
        // ends, roughly at 0, 3 and 6 seconds. Each run only issues an asynchronous call.
        this.pollExecutor.scheduleWithFixedDelay(() ->
                        queryTranslation(taskId),
                0, 3, TimeUnit.SECONDS
        );
    }

    private void showTranslateDialog() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // Titles the dialog with the queue head, so the queue must be non-empty here.
            this.progressDialog = AiDialogs.showAiLoadingDialog(activity, dialogFlag,
                    this.translateQueue.get(0).getTitle(), new DialogListener() {
                        @Override
                        public void onCancel() {
                            ActionDefaults.onCancel(this);
                            progressDialog = null;
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onTranslationDone();
                            }
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
        }
    }

    private void showTranslateDialogFor(SubtitleBean bean) {
        AiDialogs.showAiGeneratingDialog(activity, dialogFlag,
                bean.getTitle(), new DialogListener() {
                    @Override
                    public void onCancel() {
                        ActionDefaults.onCancel(this);
                        // cancelled: the subtitle is not queued
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onTranslationDone();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        translateQueue.add(bean);
                        if (pollExecutor == null || pollExecutor.isShutdown()) {
                            loadSubtitleBean(bean, true);
                        } else {
                            autoSelect = false;
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onTranslationDone();
                            }
                        }
                    }
                });
    }

    /**
     * Returns a new list of titles in display order, so changing it does not affect the
     * controller.
     */
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (SubtitleBean subtitle : subtitles) {
            titles.add(subtitle.getTitle());
        }
        return titles;
    }


    @Nullable
    private static TimedTextFileFormat getTimedTextFileFormat(String selectedFileExtension) {
        TimedTextFileFormat formatParse = null;
        if (selectedFileExtension.endsWith(".srt")) {
            formatParse = new FormatSRT();
        } else if (selectedFileExtension.endsWith(".ass")) {
            formatParse = new FormatASS();
        } else if (selectedFileExtension.endsWith(".scc")) {
            formatParse = new FormatSCC();
        } else if (selectedFileExtension.endsWith(".stl")) {
            formatParse = new FormatSTL();
        } else if (selectedFileExtension.endsWith(".xml")) {
            formatParse = new FormatTTML();
        }
        return formatParse;
    }

    private void queueTranslation(SubtitleBean bean) {
        // the same translation is already running: only bring its progress dialog back
        boolean isDuplicate = translateQueue != null && !translateQueue.isEmpty()
                && pollExecutor != null && !pollExecutor.isShutdown()
                && Stream.of(translateQueue)
                .filter(existingBean -> existingBean.getTitle().equals(bean.getTitle()))
                .findFirst().orElse(null) != null;
        if (isDuplicate) {
            if (progressDialog == null) showTranslateDialog();
        } else {
            // For a new request, the listener is told first, then the confirm dialog is shown on
            // the UI thread.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onTranslationRequested();
            }
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> showTranslateDialogFor(bean));
            }
        }
    }

    private void startDownload(String url, String type, String fileName) {
        downloadSubtitle(url, type, fileName);
    }

    /**
     * Reads and writes the controller's fields directly. Its controller reference is strong, so
     * the controller stays reachable while polls are in flight.
     */
    private static class AiResultCallback implements ApiCallback {
        private final SubtitleController controller;

        AiResultCallback(SubtitleController controller) {
            this.controller = controller;
        }

        @Override
        public void onSuccess(Object data) {
            handleAiResponse((BaseModel) data);
        }

        @Override
        public void onError(String error) {
            VideoLog.logError("Error fetching AI subtitle result: " + error);
        }

        private void onAiResultReady(AiSubtitleResult result) {
            // The finished result is always credited to the queue head's title. An empty queue
            // ignores it.
            if (controller.translateQueue.isEmpty()) {
                return;
            }
            controller.onTranslatedUrlReady(
                    result.getTurboUrl(),
                    controller.translateQueue.get(0).getTitle());
        }

        /**
         * Updates the dialog when there is one, and otherwise reports progress to the listener for
         * the queue head. Once progress reaches 100, for example a poll returning 100, the dialog
         * is dismissed and the URL is applied on the UI thread, which also stops polling. Parse
         * errors are only logged, and polling goes on.
         */
        public void handleAiResponse(BaseModel result) {
            try {
                if (result != null && result.getData() != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(result.getData());
                    AiSubtitleResult bean = gson.fromJson(json, AiSubtitleResult.class);

                    if (bean == null) return;

                    int progress = bean.getProgress();
                    if (controller.progressDialog != null)
                        controller.progressDialog.postProgress(progress);
                    if (controller.listenerRef != null &&
                            controller.listenerRef.get() != null &&
                            controller.progressDialog == null &&
                            controller.translateQueue != null &&
                            !controller.translateQueue.isEmpty()) {
                        controller.listenerRef.get()
                                .onTranslationProgress(controller.translateQueue.get(0).getTitle(), progress);
                    }
                    if (progress >= 100) {
                        if (controller.progressDialog != null) {
                            controller.progressDialog.dismiss();
                            controller.progressDialog = null;
                        }
                        if (controller.activity != null
                                && !controller.activity.isDestroyed()
                                && !controller.activity.isFinishing()) {
                            controller.activity.runOnUiThread(() -> onAiResultReady(bean));
                        }
                    }
                }
            } catch (Exception e) {
                VideoLog.logError("Error parsing AI subtitle result: " + e.getMessage());
            }
        }
    }

    private void handleLoaded() {
        this.showLoadedSubtitle();
    }

    private void handleFailed() {
        this.showFailedState();
    }

    /**
     * The format comes from fileName while parseFile gets the actual file name. On a null result
     * or any exception the file is deleted, so resolveAndLoad finds no cached copy and downloads
     * it again next time.
     */
    private void parseSubtitleFile(File subtitleFile, String fileName) {
        try (InputStream is = new FileInputStream(subtitleFile)) {
            String selectedFileExtension = fileName;
            TimedTextFileFormat formatParse = getTimedTextFileFormat(selectedFileExtension);
            TimedTextObject srt = null;
            if (formatParse != null) {
                srt = formatParse.parseFile(subtitleFile.getName(), is);
            }
            if (srt != null) {
                // Message 1 carries the parsed object to the main handler, which stores it in
                // timedText and shows it.
                Message m = new Message();
                m.what = 1;
                m.obj = srt;
                handler.sendMessage(m);
            } else {
                subtitleFile.delete();
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            VideoLog.logDebug("parseSubtitle error: " + e);
            subtitleFile.delete();
            handler.sendEmptyMessage(2);
            VideoLog.logError(e.getMessage());
        }
    }
}

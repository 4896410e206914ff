/*
 * Moves each update, init and language request off the caller's thread: every public call queues
 * the matching run method on a three-thread pool, which calls VideoCloudCore and hands the
 * returned JSON string to the registered VideoCallback. initialize must run first, because it sets
 * the pool, the callback and the core helper that every later call uses. Results come back on pool
 * threads. With three workers, two queued requests can run at the same time, so replies can arrive
 * in a different order from the calls.
 */
package app.update;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ChannelCallback;
import callbacks.VideoCallback;

public class AppUpdateManager {
    public static volatile AppUpdateManager instance;
    public VideoCloudCore helper;
    public VideoCallback callback;
    public ExecutorService executor;

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the static instance rather than this, so chaining only works on the object obtained
     * from getInstance.
     */
    public AppUpdateManager initialize(Context context, VideoCallback callback) {
        this.callback = callback;
        this.executor = Executors.newFixedThreadPool(3);
        this.helper = VideoCloudCore.getInstance(context);
        return instance;
    }

    // Core business method: check version update
    public void checkVersionAppUpdate(String args) {
        // The catch covers only handing the task to the pool, such as a rejected submission.
        // Exceptions thrown inside the run method happen later on the worker thread and never
        // reach onError.
        try {
            executor.execute(() -> {
                runCheckVersionAppUpdate(args);
            });
        } catch (Exception e) {
            callback.onError(e, "callCheckVersionAppUpdate");
        }
    }

    public final void runCheckVersionAppUpdate(String args) {
        String result = helper.checkVersionAppUpdate(args);
        callback.onCheckVersionAppUpdate(result);
    }

    // Core business method: initialize configuration
    public void init(String args) {
        try {
            executor.execute(() -> {
                runInit(args);
            });
        } catch (Exception e) {
            callback.onError(e, "callInit");
        }
    }

    public final void runInit(String args) {
        String result = helper.init(args);
        callback.onVideoInit(result);
    }

    // Core business method: download app update (non-throwing interface)
    public void updateVersionApp(String args, ChannelCallback callback) {
        try {
            executor.execute(() -> {
                runUpdateVersionApp(args, callback);
            });
        } catch (Exception e) {
            // The callback parameter receives the download events, while this.callback, the
            // manager's VideoCallback, receives the submit error and the final result string.
            this.callback.onError(e, "callUpdateVersionApp");
        }
    }

    public final void runUpdateVersionApp(String args, ChannelCallback callback) {
        String result = helper.updateVersionApp(args, callback);
        this.callback.onUpdateVersionApp(result);
    }

    // Set current language
    public void setLanguage(String args) {
        try {
            executor.execute(() -> {
                runSetLanguage(args);
            });
        } catch (Exception e) {
            callback.onError(e, "setLanguage");
        }
    }

    public final void runSetLanguage(String args) {
        String result = helper.setLanguage(args);
        callback.onSetLanguage(result);
    }

    // Get current language
    public String getLanguage() {
        // Reads the core's field directly without queuing, so it can still show the old value
        // while a queued setLanguage has not yet run. Before any setLanguage it is en.
        return helper.language;
    }
}

/*
 * Finds the device's public IP and country, stores them in preferences and checks the country
 * against the server's allowed list. checkRegion drives the flow: getRegionInfo first races three
 * lookups that report a country (getRegionFromServices), then falls back to four plain-text IP
 * fetches that give no country (getIpAddress). The result is saved on a background thread and
 * passed to verifyRegion, which wraps it in a RegionCheckCallback and feeds it the allowed
 * countries through requestRegion. invokeAnyWithTimeout is the shared racing helper: it polls the
 * submitted futures and cancels the rest once one yields a non-null value.
 */
package com.syvenor.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.syvenor.data.db.bean.ExportVersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.update.VersionInfoCache;

public abstract class CheckRegionUtils {
    /**
     * Returns without checking when no lookup succeeded or the result has no country key; an
     * IP-only result carries countryCode "" and so passes this test.
     */
    public static void verifyRegion(Activity activity, Map regionInfo) {
        if (regionInfo == null || regionInfo.get("countryCode") == null) {
            return;
        }
        requestRegion(new RegionCheckCallback(regionInfo, activity));
    }

    /**
     * Hands the callback the server's allowed countries as JSON text: country_code_support of the
     * version file the app has loaded (latest.config.json), or "" (no check) when this device is in
     * its device_whitelist or no version file is loaded.
     */
    public static void requestRegion(RegionCheckCallback callback) {
        VersionInfoCache cache = VersionInfoCache.instance;
        ExportVersionInfo info = cache != null ? cache.getVersionInfo() : null;
        if (info == null || info.getCountryCodeSupport() == null
                || (info.getDeviceWhitelist() != null && info.getDeviceWhitelist().toString().contains(AppConfig.getInstance().getUserId()))) {
            callback.onSuccess("");
            return;
        }
        // The allowed codes become JSON text, e.g. ["US","CA"], which the callback searches by
        // substring.
        callback.onSuccess(new Gson().toJson(info.getCountryCodeSupport()));
    }

    /**
     * Host that answers the IP-lookup requests below in place of the public services (same paths):
     * the setting netfly.geoip (env NETFLY_GEOIP), else the backend setting netfly.backend (env
     * NETFLY_BACKEND), else port 18080 of this machine.
     */
    public static String lookupHost() {
        String host = AuthConfig.setting("netfly.geoip", "NETFLY_GEOIP");
        // An empty first setting falls through to the backend host, then to the local default.
        if (host.isEmpty()) host = AuthConfig.setting("netfly.backend", "NETFLY_BACKEND");
        return host.isEmpty() ? "http://127.0.0.1:18080" : host;
    }

    /**
     * Blocks the caller while the two lookup stages each wait up to about three seconds, so
     * roughly six seconds in the worst case.
     */
    public static void checkRegion(Activity activity) {
        Map regionInfo = getRegionInfo();
        // Saving runs on its own thread, so the country check does not wait for the preference
        // writes.
        saveRegionInfoAsync(regionInfo);
        verifyRegion(activity, regionInfo);
    }

    // Runs all tasks and returns the first non-null result, or null once the timeout passes.
    public static Object invokeAnyWithTimeout(ExecutorService executor, List tasks, long timeout,
            TimeUnit unit) {
        List<Future<?>> futures = new ArrayList<>();
        for (Callable<?> task : (List<Callable<?>>) tasks) {
            futures.add(executor.submit(task));
        }
        // The deadline is absolute, so time spent in earlier polls counts against the same budget.
        long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
        int completedCount = 0;
        // Marks each finished future so it is examined and counted only once across polls.
        boolean[] checked = new boolean[futures.size()];

        // Stops early when every task has finished without a value, e.g. four tasks that all
        // return null after 200 ms end the wait then instead of at three seconds.
        while (System.currentTimeMillis() < deadline && completedCount < futures.size()) {
            for (int i = 0; i < futures.size(); i++) {
                Future<?> f = futures.get(i);
                if (f.isDone() && !checked[i]) {
                    checked[i] = true;
                    try {
                        // A task that threw is swallowed and counted as finished like one that
                        // returned null.
                        Object result = f.get();
                        if (result != null) {
                            // The first non-null value wins, and still-running tasks are
                            // interrupted so they stop their requests.
                            for (Future<?> other : futures) {
                                if (!other.isDone()) {
                                    other.cancel(true);
                                }
                            }
                            return result;
                        }
                    } catch (Exception e) {
                    }
                    completedCount++;
                }
            }
            try {
                // Polling every 100 ms means a result is noticed up to about 100 ms after its task
                // finishes.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and gives up the wait, falling
                // through to cancel and return null.
                Thread.currentThread().interrupt();
                break;
            }
        }

        // Reached on timeout, interruption or when all tasks gave nothing; unfinished tasks are
        // cancelled before returning null.
        for (Future<?> f : futures) {
            if (!f.isDone()) {
                f.cancel(true);
            }
        }
        return null;
    }

    public static Map getCloudflareInfo() {
        try {
            Request request = new Request.Builder()
                    .url(lookupHost() + "/cdn-cgi/trace")
                    .get()
                    .build();

            try (Response response = HttpUtils.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseData = body.string();
                    VideoLog.logDebug("getCloudflare: " + responseData.replace("\n", ", "));
                    Map map = new HashMap<>();
                    // The trace body is key=value lines; only lines with exactly one '=' are kept,
                    // e.g. "loc=DE" becomes loc → DE.
                    String[] split = responseData.split("\n");
                    for (String item : split) {
                        String[] subSplit = item.split("=");
                        if (subSplit.length == 2) {
                            map.put(subSplit[0], subSplit[1]);
                        }
                    }
                    // Both ip and loc are required; loc is renamed to countryCode, and no timezone
                    // is reported by this source.
                    if (map.get("loc") != null && map.get("ip") != null) {
                        return new HashMap<String, String>() {
                            {
                                put("countryCode", (String) map.get("loc"));
                                put("ip", (String) map.get("ip"));
                            }
                        };
                    }
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug("getCloudflare error: " + e.getMessage());
        }
        return null;
    }

    public static Map getRegionInfo() {
        try {
            // Country-bearing lookups go first; the IP-only fallback runs only when all three gave
            // nothing within their time limit.
            Map regionInfo = getRegionFromServices();
            if (regionInfo != null)
                return regionInfo;
        } catch (Exception e) {
        }
        try {
            Map ipInfo = getIpAddress();
            if (ipInfo != null)
                return ipInfo;
        } catch (Exception e) {
        }
        // Null here makes checkRegion skip both saving and the country check.
        return null;
    }

    public static Map getIpApiInfo() {
        try {
            Request request = new Request.Builder()
                    .url(lookupHost() + "/json")
                    .get()
                    .build();

            try (Response response = HttpUtils.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseData = body.string();
                    VideoLog.logDebug("getIpApi: " + responseData);
                    JSONObject json = new JSONObject(responseData);
                    // Only status "success" counts; a missing key makes getString throw, which is
                    // logged and yields null.
                    if (json.getString("status").equals("success")) {
                        return new HashMap<String, String>() {
                            {
                                put("countryCode", json.getString("countryCode"));
                                put("timezone", json.getString("timezone"));
                                // The "query" field carries the caller's IP in this response.
                                put("ip", json.getString("query"));
                            }
                        };
                    }
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug("getIpApi error: " + e.getMessage());
        }
        return null;
    }

    public static String fetchText(String url, String label) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            try (Response response = HttpUtils.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // Trimming drops the trailing newline plain-text IP services send; an empty
                    // body returns null so the race treats it as no answer.
                    String text = body.string().trim();
                    if (!text.isEmpty())
                        return text;
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug(label + " error: " + e.getMessage());
        }
        return null;
    }

    public static Map getIpAddress() {
        // Four threads let all four fetchers run at once rather than queueing.
        ExecutorService executor = Executors.newFixedThreadPool(4);
        List<Callable<String>> ipApis = new ArrayList<>();

        ipApis.add(() -> getIpFromIfconfig());
        ipApis.add(() -> getIpFromIpify());
        ipApis.add(() -> getIpFromIcanhazip());
        ipApis.add(() -> getIpFromIpinfo());

        try {
            String ip = (String) invokeAnyWithTimeout(executor, ipApis, 3, TimeUnit.SECONDS);
            if (ip != null && !ip.trim().isEmpty()) {
                Map map = new HashMap<String, String>();
                map.put("ip", ip.trim());
                // No country is known here, and an empty code is contained in any allowed list, so
                // this result never triggers the region dialog.
                map.put("countryCode", "");
                return map;
            }
            return null;
        } finally {
            // Interrupts any fetch still running after the race so the pool's threads end.
            executor.shutdownNow();
        }
    }

    public static Map getRegionFromServices() {
        ExecutorService executor = Executors.newFixedThreadPool(3);
        List<Callable<Map>> tasks = new ArrayList<>();

        tasks.add(() -> getIpApiInfo());
        tasks.add(() -> getMyIpApiInfo());
        tasks.add(() -> getCloudflareInfo());

        try {
            // Three threads let each lookup run at once; null comes back when none returns a map
            // within three seconds.
            return (Map) invokeAnyWithTimeout(executor, tasks, 3, TimeUnit.SECONDS);
        } finally {
            executor.shutdownNow();
        }
    }

    public static Map getMyIpApiInfo() {
        try {
            Request request = new Request.Builder()
                    .url(lookupHost() + "/v2/ip.json")
                    .get()
                    .build();

            try (Response response = HttpUtils.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseData = body.string();
                    VideoLog.logDebug("getMyIpApi: " + responseData);
                    JSONObject json = new JSONObject(responseData);
                    if (json.getBoolean("success")) {
                        // The country field holds a JSON object as text, so it is parsed a second
                        // time to read its code.
                        JSONObject country = new JSONObject(json.getString("country"));
                        return new HashMap<String, String>() {
                            {
                                put("countryCode", country.getString("code"));
                                put("ip", json.getString("ip"));
                                put("timezone", json.getString("timeZone"));
                            }
                        };
                    }
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug("getMyIpApi error: " + e.getMessage());
        }
        return null;
    }

    /**
     * The four fetchers differ only in path and log label; two use /ip and two use /, so each path
     * is requested twice per race.
     */
    public static String getIpFromIfconfig() {
        return fetchText(lookupHost() + "/ip", "getIpFromIfconfig");
    }

    public static String getIpFromIpify() {
        return fetchText(lookupHost() + "/", "getIpFromIpify");
    }

    public static String getIpFromIcanhazip() {
        return fetchText(lookupHost() + "/", "getIpFromIcanhazip");
    }

    public static String getIpFromIpinfo() {
        return fetchText(lookupHost() + "/ip", "getIpFromIpinfo");
    }

    public static void saveRegionInfo(Map regionInfo) {
        // IP and country are always written, even when the country is the empty code from the
        // IP-only fallback.
        PreferenceStore.getInstance().putString("sp_ip", (String) regionInfo.get("ip"));
        PreferenceStore.getInstance().putString("sp_country_code", (String) regionInfo.get("countryCode"));
        // Timezone is written only when the source supplies one, so a previously stored zone
        // survives trace and IP-only results.
        if (regionInfo.get("timezone") != null) {
            PreferenceStore.getInstance().putString("sp_timezone", (String) regionInfo.get("timezone"));
        }
    }

    public static void saveRegionInfoAsync(Map regionInfo) {
        if (regionInfo == null)
            return;
        ExecutorService saver = java.util.concurrent.Executors.newSingleThreadExecutor();
        saver.execute(() -> saveRegionInfo(regionInfo));
        // shutdown lets the queued save finish and then frees the single thread.
        saver.shutdown();
    }

}

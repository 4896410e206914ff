/*
 * Gathers static helpers with no shared fields: formatting for playback times, durations, file
 * sizes and relative dates, storage figures from StatFs, dp/px conversion, intents that open
 * system settings or links, window dimming with a bottom popup, and sorting of providers and
 * subtitles by the current locale. Shared inputs come from outside: the application context from
 * MyApplication, the locale from AppConfig, and the fixed brand string from getBrand, which picks
 * links and the server port. Several helpers chain together. formatTimeString feeds
 * formatStringForTime, formatTimeDifference feeds formatDuration, both sort methods take their
 * order from getLocalizedSortList, and showPopupWindow dims through setWindowAlpha and undoes it
 * on dismiss.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.syvenor.MyApplication;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.bean.SubtitleBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.netfly.R;

/**
 * Declared abstract and holding only static methods, so callers use it without creating instances.
 */
public abstract class DimenUtils {
  /**
   * Returns a new mutable list on each call, so callers may change it freely; the normal speed
   * sits at index 2 of the six entries.
   */
  public static List<String> getSpeedOptions(){
    List<String> data = new ArrayList<>();
    data.add("0.5x");
    data.add("0.75x");
    data.add("1.0x(Normal)");
    data.add("1.25x");
    data.add("1.5x");
    data.add("2.0x");
    return data;
  }
  /**
   * Same six speeds in the same order as getSpeedOptions, so an index picked in one list matches
   * the other; only the normal entry breaks its label across two lines.
   */
  public static List<String> getSpeedOptionsMultiline(){
    List<String> data = new ArrayList<>();
    data.add("0.5x");
    data.add("0.75x");
    data.add("1.0x\nNormal");
    data.add("1.25x");
    data.add("1.5x");
    data.add("2.0x");
    return data;
  }

  /**
   * Looks up the platform dimension by name, falls back to 0 when the lookup returns no id, and
   * returns dp, not pixels. For example, 72 px at density 3.0 gives 24.
   */
  public static int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return Math.round(result / context.getResources().getDisplayMetrics().density);
  }

  /**
   * The builder must be the one backing the formatter, because the formatter appends into it.
   */
  public static String formatStringForTime(
      StringBuilder timeFormatBuilder, Formatter timeFormatter, long timeMs) {
    // -9223372036854775807 marks an unset time
    if (timeMs == -9223372036854775807L) {
      timeMs = 0;
    }
    String prefix = timeMs < 0 ? "-" : "";
    // Adding 500 before dividing rounds to the nearest second. For example, 59,500 ms becomes 60 s
    // and prints "01:00", while 59,499 ms prints "00:59".
    long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;
    // Clears the shared builder first; without this each call would append to the text of the
    // previous one and toString would return both.
    timeFormatBuilder.setLength(0);
    // The hour field appears only from one hour up and is not zero-padded. For example, 3,661,000
    // ms gives "1:01:01".
    return hours > 0
        ? timeFormatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
        : timeFormatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
  }

  /**
   * Takes milliseconds and drops leading zero units. For example, 3,723,450 ms gives hours 1,
   * minutes 2 and seconds 3.45, which prints "01h02m3.45s", while 61,500 ms prints "01m1.50s".
   * Seconds keep two decimals but are not zero-padded.
   */
  public static String formatDuration(long duration) {
    long hours = duration / (1000 * 60 * 60);
    long minutes = (duration % (1000 * 60 * 60)) / (1000 * 60);
    double seconds = (duration % (1000 * 60)) / 1000.0;

    if (hours == 0) {
      // If the duration is less than an hour, do not include hours
      if (minutes == 0) {
        // If the duration is less than a minute, do not include minutes
        return String.format(Locale.US, "%.2fs", seconds);
      }
      return String.format(Locale.US, "%02dm%.2fs", minutes, seconds);
    }
    return String.format(Locale.US, "%02dh%02dm%.2fs", hours, minutes, seconds);
  }

  /**
   * Reports the size of the data partition in binary gigabytes (1024³ bytes) as text with two
   * decimals, formatted with Locale.US so the decimal mark is always a dot.
   */
  public static String getTotalStorage() {

    StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = stat.getBlockSizeLong();
    long totalBlocks = stat.getBlockCountLong();

    return String.format(
        Locale.US, "%.2f", (totalBlocks * blockSize) / 1024.0 / 1024.0 / 1024.0);
  }

  /**
   * Used space counts every block that StatFs does not report as available to the app, multiplied
   * by the block size and shown like getTotalStorage.
   */
  public static String getUsedStorage() {

    StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = stat.getBlockSizeLong();
    long availableBlocks = stat.getAvailableBlocksLong();
    long totalBlocks = stat.getBlockCountLong();
    return String.format(
        Locale.US, "%.2f", ((totalBlocks - availableBlocks) * blockSize) / 1024.0 / 1024.0 / 1024.0);
  }

  /**
   * Any value outside 0 to 5 falls back to "state_idle", so an unknown state cannot be told apart
   * from state 0 by its name.
   */
  public static String getPlayerStateName(int playerState) {
    if (playerState == 0) return "state_idle";
    else if (playerState == 1) return "state_preparing";
    else if (playerState == 2) return "state_prepared";
    else if (playerState == 3) return "state_playing";
    else if (playerState == 4) return "state_paused";
    else if (playerState == 5) return "state_ended";
    return "state_idle";
  }

  /**
   * Returns false instead of throwing when starting the settings screen fails, for example when no
   * activity handles the action.
   */
  public static boolean openBluetoothSettings(Context context) {
    try{
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
      context.startActivity(intent);
    }catch (Exception e){
      return false;
    }
    return true;

  }

  /**
   * Unlike openBluetoothSettings, this does not catch, so a failure to start the chooser reaches
   * the caller.
   */
  public static void openFileChooser(Context context) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    context.startActivity(intent);
  }



  /**
   * No catch here, so a failure to resolve the settings screen reaches the caller.
   */
  public static void openSoundSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
    context.startActivity(intent);
  }

  public static void openWifiSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    context.startActivity(intent);
  }

  /**
   * The two-argument getInt throws when the setting is missing. That case lands in the catch, is
   * logged, and reports auto-rotate as enabled.
   */
  public static boolean isAutoRotateDisabled(Context context) {
    try {
      int rotationSetting =
          Settings.System.getInt(
              context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
      return rotationSetting == 0; // 0 means auto-rotate is disabled
    } catch (Exception e) {
      VideoLog.logError(e.getMessage());
      return false; // Assume auto-rotate is enabled if we can't determine the setting
    }
  }

  /**
   * The link is chosen by comparing getBrand with "rogue" and "zoku". Because the application
   * context is not an activity, the intent needs FLAG_ACTIVITY_NEW_TASK. Any failure is only
   * logged.
   */
  public static void openTelegramGroup() {
    try {
      Intent browserIntent;
      if (getBrand().equals("rogue")) {
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com"));
      } else {
        final var uri =
            getBrand().equals("zoku")
            ? "https://t.me/+example_invite_a"
            : "https://t.me/+example_invite_b";

        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      }
      browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MyApplication.getAppContext().startActivity(browserIntent);
    } catch (Exception ex) {
      VideoLog.logError(ex.getMessage());
    }
  }

  /**
   * Starts from the application context with FLAG_ACTIVITY_NEW_TASK, like openTelegramGroup.
   * Errors are logged and never thrown.
   */
  public static void openWhatsappGroup() {
    try {
      Intent browserIntent =
          new Intent(
              Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/example_invite_c"));
      browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MyApplication.getAppContext().startActivity(browserIntent);
    } catch (Exception ex) {
      VideoLog.logError(ex.getMessage());
    }
  }

  /**
   * Undoes the dimming applied through setWindowAlpha by restoring full opacity.
   */
  public static void resetWindowDim(Activity activity) {
    setWindowAlpha(activity, 1.0f);
  }

  /**
   * Matches by substring, so any locale string containing "ar" switches the view to right-to-left.
   * The method never resets a view to left-to-right.
   */
  public static void applyLayoutDirection(View view) {
    String language = AppConfig.getInstance().getLocale();
    if (language.contains("ar")) {
      view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
  }

  /**
   * Each view applies its direction from a posted runnable, so the change runs later on the view's
   * message queue instead of during the caller's setup.
   */
  public static void postLayoutDirection(View... views) {
    for (View view : views) {
      view.post(() -> applyLayoutDirection(view));
    }
  }

  public static void shareAppLink(Context context) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(
        Intent.EXTRA_TEXT,
        getBrand().equals("rogue") ? "https://google.com" : "https://app.example");

    // The chooser gets no title, so the system shows its default sharing sheet.
    Intent shareIntent = Intent.createChooser(sendIntent, null);
    context.startActivity(shareIntent, null);
  }

  // Define a custom comparator
  public static int compareByProvideSort(
      List<String> list, SortProvider a, SortProvider b) {
    // A value of -1 means no list entry was found in that provider's string.
    int indexA = -1;
    int indexB = -1;
    // Find the index of a's provide in the list
    for (int i = 0; i < list.size(); i++) {
      // The loop does not stop at the first hit, so when a string contains several entries the
      // highest matching index wins.
      if (a.getProvideSort().contains(list.get(i))) {
        indexA = i;
      }
      if (b.getProvideSort().contains(list.get(i))) {
        indexB = i;
      }
    }
    // If both providers are in the list, compare their indices
    if (indexA != -1 && indexB != -1) {
      // Collections.sort is stable, so pairs that return 0 keep their input order.
      return Integer.compare(indexA, indexB);
    } else if (indexA != -1) {
      // If only a is in the list, it should come first
      return -1;
    } else if (indexB != -1) {
      // If only b is in the list, it should come first
      return 1;
    } else {
      // If neither provider is in the list, keep their original order
      return 0;
    }
  }

  /**
   * Works the same way as compareByProvideSort, but tests substrings of the subtitle title. For
   * example, with the Spanish list the title "English (CC)" gets index 1 and "Español" gets index
   * 0, so the Spanish track sorts first.
   */
  public static int compareByTitleSort(
      List<String> list, SubtitleBean a, SubtitleBean b) {
    int indexA = -1;
    int indexB = -1;
    // Find the index of each title's language in the list
    for (int i = 0; i < list.size(); i++) {
      if (a.getTitle().contains(list.get(i))) {
        indexA = i;
      }
      if (b.getTitle().contains(list.get(i))) {
        indexB = i;
      }
    }
    // If both titles are in the list, compare their indices
    if (indexA != -1 && indexB != -1) {
      return Integer.compare(indexA, indexB);
    } else if (indexA != -1) {
      // If only a is in the list, it should come first
      return -1;
    } else if (indexB != -1) {
      // If only b is in the list, it should come first
      return 1;
    } else {
      // If neither title is in the list, keep their original order
      return 0;
    }
  }

  /**
   * Sorts in place. Providers whose sort string names a language in the locale list come first,
   * ordered by that list, and the rest follow in their original order.
   */
  public static <T extends SortProvider> void sortProvidersByLanguage(List<T> originalList) {
    var localSortList = getLocalizedSortList();
    Collections.sort(originalList, (a, b) -> compareByProvideSort(localSortList, a, b));
  }

  // Method to sort subtitles
  public static void sortSubtitlesByLanguage(List<SubtitleBean> originalList) {
    // Sorts the given list in place, using the same locale order as the provider sort.
    var localSortList = getLocalizedSortList();
    Collections.sort(originalList, (a, b) -> compareByTitleSort(localSortList, a, b));
  }

  /**
   * Adding 0.5 before the int cast rounds to the nearest dp. For example, 75 px at density 3.0
   * gives 25.
   */
  public static int pxToDp(float px) {
    return (int)
        (px / MyApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
  }

  public static void setupImmersiveStatusBar(Activity activity) {
    // Status bar colour and keep-screen-on are set before the layout flags, which let content
    // extend under the status bar.
    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_1));
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    // Black placeholder view behind the status bar
    ViewGroup contentView = activity.findViewById(android.R.id.content);
    // The placeholder is inserted as the first child of the content container. Its height turns
    // the dp value from getStatusBarHeight back into pixels through dpToPx, so the round trip can
    // lose a fraction of a pixel.
    View statusBarView = new View(activity);
    statusBarView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getStatusBarHeight(activity))));
    statusBarView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));
    contentView.addView(statusBarView, 0);

    Window window = activity.getWindow();
    // Drawing system bar backgrounds must be enabled for the navigation bar colour set next to
    // take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.black));
  }

  /**
   * The int cast truncates rather than rounds. For example, 10 dp at density 2.625 gives 26.25,
   * which becomes 26.
   */
  public static int dpToPx(float dp) {
    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            MyApplication.getAppContext().getResources().getDisplayMetrics());
  }

  /**
   * Uses a fresh builder and Locale.US formatter on each call, so concurrent callers share nothing
   * and digits are always ASCII.
   */
  public static String formatTimeString(long timeInMs) {
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.US);
    return formatStringForTime(formatBuilder, formatter, timeInMs);
  }

  public static String getBrand() {
    return "netfly";
  }

  public static String getLanguageCode() {
    return MyApplication.getAppContext().getResources().getConfiguration().locale.getLanguage();
  }

  /**
   * Returns five entries, with "en-US" the only one given 1 as its second argument. A raw List is
   * returned, so callers must cast elements to LanguageConfig.
   */
  public static List getLanguageConfigs() {
    List<LanguageConfig> locales = new ArrayList<>();
    locales.add(new LanguageConfig("en-US", 1, "English", "EN"));
    locales.add(new LanguageConfig("es-ES", 0, "Español", "ES"));
    locales.add(new LanguageConfig("fr-FR", 0, "Français", "FR"));
    locales.add(new LanguageConfig("pt-BR", 0, "Português", "PT"));
    locales.add(new LanguageConfig("ar", 0, "بالعربية", "AR"));
    return locales;
  }

  /**
   * The context must be an Activity, or the cast throws ClassCastException. An alpha of 0.5 dims
   * the whole window and 1.0 restores it.
   */
  public static void setWindowAlpha(Context context, float alpha) {
    Activity activity = (Activity) context;
    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
    layoutParams.alpha = alpha;
    activity.getWindow().setAttributes(layoutParams);
  }

  public static boolean isDownloadAllowed(Context context) {
    // Reads the flag with a default of true, so when nothing is stored downloads need WiFi.
    boolean toggleValue = PreferenceStore.getInstance().getBoolean("flutter.downloadOnlyWifi", true);

    // Allow downloads if the user is on WiFi or the toggle is turned off
    return NetworkUtils.isWifiConnected(context) || !toggleValue;
  }

  /**
   * Upper bound first, then lower bound, so if min exceeds max the result is always min. For
   * example, clamp(5, 10, 3) returns 10.
   */
  public static long clamp(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }

  /**
   * Both strings must match the pattern exactly, including milliseconds.
   */
  public static int secondsBetween(String dateString1, String dateString2) {
    // Define the date format
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);

    try {
      // Parse the dates
      Date date1 = format.parse(dateString1);
      Objects.requireNonNull(date1);
      long timeInMillis1 = date1.getTime();

      Date date2 = format.parse(dateString2);
      Objects.requireNonNull(date2);
      long timeInMillis2 = date2.getTime();

      // Calculate the difference in milliseconds
      long differenceInMillis = timeInMillis2 - timeInMillis1;

      // Convert the difference to seconds and return
      if (differenceInMillis > 0) {
        // Whole seconds are truncated, so 1,999 ms gives 1. A zero or negative difference, or a
        // parse failure that is caught and logged, returns 0.
        return (int) (differenceInMillis / 1000);
      }
    } catch (Exception e) {
      VideoLog.logError(e.getMessage());
    }

    return 0;
  }

  public static String stripParentheses(String input) {
    // The lazy first group stops at the earliest "(" whose remainder runs to a final ")". For
    // example, "Movie (2020)" gives "Movie" and "A (x) (y)" gives "A", but "A (b) c" does not end
    // in ")" and comes back whole apart from trimming.
    Pattern pattern = Pattern.compile("^(.*?)(\\(.*\\))?$");
    Matcher matcher = pattern.matcher(input);
    if (matcher.find()) {
      return matcher.group(1).trim();
    } else {
      // Reached only when the anchored pattern fails, such as input with a line break in the
      // middle, which "." cannot cross; the input is then returned untouched.
      return input;
    }
  }

  /**
   * Returns the first run of digits. For example, "S02E05" gives 2. Null input, a run too large
   * for an int and input without digits all give -1.
   */
  public static int extractNumber(String s) {
    try {
      Pattern p = Pattern.compile("(\\d+)");
      Matcher m = p.matcher(s);
      if (m.find()) {
        return Integer.parseInt(Objects.requireNonNull(m.group(1)));
      }
    } catch (Exception ignore) {
    }
    return -1;
  }

  /**
   * Uses binary units with two decimals under Locale.US. For example, 1536 gives "1.50KB" and 1023
   * gives "1023B", which has no decimals.
   */
  public static String formatFileSize(long size) {
    if (size < 1024L) {
      return size + "B";
    } else if (size < 1024L * 1024L) {
      double i = (double) size / 1024.0;
      return String.format(Locale.US, "%.2fKB", i);
    } else if (size < 1024L * 1024L * 1024L) {
      double i = (double) size / 1024.0 / 1024.0;
      return String.format(Locale.US, "%.2fMB", i);
    } else {
      double i = (double) size / 1024.0 / 1024.0 / 1024.0;
      return String.format(Locale.US, "%.2fGB", i);
    }
  }

  /**
   * The seconds argument is unboxed, so null throws. Multiplying by 1000L keeps the arithmetic in
   * long and avoids int overflow.
   */
  public static String formatRelativeTime(Context context, Integer secondsSinceEpoch) {
    // Get the current time in millis
    long currentTimeInMillis = System.currentTimeMillis();
    // Calculate the difference in millis
    long differenceInMillis = currentTimeInMillis - (secondsSinceEpoch * 1000L);

    // Timestamps in the future are shown as just now instead of a negative count.
    if (differenceInMillis < 0) {
      return context.getString(R.string.date_just_now);
    }

    // Just now (less than 1 minute)
    if (differenceInMillis < 60 * 1000L) {
      return context.getString(R.string.date_just_now);
    }

    // Minutes (less than 1 hour)
    if (differenceInMillis < 60 * 60 * 1000L) {
      // Counts are truncated. For example, a difference of 119 seconds reports 1 minute and picks
      // the singular string.
      int minutes = (int) (differenceInMillis / 1000L / 60L);
      if (minutes == 1) {
        return context.getString(R.string.ago_pre)
            + "1 "
            + context.getString(R.string.minute)
            + " "
            + context.getString(R.string.ago_end);
      } else {
        return context.getString(R.string.ago_pre)
            + minutes
            + " "
            + context.getString(R.string.minutes)
            + " "
            + context.getString(R.string.ago_end);
      }
    }

    // Hours (less than 1 day)
    if (differenceInMillis < 24 * 60 * 60 * 1000L) {
      // Truncated to whole hours, so 90 minutes reports 1 hour in the singular.
      int hours = (int) (differenceInMillis / 1000L / 60L / 60L);
      if (hours == 1) {
        return context.getString(R.string.ago_pre)
            + "1 "
            + context.getString(R.string.hour)
            + " "
            + context.getString(R.string.ago_end);
      } else {
        return context.getString(R.string.ago_pre)
            + hours
            + " "
            + context.getString(R.string.hours)
            + " "
            + context.getString(R.string.ago_end);
      }
    }

    // Days (less than 1 month)
    if (differenceInMillis < 30 * 24 * 60 * 60 * 1000L) {
      // A month is treated as a fixed 30 days, so 29.9 days still reports 29 days.
      int days = (int) (differenceInMillis / 1000L / 60L / 60L / 24L);
      if (days == 1) {
        return context.getString(R.string.ago_pre)
            + "1 "
            + context.getString(R.string.day)
            + " "
            + context.getString(R.string.ago_end);
      } else {
        return context.getString(R.string.ago_pre)
            + days
            + " "
            + context.getString(R.string.days)
            + " "
            + context.getString(R.string.ago_end);
      }
    }

    // Format the date
    return DateUtils.formatMillis(secondsSinceEpoch * 1000L, "yyyy-MM-dd");
  }

  /**
   * Picks a port by matching getBrand against fixed names. With getBrand returning "netfly" as
   * shown, the default 63000 applies.
   */
  public static int getServerPort() {
    int port;
    switch (getBrand()) {
      case "zoku":
        port = 63200;
        break;
      case "rogue":
        port = 63300;
        break;
      case "9998":
        port = 63100;
        break;
      default:
        port = 63000;
        break;
    }
    return port;
  }

  /**
   * The first entry is the current language, and the rest keep a fixed order. Checks run in
   * sequence on substrings, so a locale string containing "en" matches the English branch before
   * the others are tested. Any other locale gets the English order.
   */
  public static List getLocalizedSortList() {
    String language = AppConfig.getInstance().getLocale();
    List<String> sortList;
    if (language.contains("en")) {
      sortList =
          Arrays.asList("English", "Español", "Português", "Français", "العربية", "Türkçe");
    } else if (language.contains("es")) {
      sortList =
          Arrays.asList("Español", "English", "Português", "Français", "العربية", "Türkçe");
    } else if (language.contains("pt")) {
      sortList =
          Arrays.asList("Português", "English", "Español", "Français", "العربية", "Türkçe");
    } else if (language.contains("ar")) {
      sortList =
          Arrays.asList("العربية", "English", "Español", "Português", "Français", "Türkçe");
    } else if (language.contains("fr")) {
      sortList =
          Arrays.asList("Français", "English", "Español", "Português", "العربية", "Türkçe");
    } else {
      sortList =
          Arrays.asList("English", "Español", "Português", "Français", "العربية", "Türkçe");
    }
    return sortList;
  }

  /**
   * Returns pixels from the context's current display metrics as a double. The value can change
   * when the configuration, such as orientation, changes.
   */
  public static double getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static double getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * Splits minutes into hours and minutes and drops zero parts. For example, 90 gives "1h30m", 60
   * gives "1h" and 45 gives "45m". Zero, and any input that fails to parse as an int, returns "0".
   */
  public static String formatMinutesToHours(String input) {
    try {
      final var minutes = Integer.parseInt(input);
      if (minutes == 0) return "0";
      final var hours = minutes / 60;
      final var remainingMinutes = minutes % 60;
      var hoursText = hours == 0 ? "" : hours + "h";
      var minutesText = remainingMinutes == 0 ? "" : remainingMinutes + "m";

      return hoursText + minutesText;
    } catch (Exception e) {
      VideoLog.logError(e.getMessage());
    }
    return "0";
  }

  /**
   * Builds hour, minute and second fields with seconds fixed at "00". For example, 90 gives
   * "1:30:00" and 120 gives "2:00:00". Zero and unparsable input return "0".
   */
  public static String formatMinutesAsClock(String input) {
    try {
      final var minutes = Integer.parseInt(input);
      if(minutes==0) return "0";
      final var hours = minutes / 60;
      final var remainingMinutes = minutes % 60;
      var hoursText = (hours == 0 ? "00": hours)+":";
      var minutesText = (remainingMinutes == 0 ? "00":remainingMinutes)+":";
      var secondsText = "00";
      return hoursText+minutesText+secondsText;

    } catch (Exception e) {
      VideoLog.logError(e.getMessage());
    }
    return "0";
  }

    /**
     * Shows popView full-width at the bottom of the anchor's window with the given pixel height,
     * dims the activity until the popup is dismissed, and returns the popup so the caller can
     * dismiss it.
     */
    public static PopupWindow showPopupWindow(Activity activity, View popView, View anchorView, int height) {
        PopupWindow popupWindowPopUp = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindowPopUp.getContentView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        popupWindowPopUp.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Lets the popup take keyboard input and resize when the keyboard opens.
        popupWindowPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindowPopUp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The window is dimmed before the popup shows; the dismiss listener registered next
        // restores it, so every way of closing the popup undoes the dim.
        DimenUtils.setWindowAlpha(activity, 0.5f);
        popupWindowPopUp.setOnDismissListener(
                () -> {
                    resetWindowDim(activity);
                });
        popupWindowPopUp.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable and touchable outside lets a tap outside the popup dismiss it and
        // trigger the restore above.
        popupWindowPopUp.setFocusable(true);
        popupWindowPopUp.setOutsideTouchable(true);
        // Moves from one full parent height below to the resting position, so the content slides
        // up from the bottom edge over 200 ms, speeding up as it goes.
        Animation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );

        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.setDuration(200);

        popupWindowPopUp.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation starts after showAtLocation so popView is already attached when it runs.
        popView.startAnimation(slideUp);
        return popupWindowPopUp;
    }

  /**
   * Returns an empty string when either time fails to parse. Otherwise it passes the millisecond
   * difference, end minus start, to formatDuration.
   */
  public static String formatTimeDifference(String startTime, String endTime) {
    final String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
    // Each call builds its own SimpleDateFormat, since instances of that class are not safe to
    // share between threads.
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
    try {
      Date d1 = formatter.parse(startTime);
      Objects.requireNonNull(d1);
      long startMillis = d1.getTime();

      Date d2 = formatter.parse(endTime);
      Objects.requireNonNull(d2);
      long endMillis = d2.getTime();

      long difference = endMillis - startMillis;
      return formatDuration(difference);
    } catch (Exception ignore) {
      VideoLog.logError(ignore.getMessage());
      return "";
    }
  }

  /**
   * Returns end minus start in milliseconds, negative when end is earlier. A parse failure also
   * returns 0, so callers cannot tell it apart from equal times.
   */
  public static long timeDifferenceMillis(String startTime, String endTime) {
    long startMillis;
    long endMillis;
    final String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
    try {
      Date d1 = formatter.parse(startTime);
      Objects.requireNonNull(d1);
      startMillis = d1.getTime();

      Date d2 = formatter.parse(endTime);
      Objects.requireNonNull(d2);
      endMillis = d2.getTime();

    } catch (Exception ignore) {
      VideoLog.logError(ignore.getMessage());
      return 0;
    }

    return endMillis - startMillis;
  }

  /**
   * Copies the content behind the URI into the temp folder of the app cache and returns the
   * absolute path. It returns null when the stream cannot be opened or any step throws.
   */
  public static String copyUriToTempFile(Context context, Uri sourceUri) {
    try {
      final DocumentFile documentFile =  DocumentFile.fromSingleUri(context, sourceUri);

      final ContentResolver contentResolver = context.getContentResolver();
      try (final InputStream inputStream = contentResolver.openInputStream(sourceUri)) {
      if (inputStream == null) {
        return null;
      }

      final File cacheDir = context.getCacheDir();
      final File tempFolder = new File(cacheDir, "temp");
      if (!tempFolder.exists()) {
        tempFolder.mkdir();
      }

      // A DocumentFile with no name makes requireNonNull throw, which the outer catch turns into
      // null. The fixed name "temp" is used only when no DocumentFile was created.
      final var fileName =  documentFile != null ? Objects.requireNonNull(documentFile.getName()) : "temp";
      // Keep only the last path segment so the name cannot leave the temp folder
      final File tempFile = new File(tempFolder, new File(fileName).getName());

      // FileOutputStream truncates an existing file, so copying a second document with the same
      // name overwrites the first.
      try (final FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {

      byte[] buffer = new byte[1024];
      int length;
      // Copies in 1 KB chunks until read returns -1 at the end of the stream.
      while ((length = inputStream.read(buffer)) != -1) {
        fileOutputStream.write(buffer, 0, length);
      }

      inputStream.close();
      fileOutputStream.close();
      }

      return tempFile.getAbsolutePath();
      }
    } catch (Exception e) {
      return null;
    }

  }
}

/*
 * Static logging helpers over android.util.Log. Only the error and warn variants pass messages and
 * throwables to Log; verbose, debug and info have empty bodies, so their messages are dropped.
 */
package app.flutter.engine;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Logger {
  public static void verbose(@NonNull String tag, @NonNull String message) {
  }

  public static void error(@NonNull String tag, @NonNull String message) {
    Log.e(tag, message);
  }

  public static void errorWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable error) {
    Log.e(tag, message, error);
  }

  public static void debug(@NonNull String tag, @NonNull String message) {
  }

  public static void info(@NonNull String tag, @NonNull String message) {
  }

  public static void warn(@NonNull String tag, @NonNull String message) {
    Log.w(tag, message);
  }

  public static void warnWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable error) {
    Log.w(tag, message, error);
  }

  @NonNull
  public static String getStackTraceString(@Nullable Throwable error) {
    // Passes a null throwable straight through to Log.getStackTraceString.
    return Log.getStackTraceString(error);
  }
}

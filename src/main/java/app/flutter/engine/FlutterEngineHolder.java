/*
 * Lazily builds one shared holder for a Flutter loader, a JNI factory and an executor service.
 * getInstance sets the static initialized flag on every call, then on the first call builds the
 * holder through a Builder with no fields set, so ensureDefaults supplies all three. Defaults are
 * filled in a fixed order: the JNI factory, then a cached thread pool with named worker threads,
 * then a loader made from the factory's JNI and that pool. Callers read the parts through the
 * getters.
 */
package app.flutter.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.deferredcomponents.DeferredComponentManager;
import io.flutter.embedding.engine.loader.FlutterLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FlutterEngineHolder {
  public static FlutterEngineHolder instance;
  public FlutterLoader loader;
  public FlutterJNI.Factory settings;
  public ExecutorService executor;
  /**
   * Set to true on every getInstance call, before the instance is created or returned.
   */
  public static boolean initialized = false;

  private FlutterEngineHolder(@NonNull FlutterLoader loader, @Nullable DeferredComponentManager deferredComponentManager, @NonNull FlutterJNI.Factory settings, @NonNull ExecutorService executor) {
    this.loader = loader;
    this.settings = settings;
    this.executor = executor;
  }

  public static FlutterEngineHolder getInstance() {
    initialized = true;
    // A fresh Builder has null fields, so build falls through to ensureDefaults for every part.
    if (instance == null) instance = new Builder().build();
    return instance;
  }

  public ExecutorService getExecutor() {
    return this.executor;
  }

  public FlutterLoader getLoader() {
    return this.loader;
  }

  @Nullable
  public DeferredComponentManager deferredComponentManager() {
    return null;
  }

  public FlutterJNI.Factory getSettings() {
    return this.settings;
  }

  public static final class Builder {
    public FlutterLoader loader;
    public Builder setDeferredComponentManager(@Nullable DeferredComponentManager deferredComponentManager) {
      return this;
    }


    public FlutterJNI.Factory settings;
    public ExecutorService executor;

    public Builder() {
    }

    @NonNull
    public FlutterEngineHolder build() {
      this.ensureDefaults();
      return new FlutterEngineHolder(this.loader, (DeferredComponentManager)null, this.settings, this.executor);
    }

    public final void ensureDefaults() {
      if (this.settings == null) this.settings = new FlutterJNI.Factory();
      if (this.executor == null) this.executor = Executors.newCachedThreadPool(new WorkerThreadFactory());
      // Built last because it takes both the factory's JNI object and the executor created just
      // above.
      if (this.loader == null) this.loader = new FlutterLoader(this.settings.provideFlutterJNI(), this.executor);
    }

    public class WorkerThreadFactory implements ThreadFactory {
      public int threadCount = 0;

      @Override
      public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // The post-increment numbers threads from zero: the first is flutter-worker-0, the next
        // flutter-worker-1.
        thread.setName("flutter-worker-" + this.threadCount++);
        return thread;
      }
    }
  }
}

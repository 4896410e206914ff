/*
 * Holds a replaceable ExecutorFactory, with a default that builds fixed-size thread pools whose
 * threads exit when idle.
 */
package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {
    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile, so a factory assigned on one thread is seen by later reads on other threads.
     */
    public static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    public static class DefaultExecutorFactory implements ExecutorFactory {
        public DefaultExecutorFactory() {
        }

        @Override
        public ExecutorService createExecutor(ThreadFactory threadFactory, ThreadPriority threadPriority) {
            // A pool of one thread runs tasks one at a time in submission order.
            return createExecutor(1, threadFactory, threadPriority);
        }

        public ExecutorService createExecutor(int i, ThreadFactory threadFactory, ThreadPriority threadPriority) {
            // Core and maximum sizes are both i and the queue is unbounded, so extra tasks wait in
            // the queue and no thread beyond i is ever started.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Lets even core threads end after 60 seconds idle, so an unused pool holds no
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // The wrapper exposes only ExecutorService, so callers cannot cast back and resize the
            // pool.
            return Executors.unconfigurableExecutorService(threadPoolExecutor);
        }
    }
}

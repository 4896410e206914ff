package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executor of a background task at the given thread priority.
 */
public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, ThreadPriority threadPriority);
}

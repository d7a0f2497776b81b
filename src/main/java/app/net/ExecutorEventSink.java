/*
 * EventSink decorator that hands every callback to an Executor as its own task and calls the
 * wrapped sink there. Exceptions thrown by the wrapped sink's handlers are turned into a further
 * onError call, which is itself queued on the same executor. Order and threading of delivery
 * follow whatever the executor does with queued tasks.
 */
package app.net;

import app.dispatch.DispatchingExecutor;
import com.launchdarkly.eventsource.MessageEvent;
import java.util.concurrent.Executor;

public final class ExecutorEventSink implements EventSink, DispatchingExecutor {
    /**
     * Runs every delegated callback; getExecutor exposes it for DispatchingExecutor.
     */
    public final Executor executor;
    public final EventSink delegate;

    public ExecutorEventSink(Executor executor, EventSink eventSink) {
        this.executor = executor;
        this.delegate = eventSink;
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public final void onComment(final String comment) {
        // Parameters are final so the task can capture them; the call returns before the delegate
        // runs.
        this.executor.execute(new Runnable() {
            public final void run() {
                try {
                    ExecutorEventSink.this.delegate.onComment(comment);
                } catch (Exception e) {
                    // Goes through this sink's onError, so the error is queued as a separate task
                    // rather than delivered inline.
                    ExecutorEventSink.this.onError(e);
                }
            }
        });
    }

    @Override
    public final void onOpen() {
        this.executor.execute(new Runnable() {
            public final void run() {
                try {
                    ExecutorEventSink.this.delegate.onOpen();
                } catch (Exception e) {
                    ExecutorEventSink.this.onError(e);
                }
            }
        });
    }

    @Override
    public final void onClose() {
        this.executor.execute(new Runnable() {
            public final void run() {
                try {
                    ExecutorEventSink.this.delegate.onClose();
                } catch (Exception e) {
                    ExecutorEventSink.this.onError(e);
                }
            }
        });
    }

    @Override
    public final void onMessage(final String event, final MessageEvent message) {
        this.executor.execute(new Runnable() {
            public final void run() {
                try {
                    ExecutorEventSink.this.delegate.onMessage(event, message);
                } catch (Exception e) {
                    ExecutorEventSink.this.onError(e);
                }
            }
        });
    }

    @Override
    public final void onError(final Throwable exception) {
        // Unlike the other callbacks, failures here are swallowed, so a throwing onError cannot
        // schedule another onError and loop.
        this.executor.execute(new Runnable() {
            public final void run() {
                try {
                    ExecutorEventSink.this.delegate.onError(exception);
                } catch (Throwable th) {
                }
            }
        });
    }
}

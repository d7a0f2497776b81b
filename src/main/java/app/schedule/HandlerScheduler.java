/*
 * RxJava Scheduler that runs tasks by posting them as Messages to one Android Handler, so they
 * execute on that Handler's thread. Each task is wrapped in a ScheduledRunnable, which serves as
 * the returned Disposable and routes thrown errors to RxJavaPlugins. Workers tag their messages
 * with themselves so that dispose can remove all of their pending tasks at once.
 */
package app.schedule;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.disposable.EmptyDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Scheduler;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // The only constructor leaves async false, so messages posted here are never marked
        // asynchronous.
        this.async = false;
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is truncated to milliseconds; for example, 1500 microseconds becomes 1 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay,
                TimeUnit unit) {
            Disposable empty = EmptyDisposable.INSTANCE;

            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker accepts no new work and returns the shared empty Disposable.
            if (disposed) {
                return empty;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // The flag is checked again after posting: if dispose ran in the meantime, its removal
            // may have missed this message, so the message is removed here.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return empty;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers all tasks it
            // scheduled that have not yet run.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removing the callback cancels the task only if it has not started; a task that is
            // already running is not interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}

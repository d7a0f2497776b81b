/*
 * Provides an RxJava scheduler that runs work on the Android main thread by posting it to a
 * Handler on the main Looper.
 */
package app.schedule;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.Objects;

import io.reactivex.internal.util.ExceptionHelper;

public final class AndroidSchedulers {
    public static final HandlerScheduler MAIN_SCHEDULER;

    static {
        HandlerScheduler scheduler;
        try {
            // Reading MainHolder.MAIN initializes the holder and creates the Handler; any failure
            // or a null result is rethrown through ExceptionHelper.wrapOrThrow, which fails class
            // initialization.
            scheduler = MainHolder.MAIN;
            if (scheduler == null) throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        MAIN_SCHEDULER = scheduler;
    }

    public static Scheduler mainThread() {
        Scheduler scheduler = MAIN_SCHEDULER;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class MainHolder {
        public static final HandlerScheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}

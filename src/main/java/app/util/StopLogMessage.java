/*
 * Holds logging transformers for Rx streams. StopLogMessage keeps a stack trace that
 * StackTraceAppendingObserver adds in front of error traces. LogTags carries a tag and label and
 * attaches hooks that receive it and the upstream: apply uses operator chaining for an Observable,
 * while composeSingle builds the Single operators directly, nesting each inside the next.
 */
package app.util;

import app.chat5.ConsumerAdapter;
import channel.ChannelCallback;
import chat.DisposeHandler;
import chat.SwitchHandler;
import app.function.DispatchTask;
import scan.SubscribeCallback;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleTakeUntil;

public final class StopLogMessage<T> implements SingleTransformer<T, T> {

    /**
     * Read by StackTraceAppendingObserver whenever it merges traces; if it is null, errors keep
     * their own trace.
     */
    public StackTraceElement[] stackTrace;

    public static final class LogTags<R> implements ObservableTransformer<R, R> {
        public String tag;
        public String label;

        @Override
        public final ObservableSource<R> apply(final Observable<R> upstream) {
            // Hooks are attached in chain order, so a subscribe or dispose passes through the
            // later ones first; the first four hooks are given this transformer, the upstream and
            // a number.
            return upstream
                    .doOnNext(new ChannelCallback(this, upstream, 2))
                    .doOnError(new ConsumerAdapter(this, upstream, 1))
                    .doOnComplete(new DispatchTask(this, upstream, 1))
                    .doOnSubscribe(new SubscribeCallback(this, upstream, 1))
                    .doOnTerminate(new DoOnTerminateLogger(this, upstream))
                    .doOnDispose(new DoOnDisposeLogger(this, upstream));
        }

        public final SingleSource<R> composeSingle(final Single<R> upstream) {
            // Built from the inside out: upstream cut short through SingleTakeUntil with
            // disposeHandler as its other source, then flat-mapped by switchHandler, then the
            // subscribe logger, with the dispose logger as the outermost layer that a subscriber
            // meets first.
            DisposeHandler disposeHandler = new DisposeHandler(LogTags.this, upstream);
            SingleTakeUntil takeUntil = new SingleTakeUntil<>(upstream, disposeHandler);
            SwitchHandler switchHandler = new SwitchHandler(LogTags.this, upstream, 1);
            SingleFlatMap flatMap = new SingleFlatMap<>(takeUntil, switchHandler);
            OnSubscribeLogger subscribeLogger = new OnSubscribeLogger(LogTags.this, upstream);
            SingleDoOnSubscribe doOnSubscribe = new SingleDoOnSubscribe<>(flatMap, subscribeLogger);
            SingleDoOnDisposeLogger disposeLogger = new SingleDoOnDisposeLogger(LogTags.this, upstream);
            return new SingleDoOnDispose<>(doOnSubscribe, disposeLogger);
        }

        public LogTags(String tag, String label) {
            this.tag = tag;
            this.label = label;
        }
    }

}

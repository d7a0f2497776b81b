package app.util;

import app.chat5.ConsumerAdapter;
import channel.ChannelCallback;
import chat.DisposeHandler;
import chat.SwitchHandler;
import app.function.DispatchTask;
import scan.SubscribeCallback;
import reactive.Maybe;
import reactive.Observable;
import reactive.ObservableTransformer;
import reactive.Single;
import reactive.SingleSource;
import reactive.SingleTransformer;
import operators.DoOnDisposeSingle;
import operators.DoOnSubscribeSingle;
import operators.FlatMapSingle;
import operators.TakeUntilSingle;

public final class StopLogMessage<T> implements SingleTransformer<T, T> {

    public StackTraceElement[] stackTrace;

    public static final class LogTags<R> implements ObservableTransformer<R, R> {
        public String tag;
        public String label;

        @Override
        public final Maybe<R> apply(final Observable<R> upstream) {
            return upstream
                    .doOnNext(new ChannelCallback(this, upstream, 2))
                    .doOnError(new ConsumerAdapter(this, upstream, 1))
                    .doOnComplete(new DispatchTask(this, upstream, 1))
                    .doOnSubscribe(new SubscribeCallback(this, upstream, 1))
                    .doOnTerminate(new DoOnTerminateLogger(this, upstream))
                    .doOnDispose(new DoOnDisposeLogger(this, upstream));
        }

        public final SingleSource<R> composeSingle(final Single<R> upstream) {
            DisposeHandler disposeHandler = new DisposeHandler(LogTags.this, upstream);
            TakeUntilSingle takeUntil = new TakeUntilSingle<>(upstream, disposeHandler);
            SwitchHandler switchHandler = new SwitchHandler(LogTags.this, upstream, 1);
            FlatMapSingle flatMap = new FlatMapSingle<>(takeUntil, switchHandler);
            OnSubscribeLogger subscribeLogger = new OnSubscribeLogger(LogTags.this, upstream);
            DoOnSubscribeSingle doOnSubscribe = new DoOnSubscribeSingle<>(flatMap, subscribeLogger);
            SingleDoOnDisposeLogger disposeLogger = new SingleDoOnDisposeLogger(LogTags.this, upstream);
            return new DoOnDisposeSingle<>(doOnSubscribe, disposeLogger);
        }

        public LogTags(String tag, String label) {
            this.tag = tag;
            this.label = label;
        }
    }

}

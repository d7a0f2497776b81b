package app.rx.operators;

import app.rx.core.Source;
import app.rx.core.SourceSubscriber;
import app.rx.functions.Action;
import app.rx.functions.Consumer;
import app.rx.functions.LongCallback;
import app.rx.handles.EmptyHandle;
import app.rx.handles.HandleState;
import app.rx.internal.Callbacks;
import app.rx.plugins.ErrorHooks;
import app.rx.streams.Receiver;
import app.rx.streams.StreamHandle;
import app.select.RxErrors;

import java.util.Objects;

/**
 * Passes the upstream handle to a consumer at subscribe time. The request and cancel hooks stay
 * empty callbacks.
 */
public final class DoOnLifecycleFlowable<T> extends SourceFlowable<T, T> {

	public final Consumer<? super StreamHandle> onSubscribe;
	public final LongCallback onRequest;
	public final Action onCancel;

	public DoOnLifecycleFlowable(Source<T> upstream, Consumer<? super StreamHandle> onSubscribe) {
		super(upstream);
		this.onSubscribe = onSubscribe;
		this.onRequest = Callbacks.EMPTY_LONG_CALLBACK;
		this.onCancel = Callbacks.EMPTY_ACTION;
	}

	@Override
	public final void subscribeActual(Receiver<? super T> s) {
		source.subscribe(new DoOnLifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
	}

	public static final class DoOnLifecycleSubscriber<T>
	implements SourceSubscriber<T>, StreamHandle {

		public final Receiver<? super T> downstream;

		public final Consumer<? super StreamHandle> onSubscribeConsumer;
		public final LongCallback onRequestConsumer;

		public final Action onCancelAction;

		public StreamHandle upstream;

		public DoOnLifecycleSubscriber(Receiver<? super T> downstream, Consumer<? super StreamHandle> onSubscribe, LongCallback onRequest,
				Action onCancel) {
			super();
			this.downstream = downstream;
			this.onSubscribeConsumer = onSubscribe;
			this.onCancelAction = onCancel;
			this.onRequestConsumer = onRequest;
		}

		@Override
		public void onSubscribe(StreamHandle s) {
			try {
				onSubscribeConsumer.accept(s);
			} catch (Throwable e) {
				RxErrors.rethrowIfFatal(e);
				s.cancel();
				upstream = HandleState.CANCELLED;
				EmptyHandle.error(e, downstream);
				return;
			}
			if (HandleState.validate(upstream, s)) {
				upstream = s;
				// Downstream gets this wrapper rather than s, so its cancel runs through
				// onCancelAction.
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(T t) {
			downstream.onNext(t);
		}

		@Override
		public void onError(Throwable t) {
			// After cancellation, a late error goes to ErrorHooks instead of downstream, and a
			// late completion is dropped.
			if (upstream != HandleState.CANCELLED) {
				downstream.onError(t);
			} else {
				ErrorHooks.onError(t);
			}
		}

		@Override
		public void onComplete() {
			if (upstream != HandleState.CANCELLED) {
				downstream.onComplete();
			}
		}

		@Override
		public void request(long n) {
			try {
				Objects.requireNonNull(onRequestConsumer);
			} catch (Throwable ex) {
				RxErrors.rethrowIfFatal(ex);
				ErrorHooks.onError(ex);
			}
			// Demand is forwarded upstream even when the check above fails.
			upstream.request(n);
		}

		@Override
		public void cancel() {
			StreamHandle subscription = upstream;
			if (subscription != HandleState.CANCELLED) {
				// Marking CANCELLED first makes a second cancel do nothing. Upstream is still
				// cancelled if the action throws.
				upstream = HandleState.CANCELLED;
				try {
					onCancelAction.run();
				} catch (Throwable e) {
					RxErrors.rethrowIfFatal(e);
					ErrorHooks.onError(e);
				}
				subscription.cancel();
			}
		}
	}
}

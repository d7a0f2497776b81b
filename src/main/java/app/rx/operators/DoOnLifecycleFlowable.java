/*
 * Wraps an upstream Flowable and runs a consumer on the upstream Subscription before downstream
 * sees it. The subscriber sits between upstream and downstream and is itself the downstream's
 * Subscription, so requests and cancels pass through it. The request and cancel hooks are fixed to
 * the library's no-op function constants. Once cancelled, the upstream field holds the CANCELLED
 * marker, and later terminal signals are filtered against it.
 */
package app.rx.operators;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.LongConsumer;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;

public final class DoOnLifecycleFlowable<T> extends SourceFlowable<T, T> {

	public final Consumer<? super Subscription> onSubscribe;
	public final LongConsumer onRequest;
	public final Action onCancel;

	public DoOnLifecycleFlowable(Flowable<T> upstream, Consumer<? super Subscription> onSubscribe) {
		super(upstream);
		this.onSubscribe = onSubscribe;
		this.onRequest = Functions.EMPTY_LONG_CONSUMER;
		this.onCancel = Functions.EMPTY_ACTION;
	}

	@Override
	public final void subscribeActual(Subscriber<? super T> s) {
		// Each subscriber gets its own wrapper, so upstream state is never shared between
		// subscriptions.
		source.subscribe(new DoOnLifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
	}

	public static final class DoOnLifecycleSubscriber<T>
	implements FlowableSubscriber<T>, Subscription {

		public final Subscriber<? super T> downstream;

		public final Consumer<? super Subscription> onSubscribeConsumer;
		public final LongConsumer onRequestConsumer;

		public final Action onCancelAction;

		public Subscription upstream;

		public DoOnLifecycleSubscriber(Subscriber<? super T> downstream, Consumer<? super Subscription> onSubscribe, LongConsumer onRequest,
				Action onCancel) {
			super();
			this.downstream = downstream;
			this.onSubscribeConsumer = onSubscribe;
			this.onCancelAction = onCancel;
			this.onRequestConsumer = onRequest;
		}

		@Override
		public void onSubscribe(Subscription s) {
			try {
				onSubscribeConsumer.accept(s);
			} catch (Throwable e) {
				// If the consumer throws, upstream is cancelled and marked, and downstream
				// receives an empty subscription followed by the error, so onSubscribe still comes
				// before onError.
				Exceptions.throwIfFatal(e);
				s.cancel();
				upstream = SubscriptionHelper.CANCELLED;
				EmptySubscription.error(e, downstream);
				return;
			}
			// validate rejects a second subscription when one is already set, so downstream's
			// onSubscribe runs at most once.
			if (SubscriptionHelper.validate(upstream, s)) {
				upstream = s;
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(T t) {
			downstream.onNext(t);
		}

		@Override
		public void onError(Throwable t) {
			// After cancellation, a late error goes to RxJavaPlugins instead of downstream, and a
			// late completion is dropped.
			if (upstream != SubscriptionHelper.CANCELLED) {
				downstream.onError(t);
			} else {
				RxJavaPlugins.onError(t);
			}
		}

		@Override
		public void onComplete() {
			if (upstream != SubscriptionHelper.CANCELLED) {
				downstream.onComplete();
			}
		}

		@Override
		public void request(long n) {
			try {
				Objects.requireNonNull(onRequestConsumer);
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				RxJavaPlugins.onError(ex);
			}
			upstream.request(n);
		}

		@Override
		public void cancel() {
			// The field is set to CANCELLED before the action runs, so a repeated cancel does
			// nothing. An exception from the action goes to RxJavaPlugins and does not stop the
			// upstream cancel.
			Subscription subscription = upstream;
			if (subscription != SubscriptionHelper.CANCELLED) {
				upstream = SubscriptionHelper.CANCELLED;
				try {
					onCancelAction.run();
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					RxJavaPlugins.onError(e);
				}
				subscription.cancel();
			}
		}
	}
}

/*
 * Flowable that completes at once with no items, with one shared instance.
 */
package app.rx.operators;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Subscriber;

public final class EmptyFlowable extends Flowable<Object> implements ScalarCallable<Object> {
	public static final EmptyFlowable INSTANCE = new EmptyFlowable();

	@Override
	public final void subscribeActual(Subscriber<? super Object> s) {
		s.onSubscribe(EmptySubscription.INSTANCE);
		s.onComplete();
	}
	@Override
	public final Object call() {
		return null;
	}
}

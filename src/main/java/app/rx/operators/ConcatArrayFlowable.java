/*
 * Subscribes to each Publisher in the array in turn and relays all of their items to one
 * subscriber. The same subscription object serves both sides: it is the downstream Subscription
 * and it subscribes to every source, so the completion of one source starts the next. Because it
 * extends SubscriptionArbiter, outstanding downstream requests carry over from one source to the
 * next. A work-in-progress counter turns nested completions into loop steps instead of recursion.
 */
package app.rx.operators;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatArrayFlowable<T> extends Flowable<T> {

	public final Publisher<? extends T>[] sources;

	public ConcatArrayFlowable(Publisher<? extends T>[] sources) {
		this.sources = sources;
	}

	@Override
	public final void subscribeActual(Subscriber<? super T> s) {

		ConcatArraySubscription<T> parent = new ConcatArraySubscription<T>(sources, s);

		s.onSubscribe(parent);
		// Starts the first source, treating the subscription as if a source before it had just
		// completed.
		parent.onComplete();
	}

	public static final class ConcatArraySubscription<T> extends SubscriptionArbiter implements FlowableSubscriber<T> {

		public final Subscriber<? super T> downstream;

		public final Publisher<? extends T>[] sources;

		public final boolean delayErrors;

		public final AtomicInteger wip;

		public int index;

		public ArrayList<Throwable> errors;

		public long produced;

		public ConcatArraySubscription(Publisher<? extends T>[] sources,
				Subscriber<? super T> actual) {
			super(false);
			this.downstream = actual;
			this.sources = sources;
			this.delayErrors = false;
			this.wip = new AtomicInteger();
		}

		@Override
		public void onSubscribe(Subscription s) {
			setSubscription(s);
		}

		@Override
		public void onNext(T t) {
			produced++;
			downstream.onNext(t);
		}

		@Override
		public void onError(Throwable t) {
			if (delayErrors) {
				ArrayList<Throwable> list = errors;
				if (list == null) {
					list = new ArrayList<Throwable>(sources.length - index + 1);
					errors = list;
				}
				list.add(t);

				onComplete();
			} else {
				downstream.onError(t);
			}
		}

		@Override
		public void onComplete() {
			// Only the call that moves the counter from 0 runs the loop; a completion that arrives
			// while the loop is running just increments it, and the loop then goes round again.
			if (wip.getAndIncrement() == 0) {
				Publisher<? extends T>[] a = sources;
				int n = a.length;
				int i = index;
				for (;;) {
					// All sources are done; an empty array completes immediately.
					if (i == n) {
						ArrayList<Throwable> list = errors;
						if (list != null) {
							if (list.size() == 1) {
								downstream.onError(list.get(0));
							} else {
								downstream.onError(new CompositeException(list));
							}
						} else {
							downstream.onComplete();
						}
						return;
					}

					Publisher<? extends T> p = a[i];

					if (p == null) {
						NullPointerException ex = new NullPointerException("A Publisher entry is null");
						if (delayErrors) {
							ArrayList<Throwable> list = errors;
							if (list == null) {
								list = new ArrayList<Throwable>(n - i + 1);
								errors = list;
							}
							list.add(ex);
							i++;
							continue;
						} else {
							downstream.onError(ex);
							return;
						}
					}

					// Subtracts the items the previous source emitted from the arbiter's
					// outstanding request: with 10 requested and 3 received, 7 remain for the next
					// source.
					long r = produced;
					if (r != 0L) {
						produced = 0L;
						produced(r);
					}
					p.subscribe(this);

					i++;
					// Stored so a later completion resumes at the next source.
					index = i;

					// Reaching zero means no completion arrived during subscribe, so the loop
					// waits for the source to finish.
					if (wip.decrementAndGet() == 0) {
						break;
					}
				}
			}
		}
	}
}

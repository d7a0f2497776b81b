/*
 * Base for operators that wrap a single non-null upstream Flowable, kept as source.
 */
package app.rx.operators;

import io.reactivex.Flowable;

import java.util.Objects;

public abstract class SourceFlowable<T, R> extends Flowable<R> {
	public final Flowable<T> source;
	public SourceFlowable(Flowable<T> source) {
		this.source = Objects.requireNonNull(source, "source is null");
	}
}

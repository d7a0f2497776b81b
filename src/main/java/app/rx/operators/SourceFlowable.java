package app.rx.operators;

import app.rx.core.Source;

import java.util.Objects;

/**
 * Base for operators that wrap one upstream; a null source fails at construction.
 */
public abstract class SourceFlowable<T, R> extends Source<R> {
	public final Source<T> source;
	public SourceFlowable(Source<T> source) {
		this.source = Objects.requireNonNull(source, "source is null");
	}
}

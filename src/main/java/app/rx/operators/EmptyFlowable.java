package app.rx.operators;

import app.rx.core.Source;
import app.rx.fusion.ConstantCallable;
import app.rx.handles.EmptyHandle;
import app.rx.streams.Receiver;

/**
 * Completes at once without emitting anything. call returns null to stand for no value.
 */
public final class EmptyFlowable extends Source<Object> implements ConstantCallable<Object> {
	public static final EmptyFlowable INSTANCE = new EmptyFlowable();

	@Override
	public final void subscribeActual(Receiver<? super Object> s) {
		s.onSubscribe(EmptyHandle.INSTANCE);
		s.onComplete();
	}
	@Override
	public final Object call() {
		return null;
	}
}

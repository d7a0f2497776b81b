package app.handlers2;

import source.OnSubscribe;
import source.SourceEmitter;

/**
 * Shared source that emits nothing and never completes.
 */
public final class EmptyObservable implements OnSubscribe {

    public static final EmptyObservable instance = new EmptyObservable();

    @Override
    public void subscribe(SourceEmitter emitter) {

    }
}

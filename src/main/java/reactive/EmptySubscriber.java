package reactive;

import streams.IntSubject;
import streams.Maybe;

/**
 * Shared stateless Maybe whose subscribe never calls the observer back; reuse INSTANCE.
 */
public final class EmptySubscriber implements Maybe {
    public static final EmptySubscriber INSTANCE = new EmptySubscriber();

    @Override
    public final void subscribe(IntSubject observer) {
        String tag = CalriRenScreen.TAG;
    }
}

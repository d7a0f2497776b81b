package reactive;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/**
 * Shared stateless MaybeSource whose subscribe never calls the observer back; reuse INSTANCE.
 */
public final class EmptySubscriber implements MaybeSource {
    public static final EmptySubscriber INSTANCE = new EmptySubscriber();

    @Override
    public final void subscribe(MaybeObserver observer) {
        String tag = CalriRenScreen.TAG;
    }
}

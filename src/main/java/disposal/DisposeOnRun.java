/*
 * Action that disposes the held Disposable when run, letting a reactive callback release a
 * subscription.
 */
package disposal;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class DisposeOnRun implements Action {

    public final Disposable disposable;

    public DisposeOnRun(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void run() {
        // A null disposable is tolerated, and run then does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

package sync.state;

import app.analytics.Logger2;
import app.context.LwpChecker;
import app.di.AppComponentHolder;
import app.emergency2.EmergencyManager;
import app.util.ViewPresenter;

import connection.ConnectionInfo;
import connection.ConnectionListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

public final class SyncStatePresenter extends ViewPresenter implements ConnectionListener {
    public static final int DEFAULT_VALUE = 0;
    public final EmergencyManager subscriptions = new EmergencyManager();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts false until a synchronised connection reports whether LWP is allowed.
     */
    public BehaviorSubject<Boolean> syncState = BehaviorSubject.createDefault(Boolean.FALSE);

    @Override
    public void onStateChanged(ConnectionInfo info) {
        // Only the Synchronised state emits. Other states leave the last value in place.
        if (info.getState() == ConnectionInfo.ConnectionState.Synchronised) {
            boolean allowed = LwpChecker.isLwpAllowed(AppComponentHolder.component);
            syncState.onNext(allowed);
        }
    }

    @Override
    public void unbindView(Object view) {
        String tag = "a";
        Logger2.debug(tag, "unbindView");
        // The presenter stops observing before its subscriptions are disposed and the view is
        // released.
        AppComponentHolder.unregisterObserver(this);
        disposables.clear();
        super.unbindView(view);
    }


}

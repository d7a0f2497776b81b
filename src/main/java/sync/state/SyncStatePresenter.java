package sync.state;

import app.analytics.Logger2;
import app.analytics.SilentCrashHandler;
import app.context.LwpChecker;
import app.di.AppComponentHolder;
import app.emergency2.EmergencyManager;
import app.util.ViewPresenter;
import app.view.UserPropertiesView;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import connection.ConnectionInfo;
import connection.ConnectionListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

/**
 * Keeps the bound lone worker settings view showing the user properties from the server and the
 * lone worker mode (the gateway status as EmergencyManager.statusCodes maps it, what
 * LwpSettingsItems reads), until the view is unbound or the presenter stops; while bound it also
 * follows the connection, and on each synchronised state publishes whether LWP is allowed.
 */
public final class SyncStatePresenter extends ViewPresenter implements ConnectionListener {
    public static final int DEFAULT_VALUE = 0;
    public final EmergencyManager subscriptions = new EmergencyManager();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts false until a synchronised connection reports whether LWP is allowed.
     */
    public BehaviorSubject<Boolean> syncState = BehaviorSubject.createDefault(Boolean.FALSE);

    public void bindView(UserPropertiesView view) {
        onValue(view);
        AppComponentHolder.registerObserver(this);
        // Ends when the view is unbound (disposables) or the presenter stops.
        disposables.add(Observable.combineLatest(
                subscriptions.userProperties(),
                subscriptions.statusCodes(),
                (BiFunction<LwpUserProperties, Integer, Pair<LwpUserProperties, Integer>>) Pair::new)
                .compose(this.<Pair<LwpUserProperties, Integer>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> view.showUserProperties(pair.getFirst(), pair.getSecond()),
                        e -> new SilentCrashHandler(e)));
    }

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

    @Override
    public void stop() {
        subscriptions.pause();
        super.stop();
    }


}

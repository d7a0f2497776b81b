package sync.state

import app.analytics.SilentCrashHandler
import app.emergency2.EmergencyGateway
import app.emergency2.EmergencyManager2
import app.util.ViewPresenter
import app.view.UserPropertiesView
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the bound lone worker settings view showing the user properties from the server and the
 * lone worker status, until the view is unbound or the presenter stops.
 */
class SyncStatePresenter : ViewPresenter<UserPropertiesView>(), KoinComponent {
    private val gateway: EmergencyGateway by inject()
    private val status = EmergencyManager2()

    fun bindView(view: UserPropertiesView) {
        onValue(view)
        Observable.combineLatest(
            gateway.userProperties(),
            status.observeStatus(),
            BiFunction<LwpUserProperties, Int, Pair<LwpUserProperties, Int>> { properties, state -> properties to state }
        )
            .compose(untilDetached<Pair<LwpUserProperties, Int>>(view))
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (properties, state) -> view.showUserProperties(properties, state) }, { SilentCrashHandler(it) })
    }

    override fun stop() {
        status.stop()
        super.stop()
    }
}

/*
 * Holds the permission-flow data for a screen. When the flow is enabled at construction, it
 * follows the current user, maps each user to feature ids and publishes non-empty arrays to
 * grantResults. The subscription lives in disposables and ends in onCleared. refreshLocation only
 * forwards to the location source.
 */
package app.disclosure

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import io.reactivex.disposables.CompositeDisposable
import app.location.IndoorLocationSource
import app.model2.UserEntry
import app.provider.UserManager
import app.ui.support.isPermissionFlowEnabled
import io.reactivex.rxkotlin.plusAssign
import analytics.AnalyticsTracker
import io.reactivex.Observable

class LocationViewModel(val navigator: AnalyticsTracker, private val locationManager: IndoorLocationSource) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val userManager by lazy {
        // The UserManager is looked up on first use, and !! throws if that module is not
        // registered.
        AppComponentHolder.getModule(UserManager::class.java)!!
    }

    val grantResults = MutableLiveData<IntArray>()

    fun refreshLocation() {
        locationManager.refreshLocation()
    }

    override fun onCleared() {
        AutoTagLogger.info { "onCleared" }
        disposables.dispose()
    }

    init {
        with(AutoTagLogger) {
            debug { TAG_INIT }
        }

        class ActivateLiveDataLambda : (IntArray) -> Unit {
            override fun invoke(grantResults: IntArray) {
                // Empty arrays are dropped, so observers keep the last non-empty value.
                if (grantResults.isNotEmpty()) {
                    // LiveData.setValue requires the main thread, so the user stream must emit
                    // there.
                    this@LocationViewModel.grantResults.setValue(grantResults)
                }
            }
        }

        val subscribeToFeatures = {
            val onIndoorLocationServiceChanged: (IntArray) -> Unit = ActivateLiveDataLambda()
            val onCurrentUserChanged: (UserEntry) -> Observable<IntArray> = FeatureListMapper
            val currentUserChanges = with(userManager.observeCurrentUser()) {
                val activeShareLocationFeatures = onCurrentUserChanged
                flatMap(activeShareLocationFeatures)
            }
            disposables += currentUserChanges.subscribe(onIndoorLocationServiceChanged)
        }
        // The flag is read once, at construction. If the flow is disabled then, grantResults gets
        // no value from this class.
        if (isPermissionFlowEnabled()) {
            subscribeToFeatures()
        }
    }

    companion object {
        private const val TAG_INIT = "init"
    }
}

/*
 * Maps a user to the string resource ids of the features that user may use, emitted as one
 * IntArray. The checks run in a fixed order, so ids appear as emergency, lone worker, map, indoor,
 * guard tour, each only when its flag or config is true. A user with none of them yields an empty
 * array.
 */
package app.disclosure

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.model2.isEmAllowed
import app.model2.isLoneWorkerAllowed
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import io.reactivex.Observable

object FeatureListMapper : (UserEntry) -> Observable<IntArray> {
    override fun invoke(currentUser: UserEntry): Observable<IntArray> {
        with(AutoTagLogger) {
            debug { TAG_ACTIVE_SHARE_LOCATION_FEATURES }
        }

        val featureList = mutableListOf<Int>()
        SettingsStore(AppComponentHolder.context)

        if (currentUser.isEmAllowed) {
            featureList.add(R.string.feature_emergency)
        }

        if (currentUser.isLoneWorkerAllowed) {
            featureList.add(R.string.feature_lone_worker)
        }

        if (currentUser.hidden) {
            featureList.add(R.string.feature_map)
        }

        if (currentUser.getBooleanConfig("allow_ih")) {
            featureList.add(R.string.feature_indoor)
        }

        if (currentUser.getBooleanConfig("allow_guard_tours")) {
            featureList.add(R.string.feature_guard_tour)
        }

        // just emits this one array and completes, so inside a flatMap each user change adds
        // exactly one array.
        return Observable.just(featureList.toIntArray())
    }

    private const val TAG_ACTIVE_SHARE_LOCATION_FEATURES = "activeShareLocationFeatures"
}

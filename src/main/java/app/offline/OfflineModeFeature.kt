package app.offline

import app.context.NavScreen
import io.reactivex.Observable

/**
 * The offline-mode feature the main screen asks for: while enabled, its [offlineMode] flag joins
 * the connection and network states in the main screen's offline state. FeatureTable registers no
 * condition for it in this program, so nothing creates one and the class stays abstract.
 */
abstract class OfflineModeFeature : NavScreen {
    abstract val offlineMode: Observable<Boolean>
}

/*
 * Registers the video recorder camera as a navigation feature. onInit builds its drawer menu
 * entry, and enabledStream reports the feature as enabled until the call manager emits a
 * StopEvent. refresh re-attaches the entry to the application context, so it only has an effect
 * after onInit has run. The feature supplies no view items, host, extra entries or events.
 */
package com.norvivex.flex.features.video_recorder

import android.content.Context
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import app.remote.TaskDispatcher
import app.di.AppComponentHolder
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.NavEntryBuilder
import app.context.NavScreen
import kotlin.coroutines.EmptyCoroutineContext
import app.analytics.AutoTagLogger
import app.settings2.PreferenceActions
import app.context.FeatureViewFactory
import app.di.MessageChannel
import app.call6.CallManager2
import app.call6.CameraEvent
import app.call6.StopEvent
import unnamed.BooleanStateHolder
import io.reactivex.Observable
import org.koin.core.component.KoinComponent

class VideoRecorderFeature : NavScreen, BooleanStateHolder, KoinComponent {
    override val id : FeatureId = FeatureId.VideoRecorderCamera

    /**
     * Stays null until onInit runs, so before that getNavEntry returns null and refresh does
     * nothing.
     */
    private var featureInstance : NavEntryBuilder.BuiltNavEntry? = null
    /**
     * Looked up on first use, so the module only has to be registered by the time enabledStream is
     * first called.
     */
    private val cameraApi by lazy { AppComponentHolder.getModule(CallManager2 :: class.java) }

    override fun onInit(context: Context) {
        AutoTagLogger.debug { "enable" }
        // The built entry is cast to BuiltNavEntry, and the cast throws if build returns another
        // FeatureMenuItem type.
        featureInstance = NavEntryBuilder(context, VideoRecorderFeature::class.java).apply {
            titleRes = R.string.feature_video_recorder_camera_title
            iconRes = R.drawable.ic_video_recorder_camera
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrderOf(this@VideoRecorderFeature)
            visible = true
            action = PreferenceActions.recorderAlertAction
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun enabledStream(): Observable<Boolean> {
        val stateFlow = cameraApi.getEvents()
        val context = EmptyCoroutineContext
        // Wraps the call manager's event source in an Observable through TaskDispatcher, using an
        // empty coroutine context.
        val source = Observable.create(TaskDispatcher(context, stateFlow, 3))
        // Any event other than StopEvent maps to true, and distinctUntilChanged drops repeats. For
        // example, the events Camera, Camera, Stop emit only true and then false.
        return source.map { it !is StopEvent }.distinctUntilChanged()
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
    }

    override fun refresh() {
        featureInstance?.attachContext(AppComponentHolder.context)
    }

    /**
     * Returns navigation entry which is of use in drawer menu.
     */
    override fun getNavEntry(): FeatureMenuItem? = featureInstance

    /**
     * Navigation to this feature is always allowed.
     */
    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null

}

/*
 * Reacts to sound state callbacks by asking the injected WakeLockController to bring the app to
 * the front, but only while the bring_to_foreground_on_ptt preference is on. onInit listens for
 * preference changes and applies the current value at once. The preference value decides whether
 * pttListener is registered with AppComponentHolder. run starts bring-to-front directly, and
 * onCleared undoes every registration and stops both the keyguard listener and bring-to-front. The
 * menu and navigation members return empty lists or null, so this screen adds no UI.
 */
package app.bringtofront

import android.content.Context
import android.content.SharedPreferences
import app.analytics.logd
import app.audio2.SoundStateCallback
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import com.norvivex.flex.SettingsStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Brings the app to the front on PTT while the matching preference is enabled.
 */
class PttForegroundPlugin : NavScreen, SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent, DismissCallback {
    private val prefs by inject<SettingsStore>()
    private val controller by inject<WakeLockController>()
    override val id: FeatureId = FeatureId.BringToFrontOnPtt

    /**
     * Read from controller.state on every access, so stop() reaches whatever listener the
     * controller holds at that moment.
     */
    val keyguardManager: WakeLockListener
        get() = controller.state

    override fun onInit(ctx: Context) {
        logd { "enable" }
        prefs.getPreferences(ctx).registerOnSharedPreferenceChangeListener(this)
        onPrefsChanged()
    }

    override fun run() {
        logd { "bringToFront" }
        controller.startBringToFront(true)
    }

    override fun onCleared() {
        logd { "disable" }
        prefs.getPreferences(AppComponentHolder.context).unregisterOnSharedPreferenceChangeListener(this)
        // Unregisters whatever the preference says, since pttListener is registered only while the
        // preference was last seen as on.
        AppComponentHolder.unregisterObserver(pttListener)
        keyguardManager.stop()
        controller.stopBringToFront()
    }

    private val pttListener = object : SoundStateCallback {
        override fun applyVolumeState(stream: Int, streamIsAccessible: Boolean, volume: Int, muted: Boolean) {
            // A muted report starts bring-to-front with false, while run passes true; any unmuted
            // report stops it.
            if (muted) {
                controller.startBringToFront(false)
            } else {
                controller.stopBringToFront()
            }
        }
    }

    private fun onPrefsChanged() {
        logd { "onPrefsChanged onPtt=${prefs.isBringToForegroundOnPtt()}" }
        if (prefs.isBringToForegroundOnPtt()) {
            AppComponentHolder.registerObserver(pttListener)
        } else {
            AppComponentHolder.unregisterObserver(pttListener)
            // Turning the preference off also stops bring-to-front, not just future callbacks.
            controller.stopBringToFront()
        }
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // Only the bring_to_foreground_on_ptt key is handled; other keys and a null key are
        // ignored.
        when (key) {
            "bring_to_foreground_on_ptt" -> {
                onPrefsChanged()
            }
        }
    }

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>> {
        return ArrayList()
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return null
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun getHost(): MessageChannel? {
        return null
    }

    override fun getNavEntries(host: Any?): List<FeatureMenuItem> {
        return ArrayList()
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }
}

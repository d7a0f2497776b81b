package app.ptt4

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.provider.UserManager
import app.diagnostics.DeviceFeatures
import app.diagnostics.LocalAudioInputExitLog
import app.diagnostics.PttOffLogMessage
import app.diagnostics.PttOffMessage
import app.diagnostics.PttOnTypeLog
import com.norvivex.flex.SettingsStore
import org.koin.core.context.GlobalContext

/**
 * A PTT button of [source] pressed or released (ReceiverHelper's key calls). The device's own key
 * (source 0) talks only with use_hw_intents_ptt on, and raises the emergency instead with
 * use_hw_intents_ptt_as_sos.
 */
internal fun PttManager.onPttButton(pressed: Boolean, source: Int) {
    AutoTagLogger.debug(if (pressed) PttOnTypeLog(source) else PttOffMessage(source))
    val settings = GlobalContext.get().get<SettingsStore>()
    if (source == 0 && settings.isPttAsSos()) {
        val features = GlobalContext.get().get<DeviceFeatures>()
        if (pressed) features.toggleEmergency(true, source) else features.toggleEmergencyUp()
        return
    }
    if (pressed && source == 0 && !settings.isHwPttEnabled()) return
    setPttRequested(pressed, source)
    AutoTagLogger.debug(if (pressed) LocalAudioInputExitLog(source) else PttOffLogMessage(source))
}

/** True while the floor is in [state] (1 granted to this user, 2 to another user). */
internal fun PttManager.isTalking(state: Int): Boolean = currentState.getMode() == state

/** True while the signed-in user has a channel to talk in. */
internal fun PttManager.isAvailable(): Boolean {
    val user = AppComponentHolder.getModule(UserManager::class.java).currentUser
    return user.currentChannel?.canEnter(user) == true
}

/*
 * Ties the mute controller's lifetime to the feature's: initialization enables it and clearing
 * disables it. It supplies a MuteButtonItem built on the presenter as its selected-user banner,
 * and it forwards toggle requests from the view straight to the controller.
 */
package app.bringtofront2

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import features.mytassta.UserSelectionSource
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MuteButtonFeature : UserSelectionSource, KoinComponent, MuteButtonContract {

    override val id: FeatureId = FeatureId.MuteButton

    /**
     * Both resolve from Koin on first use, which for the controller is onInit.
     */
    private val presenter by lazy { get<MutePresenter>() }
    private val muteController by lazy { get<MuteController>() }

    override fun onInit(context: Context) {
        AutoTagLogger.debug { "enable mute=${muteController.isMuted()}" }
        muteController.enable()
    }

    override fun onCleared() {
        AutoTagLogger.debug(DisableLogMessage)
        muteController.disable()
    }

    override fun getSelectedUser(): BaseBanner {
        // A new item is built on each call, and all of them share the one lazily resolved
        // presenter.
        return MuteButtonItem(presenter)
    }

    override fun toggleMute() {
        muteController.toggleMute()
    }

    private object DisableLogMessage : () -> String {
        override fun invoke(): String = "disable"
    }

    /**
     * Contributes no menu entries, events, host or view factories, and never blocks navigation.
     */
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getEvents(): Collection<Event>? = null
    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null
    override fun getHost(): MessageChannel? = null
    override fun canNavigate(context: Context): Boolean = true
    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null
}

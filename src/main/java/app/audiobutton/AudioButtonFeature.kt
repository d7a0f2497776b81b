/*
 * Plugs the audio toggle into the feature lifecycle: onInit enables the controller, onCleared
 * disables it, and toggle passes straight through. The presenter and the controller are resolved
 * from Koin lazily, on first use. The navigation, item, host and event hooks all return null, so
 * the feature adds only its tile.
 */
package app.audiobutton

import android.content.Context
import app.analytics.debug
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import features.mytassta.UserSelectionSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ui.banner.BaseBanner

class AudioButtonFeature :
    UserSelectionSource,
    KoinComponent,
    AudioButtonActions
{

    override val id: FeatureId = FeatureId.ToggleAudioButton

    private val presenter: AudioButtonPresenter by lazy { get() }
    private val toggleController: AudioToggleController by lazy { get() }

    override fun onInit(context: Context) {
        debug { "enable state=${toggleController.isAudioOn()}" }
        toggleController.enable()
    }

    override fun onCleared() {
        debug { "disable" }
        toggleController.disable()
    }

    override fun toggle() = toggleController.toggle()

    // Builds a new tile on each call, but every tile shares this feature's one presenter.
    override fun getSelectedUser(): BaseBanner = AudioButtonTile(presenter)

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}

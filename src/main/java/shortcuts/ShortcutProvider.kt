/*
 * Feature module that supplies shortcut banners for communication presets under
 * FeatureId.CommunicationPresetShortcut. Its only content comes from getUsers, which builds one
 * presenter per preset type. Init and clear just log, and navigation is always allowed. It offers
 * no nav entries, events, view items or host.
 */
package shortcuts

import android.content.Context
import app.alert.CommunicationPresetType
import app.analytics.AutoTagLogger
import app.alert.AlertService
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import features.mytassta.UserListSource
import shortcut.preset.CommunicationTypeShortcutPresenter
import java.util.Objects
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortcutProvider : UserListSource, KoinComponent {
    private val shortcut = FeatureId.CommunicationPresetShortcut
    /**
     * Injected lazily by Koin, so the AlertService is resolved only when this property is first
     * read.
     */
    private val providers: AlertService by inject()

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
    }

    override fun canNavigate(context: Context): Boolean = true

    override fun getNavEntry(): FeatureMenuItem? = null

    override val id: FeatureId get() = shortcut

    override fun getNavEntries(t: Any?): List<FeatureMenuItem>? = null

    override fun getUsers(): List<BaseBanner> {
        // Reading providers forces that resolution, so a missing binding throws here rather than
        // later.
        Objects.requireNonNull(providers)
        // Mass messages get no shortcut banner
        val shortcutBanners = CommunicationPresetType.values()
            .filter { it != CommunicationPresetType.MassMessage }
        // Banners follow the enum's declaration order, with one CommunicationTypeShortcutPresenter
        // for each remaining type.
        return shortcutBanners.map { CommunicationTypeShortcutPresenter(it) }
    }

    override fun getEvents(): Collection<Event>? = null

    override fun <T> createItems(t: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null
}

package app.settings2

import android.content.Context
import android.os.Bundle
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R

/**
 * End-to-end encryption feature: a menu entry that opens the shared key settings
 * (E2eeSettingsFragment). While that screen is shown it is held in [settings], so a key accepted
 * from another user (SharedKeyDialog) is written through the same preferences.
 */
class E2eeFeature : NavScreen {

    override val id: FeatureId
        get() = FeatureId.E2EE

    /**
     * The settings screen while it is shown; null otherwise.
     */
    var settings: E2eeSettingsFragment? = null

    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    override fun onInit(context: Context) {
        navEntry = NavEntryBuilder(context, E2eeFeature::class.java).apply {
            titleRes = R.string.feature_e2e_title
            iconRes = R.drawable.ic_e2e_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorChecked = R.color.navigation_drawer_active
            colorDefault = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(E2eeFeature::class.java)
            extras = FragmentNavExtras(
                E2eeSettingsFragment::class.java.name,
                Bundle(),
                false,
                true
            )
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun onCleared() {
        settings = null
    }

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun canNavigate(context: Context) = true

    override fun getEvents(): Collection<Event>? = null
}

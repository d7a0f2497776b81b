package features.mytassta

import android.content.Context
import android.os.Bundle
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.shortcut.sync.ShortcutStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import shortcuts2.ShortcutsFragment

/**
 * The My-Norvivex screen: one navigation entry that opens the user's shortcut tiles. It listens
 * to no events and has no host. The shortcut store runs while the feature is on.
 */
class MyTasstaFeature : NavScreen, KoinComponent {

    override val id: FeatureId = FeatureId.MyTassta

    private var navEntry: FeatureMenuItem? = null

    override fun onInit(context: Context) {
        navEntry = NavEntryBuilder(context, MyTasstaFeature::class.java).apply {
            titleRes = R.string.shortcuts_title
            iconRes = R.drawable.ic_bottom_navigation_more
            visible = true
            extras = FragmentNavExtras(ShortcutsFragment::class.java.name, Bundle(), true, false)
        }.build()
        get<ShortcutStore>().start()
    }

    override fun onCleared() = get<ShortcutStore>().clear()

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun getEvents(): Collection<Event>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getHost(): MessageChannel? = null

    override fun canNavigate(context: Context): Boolean = true
}

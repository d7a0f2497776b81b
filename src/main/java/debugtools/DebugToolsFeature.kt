/*
 * Registers a debug-tools screen in the app's navigation. onInit builds the single nav entry,
 * which opens DebugToolsFragment with an empty Bundle. getNavEntry returns that entry, so it
 * yields null until onInit has run. The other NavScreen hooks return null, empty lists or no-ops,
 * and canNavigate always returns true.
 */
package debugtools

import android.content.Context
import android.os.Bundle
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import debugtools2.DebugToolsFragment

class DebugToolsFeature : NavScreen {

    override val id: FeatureId = FeatureId.DebugTools

    /**
     * Stays null until onInit assigns it. It is public and mutable, so outside code may also
     * replace it.
     */
    var navEntry: BuiltNavEntry? = null

    override fun onInit(context: Context) {

        // The builder's build() result is cast with "as", so any other return type throws
        // ClassCastException during init.
        navEntry = NavEntryBuilder(context, DebugToolsFeature::class.java)
            .apply {
                titleRes = R.string.action_debug_tools_title
                iconRes = R.drawable.ic_settings_inactive
                colorPressed = R.color.red_3
                colorDefault = R.color.red_1
                colorChecked = R.color.red_2
                order = FeatureHelper.getOrder(DebugToolsFeature::class.java)
                visible = true
                // Carries the fragment class name, a fresh empty Bundle and two flags passed as
                // true and false.
                extras = FragmentNavExtras(
                    DebugToolsFragment::class.java.name,
                    Bundle(),
                    true,
                    false
                )
            }.build() as BuiltNavEntry
    }

    override fun onCleared() = Unit

    /**
     * Returns null if called before onInit.
     */
    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun getEvents(): Collection<Event>? = null

    override fun <T : Any?> createItems(gross: T): List<FeatureViewFactory<T>> {
        return ArrayList()
    }

    override fun getNavEntries(gross: Any?): List<FeatureMenuItem> {
        return mutableListOf()
    }

    override fun getHost(): MessageChannel? = null

    override fun canNavigate(context: Context): Boolean = true

}

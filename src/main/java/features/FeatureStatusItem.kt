/*
 * Builds and holds one navigation-drawer entry for a features status screen and otherwise
 * contributes nothing. onInit creates the entry from a context and stores it in item, and
 * getNavEntry returns that field, so getNavEntry returns null until onInit has run. Events,
 * sub-entries, view factories and host are all null, and canNavigate always allows navigation.
 */
package features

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
import app.feature.status2.FeaturesStatusFragment
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R

class FeatureStatusItem : NavScreen {

    @JvmField
    var item: NavEntryBuilder.BuiltNavEntry? = null

    @JvmField
    val featureId: FeatureId = FeatureId.FeaturesStatus

    override val id: FeatureId
        get() = featureId

    override fun getHost(): MessageChannel? = null

    override fun onInit(ctx: Context) {
        // The build result is cast to BuiltNavEntry, so a different FeatureMenuItem type from
        // build would throw ClassCastException here.
        item = NavEntryBuilder(ctx, FeatureStatusItem::class.java).apply {
            titleRes = R.string.features_status
            iconRes = R.drawable.ic_feature_status_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            // The drawer position is looked up from FeatureHelper by this class, not fixed here.
            order = FeatureHelper.getOrder(FeatureStatusItem::class.java)
            visible = true
            // Selecting the entry targets the fragment named by its class name, with an empty
            // argument Bundle.
            extras = FragmentNavExtras(FeaturesStatusFragment::class.java.name, Bundle(), false, true)
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun onCleared() {}

    override fun getNavEntry(): FeatureMenuItem? {
        return item
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? {
        return null
    }

    override fun <T : Any?> createItems(parent: T): List<FeatureViewFactory<T>>? {
        return null
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

}

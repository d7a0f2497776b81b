package app.emergency.events2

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
import app.emergency2.EmergencyGateway
import app.emergency9.EmergencyEventsRepository
import app.list.SignatureOrCopyAction
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmergencyJournalFeature : NavScreen, KoinComponent {
    /**
     * Reading value on the next line resolves the lazy injection during construction, so Koin must
     * already provide an EmergencyGateway.
     */
    private val lazyService = inject<EmergencyGateway>()
    val repository = EmergencyEventsRepository(lazyService.value)

    /**
     * Null until onInit runs, so getNavEntry returns null before then.
     */
    private var feature: NavEntryBuilder.BuiltNavEntry? = null
    /**
     * Set only in onInit. Before that, getNavEntries hands a null context to NavEntryBuilder.
     */
    private var context: Context? = null

    override val id = FeatureId.EmergencyJournal

    override fun getNavEntry() = feature

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(item: T): List<FeatureViewFactory<T>>? {
        return null
    }

    /**
     * Builds a new entry on every call; the copy action wraps the item that was passed in.
     */
    override fun getNavEntries(item: Any): List<FeatureMenuItem> {
        val list = mutableListOf<FeatureMenuItem>()
        if (item is EmergencyEventData) {
            val builder = NavEntryBuilder(context, EmergencyJournalFeature::class.java)
            builder.iconRes = R.drawable.ic_copy_active
            builder.titleRes = R.string.feature_user_chat_action_copy
            builder.visible = true
            builder.action = SignatureOrCopyAction(item, 1)
            list.add(builder.build())
        }
        return list
    }

    override fun onInit(context: Context) {
        val builder = NavEntryBuilder(context, EmergencyJournalFeature::class.java)
        builder.iconRes = R.drawable.ic_emergency_journal_inactive
        builder.colorPressed = R.color.navigation_drawer_inactive
        builder.colorChecked = R.color.navigation_drawer_active
        builder.colorDefault = R.color.navigation_drawer_active
        builder.titleRes = R.string.emergency_journal
        builder.order = FeatureHelper.getOrder(EmergencyJournalFeature::class.java)
        // Opens EmergencyListFragment with an empty argument Bundle.
        builder.extras = (FragmentNavExtras(EmergencyListFragment::class.java.name, Bundle(), false, true))
        // The cast throws if build returns a different entry type.
        feature = builder.build() as NavEntryBuilder.BuiltNavEntry
        // Stored after the entry is built, for later getNavEntries calls.
        this.context = context
    }

    override fun getHost(): MessageChannel? = null

    override fun onCleared() {
    }

    override fun getEvents(): Collection<Event>? = null
}

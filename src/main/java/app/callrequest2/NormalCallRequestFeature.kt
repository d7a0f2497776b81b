package app.callrequest2

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import features.mytassta.UserSelectionSource
import aa.ChannelCommand
import ui.banner.BaseBanner
import features.mytassta.FeatureEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Completable
import org.koin.core.parameter.parametersOf

/**
 * Normal-priority twin of HighCallRequestFeature, using the parameter pair (0, 0) throughout.
 */
class NormalCallRequestFeature : FeatureEntry, KoinComponent, ChannelCommand {

    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    // Resolved from Koin with the parameters (0, 0)
    val presenter: CallRequestPresenter by inject { parametersOf(0, 0) }

    override val id: FeatureId = FeatureId.NormalCallRequest

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }

        navEntry = NavEntryBuilder(ctx, NormalCallRequestFeature::class.java).apply {
                titleRes = R.string.call_request_normal
                iconRes = R.drawable.ic_call_request
                colorPressed = R.color.feature_high_call_request_inactive
                color = R.color.feature_high_call_request_inactive
                colorChecked = R.color.feature_high_call_request_active
                // Order 2 places this entry after the high call request entry.
                order = 2
                visible = true
                enabled = true
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    /**
     * Forwards the shutdown to the presenter so it can release state tied to this feature.
     */
    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        presenter.onFeatureDisabled()
    }

    override fun onRefresh() {
        presenter.refresh()
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? = null

    override fun getUserSelectionSource(): UserSelectionSource? = null

    /**
     * Counts are read with the same (0, 0) pair the presenter was injected with.
     */
    override fun getHighUnreadCount(): Completable = presenter.getHighUnreadCount(0, 0)

    override fun getNormalUnreadCount(): Completable = presenter.getNormalUnreadCount(0, 0)

    override fun getSelectedUser(): BaseBanner = ConfigListener(R.string.call_request_normal, presenter)

    override fun getSubMenuItems(item: Any?): List<FeatureMenuItem>? = null

    override fun getHandledEvents(): Collection<Event>? = null
}

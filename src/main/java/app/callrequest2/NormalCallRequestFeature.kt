/*
 * Registers the normal call-request feature the same way as the high one, but with the Koin and
 * presenter parameters (0, 0), order 2 and the ChannelCommand interface, whose retry hook detaches
 * the presenter. onInit must run before getNavEntry returns anything but null. getMessagesState
 * and getReceiversState return the presenter's startCallRequest and startCallRequestRetry
 * Completables for (0, 0), and onCleared stops the presenter through stop3.
 */
package app.callrequest2

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.di.MessageChannel
import app.context.NavEntryBuilder
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import features.mytassta.UserSelectionSource
import app.state2.ChannelCommand
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Completable
import org.koin.core.parameter.parametersOf

/**
 * canNavigate always returns true, and the item, host, entry-list and event getters all return
 * null without reading their arguments.
 */
class NormalCallRequestFeature : UserSelectionSource, KoinComponent, ChannelCommand {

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
                colorDefault = R.color.feature_high_call_request_inactive
                colorChecked = R.color.feature_high_call_request_active
                order = 2
                visible = true
                hiddenFromMenus = true
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        presenter.stop3()
    }

    override fun retry() {
        presenter.detach()
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getMessagesState(): Completable = presenter.startCallRequest(0, 0)

    override fun getReceiversState(): Completable = presenter.startCallRequestRetry(0, 0)

    /**
     * Builds a fresh banner on each call; every one of them shares this feature's single
     * presenter.
     */
    override fun getSelectedUser(): BaseBanner = CallRequestItem(R.string.call_request_normal, presenter)

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}

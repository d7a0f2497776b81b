/*
 * Registers the high call-request feature: onInit builds a navigation entry hidden from menus, and
 * all call-request work goes to a CallRequestPresenter that Koin resolves lazily, on first access
 * to presenter. The (0, 1) pair given to the injection is passed again to startCallRequest and
 * startCallRequestRetry, which back getMessagesState and getReceiversState. getNavEntry yields
 * null until onInit has run. onCleared stops the presenter with stop3, refresh detaches it, and
 * each banner from getSelectedUser wraps that same presenter instance.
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
import app.state2.SecondaryCommand
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Completable
import org.koin.core.parameter.parametersOf

/**
 * Several interface members here return null or true without using their arguments, so this
 * feature offers no item factories, host, nav entry list or events.
 */
class HighCallRequestFeature : UserSelectionSource, KoinComponent, SecondaryCommand {

    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    // Resolved from Koin with the parameters (0, 1)
    val presenter: CallRequestPresenter by inject { parametersOf(0, 1) }

    override val id: FeatureId = FeatureId.HighCallRequest

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }
        // order 1 sorts this entry ahead of the normal feature's order 2; the cast throws
        // ClassCastException if build returns anything other than a BuiltNavEntry.
        navEntry = NavEntryBuilder(ctx, HighCallRequestFeature::class.java).apply {
                titleRes = R.string.call_request_high
                iconRes = R.drawable.ic_call_request
                colorPressed = R.color.feature_normal_call_request_inactive
                colorDefault = R.color.feature_normal_call_request_inactive
                colorChecked = R.color.feature_normal_call_request_active
                order = 1
                visible = true
                hiddenFromMenus = true
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        presenter.stop3()
    }

    override fun refresh() {
        presenter.detach()
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getMessagesState(): Completable = presenter.startCallRequest(0, 1)

    override fun getReceiversState(): Completable = presenter.startCallRequestRetry(0, 1)

    /**
     * A new CallRequestItem is built on every call, sharing this feature's presenter.
     */
    override fun getSelectedUser(): BaseBanner = CallRequestItem(R.string.call_request_high, presenter)

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}

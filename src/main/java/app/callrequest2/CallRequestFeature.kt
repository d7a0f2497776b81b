/*
 * Plugs the first-to-answer call request into the feature framework: onInit builds its navigation
 * entry, getSelectedUser hands out a banner wired to one lazily injected presenter, and the two
 * Completable state methods start a call request through that same presenter. onCleared stops the
 * presenter and its repository, so it belongs after any state call. The menu and event hooks
 * return null, and canNavigate always returns true.
 */
package app.callrequest2

import android.content.Context
import app.analytics.AutoTagLogger
import app.state2.PrimaryCommand
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import features.mytassta.UserSelectionSource
import io.reactivex.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ui.banner.BaseBanner

class CallRequestFeature : UserSelectionSource, KoinComponent, PrimaryCommand {
    private var featureInfo: NavEntryBuilder.BuiltNavEntry? = null

    override val id: FeatureId
        get() = FeatureId.FirstToAnswerCallRequest

    /**
     * Koin's inject is lazy, so one presenter is built on first use with parameters 1 and 0, and
     * it is shared by the banner and both state calls.
     */
    private val presenter: CallRequestPresenter by inject { parametersOf(1, 0) }

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }
        // Stays null until onInit runs, so getNavEntry returns null before then.
        featureInfo = NavEntryBuilder(ctx, CallRequestFeature::class.java).apply {
            titleRes = R.string.call_request_fta
            iconRes = R.drawable.ic_call_request
            colorPressed = R.color.feature_first_to_answer_inactive
            colorDefault = R.color.feature_first_to_answer_inactive
            colorChecked = R.color.feature_first_to_answer_active
            order = 3
            visible = true
            hiddenFromMenus = true
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        presenter.stop3()
    }

    /**
     * Both state calls go through the same presenter method, so starting one cancels a request the
     * other still has in flight; this one sends with retry off and error propagation on, and the
     * other does the reverse.
     */
    override fun getMessagesState(): Completable =
        presenter.startCallRequest(1, 0)

    override fun getReceiversState(): Completable =
        presenter.startCallRequestRetry(1, 0)

    override fun getSelectedUser(): BaseBanner {
        return CallRequestItem(R.string.call_request_fta, presenter)
    }

    override fun getNavEntry(): FeatureMenuItem? = featureInfo

    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}

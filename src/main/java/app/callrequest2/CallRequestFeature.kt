package app.callrequest2

import android.content.Context
import app.analytics.AutoTagLogger
import app.state2.PrimaryCommand
import app.context.FeatureAction
import app.context.FeatureDescriptor
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.navigation.FeatureScreen
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import features.shortcuts.Feature
import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ui.banner.BaseBanner

class CallRequestFeature : Feature, KoinComponent, PrimaryCommand {
    private var featureInfo: FeatureDescriptor.Entry? = null

    override val id: FeatureId
        get() = FeatureId.FirstToAnswerCallRequest

    /**
     * Resolved lazily on first use with view type 1 and priority 0. The start calls below pass the
     * same values.
     */
    private val presenter: CallRequestPresenter by inject { parametersOf(1, 0) }

    override fun initialize(ctx: Context) {
        AutoTagLogger.debug { "enable" }
        // Stays null until initialize runs, so getFeatureInfo returns null before then.
        featureInfo = FeatureDescriptor(ctx, CallRequestFeature::class.java).apply {
            titleRes = R.string.call_request_fta
            iconRes = R.drawable.ic_call_request
            colorPressed = R.color.feature_first_to_answer_inactive
            colorDefault = R.color.feature_first_to_answer_inactive
            colorChecked = R.color.feature_first_to_answer_active
            order = 3
            visible = true
            enabled = true
        }.build() as FeatureDescriptor.Entry
    }

    override fun disable() {
        AutoTagLogger.debug { "disable" }
        // The delegate keeps the stopped presenter for any later call.
        presenter.stop3()
    }

    /**
     * Starts a request whose error reaches the returned Completable.
     */
    override fun getMessagesState(): Completable =
        presenter.startCallRequest(1, 0)

    /**
     * Retries the request. The Completable still errors on failure.
     */
    override fun getReceiversState(): Completable =
        presenter.startCallRequestRetry(1, 0)

    /**
     * Each call builds a new banner sharing the one presenter.
     */
    override fun getSelectedUser(): BaseBanner {
        val b = presenter
        return CallRequestItem(R.string.call_request_fta, b)
    }

    override fun getFeatureInfo(): FeatureMenuItem? = featureInfo

    override fun isAvailable(context: Context): Boolean = true

    override fun <T> getSubItems(item: T): List<FeatureAction<T>>? = null

    override fun getScreen(): FeatureScreen? = null

    override fun getMenuItems(item: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}

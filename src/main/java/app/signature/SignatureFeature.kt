package app.signature

import android.content.Context
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * Signature capture. It has no menu entry of its own: while it is enabled, the task screens may
 * open CaptureSignature, which hands the drawn signature to the feature named in its extras.
 */
class SignatureFeature : NavScreen {
    override val id: FeatureId get() = FeatureId.Signature

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getHost(): MessageChannel? = null

    override fun onInit(context: Context) {}

    override fun onCleared() {}

    override fun canNavigate(context: Context): Boolean = false
}

/*
 * Feature screen for the license check. onInit builds a LicenseCheckInteractor on the PhoneControl
 * component, wraps it in a protocol handler that getHost exposes as the message channel, and
 * registers the interactor's two listeners. onCleared unregisters them, stops playback and drops
 * subscriptions; every other navigation method returns empty or null, and canNavigate returns
 * true.
 */
package licensecheck

import android.content.Context
import app.audio2.PhoneControl
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

class LicenseCheckPresenter: NavScreen {
    private val licenseStatus = FeatureId.LicenseCheck

    lateinit var licenseCheckInteractor: LicenseCheckInteractor
    private lateinit var licenseCheckProtocolHandler: LicenseCheckProtocolHandler

    override val id: FeatureId get() = licenseStatus

    override fun onInit(ctx: Context) {
        val gw = AppComponentHolder.serviceManager!!.getComponent(PhoneControl::class.java)


        licenseCheckInteractor = LicenseCheckInteractor(gw)
        licenseCheckProtocolHandler = LicenseCheckProtocolHandler(licenseCheckInteractor)

        AppComponentHolder.registerObserver(licenseCheckInteractor.stateListener)
        AppComponentHolder.registerObserver(licenseCheckInteractor.playbackListener)
    }

    override fun onCleared() {
        AppComponentHolder.unregisterObserver(licenseCheckInteractor.stateListener)
        AppComponentHolder.unregisterObserver(licenseCheckInteractor.playbackListener)

        licenseCheckInteractor.onStop()

        // clear() disposes the subscriptions made in the interactor's init while leaving the
        // container reusable.
        licenseCheckInteractor.disposables.clear()
    }

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntries(item: Any?): List<FeatureMenuItem> = mutableListOf()

    override fun <T : Any?> createItems(item: T?): MutableList<FeatureViewFactory<T>> = mutableListOf()

    /**
     * Calling this before onInit throws, since the handler is lateinit.
     */
    override fun getHost(): MessageChannel = licenseCheckProtocolHandler

    override fun getNavEntry(): FeatureMenuItem? = null


    override fun canNavigate(context: Context): Boolean = true
}

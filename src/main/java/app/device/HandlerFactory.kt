/*
 * Builds a new array of ten MediaController implementations on every call, each constructed
 * afresh. Each controller gets what it needs: the primary intent sender, the secondary sender, the
 * context, or the notification icon resource. The order of the array is fixed by the arrayOf call,
 * so callers that iterate it see the controllers in that order. Construction runs inside invoke
 * rather than in the constructor, so no controller exists until invoke is called.
 */
package app.device

import android.content.Context
import android.content.Intent
import app.display.ColorManager
import app.indicator.NotificationLedController
import app.keyevents.LedNotifier
import app.ptt3.KirisunDeviceSupport
import com.norvivex.flex.novatek.R
import device.DflLedController
import device.IntentLedController

class HandlerFactory(
    private val primarySender: (Intent) -> Unit,
    private val secondarySender: (Intent) -> Unit,
    private val context: Context,
) : () -> Array<MediaController> {

    override fun invoke(): Array<MediaController> {
        return arrayOf(
            ColorManager(),
            app.ptt.LedController(),
            KirisunDeviceSupport(),
            DflLedController(primarySender),
            IntentLedController(secondarySender),
            app.keys.handset.LightColorController(secondarySender),
            NotificationLedController(context, iconResId),
            app.indicator.LedController(),
            LedNotifier(context, iconResId),
            BeaconListAdapter(context),

        )
    }

    /**
     * This is initialized during construction, so it is already set when invoke runs, even though
     * it is declared below invoke.
     */
    private val iconResId: Int = R.drawable.ic_stat
}

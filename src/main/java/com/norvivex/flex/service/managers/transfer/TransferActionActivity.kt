/*
 * Headless activity that handles transfer notification actions taken from its launching intent,
 * then finishes at once. A cancel action cancels the notification, a remove action removes it, and
 * a repeat action removes it and then restarts the upload of the message named in the intent. The
 * message stream use case is resolved through TransferManagerResolver only when a repeat needs it.
 */
package com.norvivex.flex.service.managers.transfer

import app.di.ActionTask
import android.os.Bundle
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.view.BaseFlexActivity
import app.di.AppComponentHolder
import app.messages2.MessageStreamUseCase
import app.transfer.FileTransferService
import app.transfer.FileTransferService2
import app.transfer.UploadUuidLog
import app.util.IntentUtils
import org.koin.core.component.KoinComponent

class TransferActionActivity : BaseFlexActivity(), KoinComponent {

    companion object {
        /**
         * Fallback for the "id" extra, which is only read after hasExtra confirms it is there.
         */
        const val NO_FLAGS = 0
    }

    /**
     * SYNCHRONIZED makes concurrent first reads resolve the use case only once.
     */
    private val transferManager: Lazy<MessageStreamUseCase> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, TransferManagerResolver(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AutoTagLogger.debug {
            "onCreate action=${intent.action} intent=${IntentUtils.intentToString(intent)}"
        }
        val intent = intent
        val cancel = "intent.action.transfer.cancel" == intent.action
        if (cancel) {
            if (intent.hasExtra("id")) {
                AppComponentHolder.getModule(FileTransferService::class.java)
                    .cancelNotification(intent.getIntExtra("id", NO_FLAGS))
            }
        } else  if ("intent.action.transfer.notification.remove" == intent.action) {
            // The cast throws ClassCastException if the registered module is not a
            // FileTransferService2.
            if (intent.hasExtra("id")) {
                (AppComponentHolder.getModule(FileTransferService::class.java) as FileTransferService2)
                    .removeNotification(intent.getIntExtra("id", NO_FLAGS))
            }
        } else if ("intent.action.transfer.repeat" == intent.action) {
            // Repeat drops the old notification before the upload is restarted.
            if (intent.hasExtra("id")) {
                (AppComponentHolder.getModule(FileTransferService::class.java) as FileTransferService2)
                    .removeNotification(intent.getIntExtra("id", NO_FLAGS))
            }
            if (intent.hasExtra("UNLOADED_MESSAGE_ID")) {
                // A null extra becomes "", so the empty check below covers both null and empty
                // values.
                val unloadedMessageId: String = intent.getStringExtra("UNLOADED_MESSAGE_ID") ?: ""
                if (unloadedMessageId.isNotEmpty()) {

                    AutoTagLogger.debug(UploadUuidLog(unloadedMessageId))

                    // Failures are only logged as warnings; nothing is retried here.
                    val callback = transferManager.value.execute(MessageStreamUseCase.MessageKey(unloadedMessageId))
                        .subscribe(ActionTask.ACTION_ONE, { AutoTagLogger.warn { "repeat upload failed: $it" } })
                    // The subscription is handed to the base activity rather than dropped.
                    addDisposable(callback)
                } else {
                    AutoTagLogger.warn(EmptyUnloadedIdLogger)
                }
            } else {
                AutoTagLogger.warn(NotFoundUnloadedIdLogger)
            }
        }
        // Reached on every path, including unrecognised actions.
        finish()
    }
}

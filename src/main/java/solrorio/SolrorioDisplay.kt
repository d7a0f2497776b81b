/*
 * Drives a secondary LCD obtained as a system service. On construction it registers, clears the
 * screen and draws a fixed startup text. It then subscribes to the subclass's observeChannelName
 * stream and redraws the screen with each name. If the service is missing or of another type,
 * nothing is drawn. Setup exceptions are logged and reported rather than thrown, and stream errors
 * go to SolrorioErrorLogger.
 */
package solrorio

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.annotation.SuppressLint
import android.content.Context
import android.os.SublcdManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("WrongConstant")
abstract class SolrorioDisplay(private val context: Context) {
    private var solrorioManager: SublcdManager? = null

    private object SolrorioInitMessage : () -> String {
        override fun invoke(): String = "SolroRio init"
    }

    init {
        val disposable = CompositeDisposable()
        AutoTagLogger.debug(SolrorioInitMessage)

        try {
            // The safe cast yields null rather than throwing when the service is absent or not a
            // SublcdManager.
            solrorioManager = context.getSystemService(
                "solrorio"
            ) as? SublcdManager
            AutoTagLogger.debug { "SolroRio mng.isNull=${solrorioManager == null}" }
            solrorioManager?.apply {
                registerEvent(context)
                clearContentArea(context, true)
                drawText(context, 0, 20, 128, 20, 20, "VOXLINK", 0xffffff, 1, 0)

                disposable.plusAssign(
                    observeChannelName()
                        .subscribe(
                            {
                                AutoTagLogger.debug { "showTextOnLcd $it" }
                                // Clearing first makes each name replace the previous one instead
                                // of drawing over it.
                                solrorioManager!!.clearContentArea(context, true)
                                solrorioManager!!.drawText(context, 5, 20, 128, 20, 20, it, 0xffffff, 1, 0)
                            },
                            SolrorioErrorLogger
                        )
                )
            }
        } catch (throws: Throwable) {
            AutoTagLogger.warn { "Solrorio init error: ${throws.stackTraceString()}" }
            SilentCrashHandler(throws)
        }
    }

    /**
     * Called from this constructor, so overrides run before subclass properties are initialised.
     */
    protected abstract  fun  observeChannelName(): Observable<String>

    /**
     * An error ends the channel subscription, so later names are no longer drawn.
     */
    private object SolrorioErrorLogger: (Throwable) -> Unit {
        override fun invoke(throws: Throwable) {
            AutoTagLogger.warn { "Solrorio onChannelChange error: ${throws.stackTraceString()}" }
            SilentCrashHandler(throws)
        }
    }
}

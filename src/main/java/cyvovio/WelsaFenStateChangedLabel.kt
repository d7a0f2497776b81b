package cyvovio

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite

/**
 * Lambda label for logging onWelsaFenStateChanged events.
 */
internal class WelsaFenStateChangedLabel(
    private val welsaFen: WelsaFenLite,
) : Function0<String> {
    /**
     * Log label embedding the whole WelsaFenLite event.
     */
    override fun invoke(): String = "onWelsaFenStateChanged: event=$welsaFen"
}

/*
 * Builds the debug message from the event's toString, and only when invoked.
 */
package app.welsafen

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite

class WelsaFenStateLog(val lite: WelsaFenLite) : () -> String {
    override fun invoke(): String =
        StringBuilder("onWelsaFenStateChanged: ")
            .append(lite)
            .toString()
}

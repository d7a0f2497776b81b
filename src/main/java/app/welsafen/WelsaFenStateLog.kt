package app.welsafen

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import unnamed.LogBuilder

/**
 * Prints the tour via its toString, only when invoked.
 */
class WelsaFenStateLog(val lite: WelsaFenLite) : () -> String {
    override fun invoke(): String = with(LogBuilder) {
        start("onWelsaFenStateChanged: ")
            .append(lite)
            .toString()
    }
}

package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

/** A point-listening request created, answered or stopped on the server (SSE lst_mode_* events). */
data class ListeningPoint(
    val eventType: ChangeType,
    val listeningPoint: WelsaFenListeningPoint,
) {
    enum class ChangeType { CREATED, UPDATED, DELETED }
}

package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import java.util.Date

/**
 * A guard tour as the app shows it, mapped from WelsaFenDto by toWelsaFenModel: its points in
 * tour order, its state (started, paused or stopped) and whether its points must be scanned in
 * order (FIXED) or in any order (FREE).
 */
data class WelsaFen(
    val id: Int,
    val createdAt: Date?,
    val updatedAt: Date?,
    val userId: Int,
    val serverId: Int,
    val name: String?,
    val description: String?,
    val mode: GuardMode?,
    val accuracy: Int,
    val geoLine: Polyline?,
    val points: List<WelsaFenPoint>?,
    val status: WelsaFenStatus,
    val codeType: CodeType,
) {
    /** Tour state; the server sends it as the lower-case name ("start", "pause", "stop"). */
    enum class WelsaFenStatus {
        START, PAUSE, STOP;

        companion object {
            val statusMap: Map<String?, WelsaFenStatus> = values().associateBy { it.name.lowercase() }
        }
    }

    /** FIXED: points are scanned in their order; FREE: in any order. */
    enum class CodeType { FIXED, FREE }
}

/*
 * Holds one pending point with its code, tour mode and type.
 */
package cyvovio

import app.pelletia.WelsaFen
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode

data class PendingPoint(
    val welsaFenId: Int,
    val pointId: Int,
    val pointName: String,
    val tourMode: GuardMode,
    val tourType: WelsaFen.CodeType,
    val code: String,
    val autoUpload: Boolean
) {
    /**
     * This is declared in the body, so equals, hashCode and copy ignore it, and a copy gets a
     * fresh timestamp.
     */
    val createdAt: Long = System.currentTimeMillis()
}

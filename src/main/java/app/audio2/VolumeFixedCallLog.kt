/*
 * Formats a stream's volume readings as a deferred log line.
 */
package app.audio2

internal class VolumeFixedCallLog(
    private val stype: Int,
    private val vcur: Int,
    private val vmin: Int,
    private val vmax: Int,
    private val vset: Int
): () -> String {
    /**
     * For stype 3, vcur 4, vmin 0, vmax 15 and vset 7, the result is "volumeFixedCall streamType=3
     * volume cur=4 [0, 15] set=7".
     */
    override fun invoke(): String = buildString {
        append("volumeFixedCall streamType="); append(stype)
        append(" volume cur="); append(vcur); append(" ["); append(vmin); append(", "); append(vmax); append("] set="); append(vset)
    }
}

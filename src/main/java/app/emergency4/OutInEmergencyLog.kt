/*
 * Builds debug text holding both flags, for example "OutEmergency=true InEmergency=false".
 */
package app.emergency4

class OutInEmergencyLog(
    private val outEmergency: Boolean,
    private val inEmergency: Boolean
) : () -> String {
    override fun invoke() = StringBuilder()
        .append("OutEmergency=")
        .append(outEmergency)
        .append(" InEmergency=")
        .append(inEmergency)
        .toString()
}

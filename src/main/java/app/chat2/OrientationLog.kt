/*
 * Builds a rotation log line that carries the raw orientation integer passed in.
 */
package app.chat2

class OrientationLog(private val orientation: Int) : () -> String {
    override fun invoke(): String =
        "getRotationDegrees orientation=" + orientation
}

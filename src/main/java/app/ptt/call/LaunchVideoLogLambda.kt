/*
 * Supplies the fixed debug message logged before a video launch.
 */
package app.ptt.call

object LaunchVideoLogLambda : () -> String {
    override fun invoke(): String {
        return "unbindView launchVideo"
    }
}

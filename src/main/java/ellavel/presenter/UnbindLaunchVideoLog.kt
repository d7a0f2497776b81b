/*
 * A constant debug message that JoinSessionAction logs before joining a session.
 */
package ellavel.presenter

object UnbindLaunchVideoLog : () -> String {
    override fun invoke(): String = "unbindView launchVideo"
}

/*
 * Supplies the fixed log text marking that idle updates began.
 */
package app.location

class IdleStartLog : Function0<String> {
    override fun invoke() = "initIdleUpdates started"
}

/*
 * Builds the stop-end log text tagged with the component's hashCode.
 */
package app.di

internal class StopLogger2(private val component: ServiceHost) : () -> String {
    override fun invoke(): String {
        return "<= stop(@${component.hashCode()})"
    }
}

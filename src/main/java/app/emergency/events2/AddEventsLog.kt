/*
 * Supplies the fixed debug message logged whenever events are added.
 */
package app.emergency.events2

object AddEventsLog : () -> Any? {
    override fun invoke() = "addEvents"
}

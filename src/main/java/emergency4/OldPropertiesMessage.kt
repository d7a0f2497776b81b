/*
 * Builds log text from the controller's lastProperties as they are when invoked, not when
 * constructed.
 */
package emergency4

internal class OldPropertiesMessage(val controller: EventPauseController) : () -> String {
    override fun invoke() = "updatePropertiesAndStart old=${controller.lastProperties}"
}

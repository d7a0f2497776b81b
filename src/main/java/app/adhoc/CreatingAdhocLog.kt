/*
 * Supplies a fixed debug message for startAdhocCall while an adhoc call is being created.
 */
package app.adhoc

object CreatingAdhocLog : () -> String {

    override operator fun invoke(): String {
        return "=startAdhocCall isCreatingAdhoc"
    }
}

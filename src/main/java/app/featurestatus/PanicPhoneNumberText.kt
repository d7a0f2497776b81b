/*
 * Shows the latest panicPhoneNumber for the GSM row, or an empty string when it is null.
 */
package app.featurestatus

class PanicPhoneNumberText(
     val context: LwpCategoryContext
) : () -> String {
    override fun invoke(): String =
        (LwpCategoryContext.currentProperties(context).panicPhoneNumber ) ?: ""
}

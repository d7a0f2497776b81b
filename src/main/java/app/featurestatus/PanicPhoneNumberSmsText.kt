/*
 * Shows the latest panicPhoneNumber for the SMS row, or an empty string when it is null.
 */
package app.featurestatus

class PanicPhoneNumberSmsText(
     val context: LwpCategoryContext
) : () -> String {
    override fun invoke(): String =
        (LwpCategoryContext.currentProperties(context).panicPhoneNumber ) ?: ""
}

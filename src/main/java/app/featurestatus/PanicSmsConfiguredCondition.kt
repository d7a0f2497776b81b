/*
 * On only when panicSmsEnabled is true and panicPhoneNumber is non-null and not blank; this is the
 * same number the call row checks.
 */
package app.featurestatus

class PanicSmsConfiguredCondition(
     val context: LwpCategoryContext
) : () -> Boolean {
    override fun invoke(): Boolean =
        LwpCategoryContext.currentProperties(context).panicSmsEnabled &&
                (LwpCategoryContext.currentProperties(context).panicPhoneNumber != null && !(LwpCategoryContext
                    .currentProperties(context).panicPhoneNumber!!.isBlank()))
}

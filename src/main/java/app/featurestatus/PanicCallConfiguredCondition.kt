/*
 * On only when panicCallEnabled is true and panicPhoneNumber is non-null and not blank; for
 * example, enabled with "  " gives false.
 */
package app.featurestatus

class PanicCallConfiguredCondition(
     val context: LwpCategoryContext
) : () -> Boolean {
    override fun invoke(): Boolean =
        LwpCategoryContext.currentProperties(context).panicCallEnabled &&
                (LwpCategoryContext.currentProperties(context).panicPhoneNumber != null && !(LwpCategoryContext
                    .currentProperties(context).panicPhoneNumber!!.isBlank()))
}

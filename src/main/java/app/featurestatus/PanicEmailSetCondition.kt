/*
 * On only when panicEmailEnabled is true and panicEmailAdress is non-null and not blank; for
 * example, enabled with "  " gives false.
 */
package app.featurestatus

class PanicEmailSetCondition(
     val context: LwpCategoryContext
) : () -> Boolean {
    override fun invoke(): Boolean =
        LwpCategoryContext.currentProperties(context).panicEmailEnabled &&
                (LwpCategoryContext.currentProperties(context).panicEmailAdress != null && !(LwpCategoryContext
                    .currentProperties(context).panicEmailAdress!!.isBlank()))
}

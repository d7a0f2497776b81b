/*
 * Builds a debug message that embeds the selected profile model's string form.
 */
package app.userprofile2

import app.userprofile.model.UserProfileModel
import kotlin.jvm.functions.Function0

class ColorsSelectedLog(
    private val model: UserProfileModel,
) : Function0<String?> {
    override fun invoke(): String = "onColorsSelected: model=$model"
}

package zalleno

import android.content.Context
import android.content.res.Resources
import app.pelletia.WelsaFenTask.AttachType
import app.ui.support.getColorCompat
import com.norvivex.flex.novatek.R

/**
 * Covers all three statuses: SENT maps to green_3, PENDING to yellow_2 and NOT_SENT to gray_3. The
 * result is a resolved color int, not a resource id.
 */
fun getStatusColor(
    context: Context,
    status: BeaconMapLayer
): Int {

    val resId = when (status) {
        BeaconMapLayer.SENT -> R.color.green_3
        BeaconMapLayer.PENDING -> R.color.yellow_2
        BeaconMapLayer.NOT_SENT -> R.color.gray_3
    }
    return context.getColorCompat(resId)
}

fun AttachType.getButtonLabel(
    resources: Resources
): String {
    // There is no else branch, so adding an AttachType value breaks compilation here until it gets
    // a label string.
    val stringId = when (this) {
        AttachType.PHOTO -> R.string.gt_todo_tasks_item_button_photo
        AttachType.VIDEO -> R.string.gt_todo_tasks_item_button_video
        AttachType.AUDIO -> R.string.gt_todo_tasks_item_button_audio
        AttachType.TEXT -> R.string.gt_todo_tasks_item_button_text
        AttachType.CHECK -> R.string.gt_todo_tasks_item_button_checkbox
    }
    return resources.getString(stringId)
}

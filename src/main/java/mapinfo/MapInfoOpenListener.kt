/*
 * A stateless click listener that, on any click, looks up the DialogManager through the app
 * component and removes the MapPositionInfoDialog.
 */
package mapinfo

import android.view.View
import com.norvivex.flex.features.map.dialogs.mapinfo.MapPositionInfoDialog
import app.di.AppComponentHolder
import app.dialog.DialogManager

object MapInfoOpenListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialogManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
        dialogManager.removeDialog(MapPositionInfoDialog::class.java)
    }
}

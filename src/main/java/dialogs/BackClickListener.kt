package dialogs

import android.view.View
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

/** The back button of the beacon maintenance dialog: closes the dialog. */
class BackClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        BeldaRixMaintenanceDialog.navigateBack()
    }

    companion object {
        val INSTANCE = BackClickListener()
    }
}

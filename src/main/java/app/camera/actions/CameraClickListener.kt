package app.camera.actions

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Click on a camera screen's cancel button: closes the screen (a dialog fragment); closing the
 * video streams capture screen ends its capture. kind tells the call sites apart.
 */
class CameraClickListener(private val fragment: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}

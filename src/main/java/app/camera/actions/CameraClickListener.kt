package app.camera.actions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import features.videostreams.capture.VideoStreamsViewModel

/**
 * Click on a camera screen's cancel button: closes the screen (a dialog fragment); the video streams
 * capture screen (kind 2) first ends its capture, as its back key does. kind tells the call sites apart.
 */
class CameraClickListener(private val fragment: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) ViewModelProvider(fragment.requireActivity())[VideoStreamsViewModel::class.java].clearUsers()
        fragment.dismiss()
    }
}

/*
 * A bottom-sheet dialog that lets the user choose camera or gallery as an image source and reports
 * the choice through onSourceSelected. It opens fully expanded through BottomSheetShowListener and
 * hides the camera row on devices without a camera. The gallery and camera rows get type 0
 * listeners that dismiss the sheet before reporting. The binding is valid only between
 * onCreateView and onDestroyView, which is why it is cleared there.
 */
package app.diff2

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvivex.flex.uicommon.databinding.DialogImageSourcePickerBinding
import app.ui.support.hide

class ImageSourcePickerDialog(
    val onSourceSelected: (ImageSource) -> Unit
) : BottomSheetDialogFragment() {

    var binding: DialogImageSourcePickerBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogImageSourcePickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun isSystemCameraAvailable() =
        requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Pausing dismisses the sheet, so leaving the screen closes the picker without a choice being
     * reported.
     */
    override fun onPause() {
        // dismiss the picker, then let the base class handle the pause
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isSystemCameraAvailable()) {
            binding!!.linearLayoutButtonCamera.hide()
        }

        binding!!.galleryButtonContainer.setOnClickListener(CaptureClickListener(this, 0))
        binding!!.linearLayoutButtonCamera.setOnClickListener(SourcePickerClickListener(this, 0))
    }
}

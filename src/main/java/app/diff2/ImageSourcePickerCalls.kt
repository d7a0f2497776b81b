package app.diff2

import android.widget.LinearLayout
import com.norvivex.flex.uicommon.databinding.DialogImageSourcePickerBinding

/** The name ImageSourcePickerDialog gives the camera row of its layout (id linearLayoutButtonCamera). */
val DialogImageSourcePickerBinding.linearLayoutButtonCamera: LinearLayout
    get() = cameraButtonContainer

package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Shows the system status bar over the screen of the fragment, or hides it.
 */
fun Fragment.publishStatusBar(visible: Boolean) {
    activity?.window?.let { window ->
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}

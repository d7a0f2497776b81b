/*
 * Keeps the bottom sheet at either collapsed or expanded and updates the fragment's toolbar to
 * match. A half-expanded sheet is pushed to collapsed. Collapsing also hides the keyboard if the
 * radius field has focus. The radius-select menu icon is tinted green_5 when collapsed and green_3
 * when expanded.
 */
package app.receivers.select

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvivex.flex.novatek.R
import app.ui.support.hideKeyboard
import app.ui.support.tintDrawable

class BottomSheetStateListener
(private val fragment: SelectMultipleReceiversFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // Forcing collapsed here triggers a later STATE_COLLAPSED callback, which runs the
                // branch below.
                fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // A null binding (view gone) counts as no focus, so nothing is hidden.
                val radiusHasFocus = fragment.binding?.editRadius?.hasFocus() ?: false
                if (radiusHasFocus) {
                    fragment.binding?.editRadius?.hideKeyboard()
                }
                // requireContext is only reached when the menu item is found, but it throws if the
                // fragment is detached by then.
                fragment.binding?.toolbar?.menu?.findItem(R.id.actionCommunicationPresetRadiusSelect)?.apply {
                    icon?.tintDrawable(fragment.requireContext(), R.color.green_5)
                }
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.binding?.toolbar?.menu?.findItem(R.id.actionCommunicationPresetRadiusSelect)?.apply {
                    icon?.tintDrawable(fragment.requireContext(), R.color.green_3)
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}

package ui.spinner

import androidx.fragment.app.DialogFragment

/**
 * A spinner's picker dialog screen. Its one caller, the hot button panel (RenraRexPresenter),
 * only names the class: the panel is hidden while this screen is shown. No screen of the tree
 * opens it yet, so it adds nothing to DialogFragment.
 */
class SpinnerPicker : DialogFragment()

package core

import androidx.fragment.app.Fragment

/**
 * Fills the main screen's content area while no feature screen is selected.
 */
class EmptyContentFragment : Fragment()

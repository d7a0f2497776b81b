package chat.multisend.search

import android.view.View
import com.norvivex.flex.legacy.databinding.FragmentMapBinding
import com.norvivex.flex.novatek.R
import map.fragment.MapFragment

/**
 * The map screen's controls (fragment_map: level switch, compass, call type button) in its view;
 * null while the view is gone or shows the bare map view without them.
 */
val MapFragment.binding: FragmentMapBinding?
    get() = view?.takeIf { it.findViewById<View>(R.id.levelSwitchView) != null }?.let(FragmentMapBinding::bind)

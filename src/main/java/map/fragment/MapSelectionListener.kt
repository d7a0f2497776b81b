/*
 * Reacts to a click by telling the map content whether the clicked view was the zoom-in button.
 */
package map.fragment

import android.view.View

class MapSelectionListener(private val owner: MapFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        // Binding is read before the content check, so it must be set even when there is no
        // content.
        val zoomInId = owner.binding!!.zoomIn.id
        val content = owner.mapContent ?: return
        // A null view, or any view whose id differs from zoom-in, gives false.
        val isZoomIn = view != null && zoomInId == view.id
        content.setSelected(isZoomIn)
    }
}

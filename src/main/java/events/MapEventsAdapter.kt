package events

import map.fragment.MapScreenView

/**
 * What a map content fragment reports to the map screen that holds it: its map is ready, it
 * needs to be built again, or the compass needs calibrating.
 */
class MapEventsAdapter(private val screen: MapScreenView) {
    fun onMapReady() = screen.onMapReady()

    fun onMapRecreateRequested() = screen.onMapRecreateRequested()

    fun onCalibrateGpsRequested() = screen.onCalibrateGpsRequested()
}

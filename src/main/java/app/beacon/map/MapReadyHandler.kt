/*
 * For a BeaconMapLayer, waits for the style and defers to BeaconStyleCallback. For a
 * LiveMapFragment, notifies the container, applies a style, then swaps the built-in compass for
 * the fragment's own.
 */
package app.beacon.map

import app.livemap.LiveMapFragment
import app.livemap.LiveMapStyleCallback
import app.livemap.MapRotationListener
import app.mapbase.BaseMapFragment
import app.mapbase.MapContainerFragment
import app.theme.MapTheme
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Map-ready callback shared by two owners, chosen by `kind`:
 *   kind=0: BeaconMapLayer
 *   other:  LiveMapFragment
 */
class MapReadyHandler(
    val owner: Any,
    val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        when (kind) {
            0 -> {
                val layer = owner as BeaconMapLayer
                mapboxMap.getStyle(BeaconStyleCallback(layer, 0))
            }
            else -> {
                val fragment = owner as LiveMapFragment
                (fragment.F as? MapContainerFragment)?.onMapLoaded()
                // When the theme is observed, ThemeObserver handles each themeChanges emission and
                // the subscription goes to addDisposable; otherwise a fixed dark or streets style
                // is set once.
                if (BaseMapFragment.isThemeObserved(fragment.k_3)) {
                    val disposable = fragment.mapViewModel.themeChanges.subscribe(
                        LiveMapFragment.ThemeObserver(fragment, mapboxMap),
                        LiveMapFragment.ThemeErrorHandler
                    )
                    fragment.addDisposable(disposable)
                } else {
                    val styleUri = if (BaseMapFragment.isDarkStyle(fragment.k_3)) {
                        "mapbox://styles/mapbox/dark-v10"
                    } else {
                        "mapbox://styles/mapbox/streets-v11"
                    }
                    // A missing or non-LightingColor lighting_color value falls back to
                    // BaseMapFragment.DEFAULT_LIGHTING_COLOR.
                    val lightingColor = fragment.k_3?.getSerializable("lighting_color") as? MapTheme.LightingColor
                        ?: BaseMapFragment.DEFAULT_LIGHTING_COLOR
                    mapboxMap.setStyle(styleUri, LiveMapStyleCallback(fragment, lightingColor, mapboxMap))
                }
                // The built-in compass is disabled; compassView gets the initial bearing below,
                // and a MapRotationListener is registered for later changes.
                mapboxMap.uiSettings.setCompassEnabled(false)
                (mapboxMap.f as MapView.c_2).`this$0`.z.j.add(MapRotationListener(fragment, mapboxMap))
                // Reverses the bearing into the range 0 to 360: bearing 90 gives 270, and bearing
                // 0 gives 360 % 360 = 0.
                fragment.compassView?.updateBearing(
                    Math.abs((360.0 - mapboxMap.cameraPosition.bearing) % 360.0).toFloat()
                )
            }
        }
    }
}

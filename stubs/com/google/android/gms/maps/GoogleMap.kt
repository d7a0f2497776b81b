/**
 * Stand-in for the Google Maps map object (play-services-maps cannot be had): only the members the
 * app calls. It keeps the markers, lines and areas added to it and the camera position in memory;
 * its projection maps coordinates onto the view as a plain equirectangular grid.
 */
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val view: MapView) {

    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }

    fun interface OnMapLongClickListener {
        fun onMapLongClick(latLng: LatLng)
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnPolygonClickListener {
        fun onPolygonClick(polygon: Polygon)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    internal val markers = ArrayList<Marker>()
    internal val polylines = ArrayList<Polyline>()
    internal val polygons = ArrayList<Polygon>()

    private var onMapClickListener: OnMapClickListener? = null
    private var onMapLongClickListener: OnMapLongClickListener? = null
    private var onMarkerClickListener: OnMarkerClickListener? = null
    private var onPolygonClickListener: OnPolygonClickListener? = null
    private var onCameraIdleListener: OnCameraIdleListener? = null

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set

    var maxZoomLevel: Float = 21f
        private set

    val uiSettings = UiSettings()

    val projection: Projection get() = Projection(view, cameraPosition)

    fun setMaxZoomPreference(maxZoomPreference: Float) {
        maxZoomLevel = maxZoomPreference
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition, maxZoomLevel)
        onCameraIdleListener?.onCameraIdle()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions): Marker? = Marker(this, options).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(this, options).also { polylines.add(it) }

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(this, options).also { polygons.add(it) }

    fun clear() {
        markers.clear()
        polylines.clear()
        polygons.clear()
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) {
        onMapLongClickListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        onMarkerClickListener = listener
    }

    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) {
        onPolygonClickListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        onCameraIdleListener = listener
    }
}

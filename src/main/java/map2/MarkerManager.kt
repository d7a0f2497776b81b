/*
 * Renders a coordinate label with an icon into a bitmap and places it on a Google Map as a marker,
 * keeping at most one marker per coordinate string. The bitmap is built on the calling thread,
 * while adding and removing markers goes through MainThread.runOnMainWithError, which is also
 * where failures in both methods are logged. gMap is only read here; while it is null, no marker
 * is added.
 */
package map2

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AutoTagLogger
import app.ui.support.toCoordinateString
import app.util.MainThread
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.norvivex.flex.novatek.R
import map.fragment.LocationListener2
import com.google.maps.android.ui.IconGenerator

internal class MarkerManager(
    view: MapView,
) : LocationListener2 {

    private val context: Context = view.context.applicationContext
    private val iconGenerator = IconGenerator(context).apply {
        setBackground(null)
    }

    /**
     * Markers keyed by their coordinate title; used to replace a marker at the same coordinates
     * and to remove every shown marker in clearLocationMarker.
     */
    private val markers = HashMap<String, Marker>()
    var gMap: GoogleMap? = null

    init {
        view.getMapAsync(MapReadyHandler(this))
    }

    override fun showLocationMarker(location: Location, iconResource: Int) {
        val title = location.toCoordinateString()
        val view =
            LayoutInflater.from(context).inflate(R.layout.google_map_popup, null) as LinearLayout

        val textTitle = view.findViewById<TextView>(R.id.textViewTitle)
        val iconGoogle = view.findViewById<ImageView>(R.id.imageViewIcon)
        textTitle.text = title
        iconGoogle.setImageResource(iconResource)
        // Measuring with UNSPECIFIED in both directions lets the popup take its natural size
        // before IconGenerator draws it into a bitmap.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)

        iconGenerator.setContentView(view)

        val descriptor = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())

        MainThread.runOnMainWithError({
            // Removing the old entry first means showing the same coordinates twice replaces the
            // marker instead of stacking a second one on top.
            markers.remove(title)?.remove()
            gMap?.addMarker(
                MarkerOptions().apply {
                    position(LatLng(location.latitude, location.longitude))
                    icon(descriptor)
                    title(title)
                    // Anchors the bottom centre of the bitmap on the location, so the popup sits
                    // above the point.
                    anchor(0.5f, 1f)
                }
            )?.let { markers[title] = it }
        }, { e ->
            AutoTagLogger.e { "addMarker: exception=$e" }
        })
    }

    override fun clearLocationMarker() {
        MainThread.runOnMainWithError({
            // Each tracked marker is taken off the map before the map of markers is emptied, so
            // none stays drawn without a reference.
            markers.values.forEach(Marker::remove)
            markers.clear()
        }, { e ->
            AutoTagLogger.e { "clearMarkers: exception=$e" }
        })
    }

}

package app.map5

import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import map.fragment.MapFragment

class CameraPositionSaver(private val prefs: SharedPreferences, private val host: MapboxMapFragment) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // All values go into one editor and are written together by apply(), which saves
        // asynchronously.
        val edit = prefs.edit();
        val position = mapboxMap.cameraPosition;
        // Center is stored as two floats, so coordinates lose precision beyond float range.
        edit.putFloat("centerX", position.target.latitude.toFloat());
        edit.putFloat("centerY", position.target.longitude.toFloat());
        edit.putFloat("zoom_mapbox", position.zoom.toFloat());
        edit.putFloat("bearing_mapbox", position.bearing.toFloat());
        // The floor level is saved only when the fragment arguments enable calterix; otherwise any
        // earlier stored level is left as it was.
        if (MapFragment.isCalterixEnabled(host.getArguments())) {
            edit.putInt("calterix_level", host.calterixViewModel.currentLevel());
        }
        AutoTagLogger.info(CameraSaveLog(position));
        edit.apply();
    }
}

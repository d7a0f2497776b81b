/*
 * Contract for fetching the features inside map bounds at an integer zoom, annotated to run on a
 * worker thread.
 */
package clustering;

import androidx.annotation.WorkerThread;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface ClusterFeatureSource {

    @WorkerThread
    FeatureCollection queryFeatures(LatLngBounds bounds, int zoom);
}

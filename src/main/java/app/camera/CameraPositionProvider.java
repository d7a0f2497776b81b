/*
 * Contract for producing a map camera position for a given Mapbox map; the result may be null.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraPositionProvider {
    @Nullable
    CameraPosition toCameraPosition(@NonNull MapboxMap map);
}

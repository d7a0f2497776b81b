package app.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.y_2;

/**
 * Implementations may return null, so callers must handle a missing position.
 */
public interface CameraPositionProvider {
    @Nullable
    CameraPosition toCameraPosition(@NonNull y_2 map);
}

/*
 * Zoom listener attached to each camera that preparePreview opens; it only logs the zoom value,
 * stop flag and camera at verbose level.
 */
package camera.stream;

import android.hardware.Camera;

public final class ZoomLogger implements Camera.OnZoomChangeListener {
	@Override
	public final void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
		AbstractCameraStream.LOG.verbose("onZoomChange zoomValue=" + zoomValue + " stopped=" + stopped + " camera=" + camera);
	}
}

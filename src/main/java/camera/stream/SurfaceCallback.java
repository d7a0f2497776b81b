/*
 * SurfaceHolder callback tied to an owning stream; all three surface lifecycle methods have empty
 * bodies, so surface events cause no action on the stream.
 */
package camera.stream;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {
	public final AbstractCameraStream owner;

	public SurfaceCallback(AbstractCameraStream stream) {
		this.owner = stream;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}

/*
 * When the media projection stops, removes the owner's virtual display and clears its projection,
 * so the next mode-1 preparePreview obtains a fresh projection.
 */
package camera.stream;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
	public final AbstractCameraStream owner;

	public ProjectionCallback(AbstractCameraStream stream) {
		this.owner = stream;
	}

	@Override
	public final void onStop() {
		AbstractCameraStream.LOG.debug(new StringBuilder("MediaProjection.Callback onStop obj:").append(this.toString()).toString());
		this.owner.destroyVirtualDisplay();
		this.owner.mediaProjection = null;
	}
}

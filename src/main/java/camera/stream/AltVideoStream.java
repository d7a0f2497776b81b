/*
 * Concrete stream that runs the shared AbstractCameraStream setup for the given facing and then
 * installs AltDiagnostics as its diagnostics object.
 */
package camera.stream;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import app.capture.TaggedLogger;
import diagnostics.AltDiagnostics;

public final class AltVideoStream extends AbstractCameraStream {
	static {
		new TaggedLogger("VideoStream", 2);
	}

	public AltVideoStream(int cameraFacing, Context context) throws IOException {
		super(cameraFacing, context);
		new Semaphore(0);
		diagnostics = new AltDiagnostics();
	}
}

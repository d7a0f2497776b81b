/*
 * Concrete stream that runs the shared AbstractCameraStream setup and then installs
 * LegacyDiagnostics as its diagnostics.
 */
package camera.stream;

import android.content.Context;

import java.io.IOException;

import diagnostics.LegacyDiagnostics;

public final class LegacyVideoStream extends AbstractCameraStream {

	public LegacyVideoStream(int cameraFacing, Context context) throws IOException {
		super(cameraFacing, context);
		diagnostics = new LegacyDiagnostics();
	}
}

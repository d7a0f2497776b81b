/*
 * Holds a stream's frame size, frame rate, bitrate and rotation; DEFAULT is 720x480 at 15 fps with
 * bitrate 500000, and each stream clones it to edit its own copy.
 */
package camera.stream;

public final class StreamConfig {
	public static final StreamConfig DEFAULT = new StreamConfig(720, 480, 15, 500000);
	public int fps;
	public int bitrate;
	public int width;
	public int height;
	public int rotation = 90;

	public StreamConfig(int w, int h, int rate, int br, int rotate) {
		this.fps = rate;
		this.bitrate = br;
		this.width = w;
		this.height = h;
		this.rotation = rotate;
	}

	public StreamConfig(int w, int h, int rate, int br) {
		this.fps = rate;
		this.bitrate = br;
		this.width = w;
		this.height = h;
	}

	/**
	 * Uses the four-argument constructor, so the copy's rotation is the field default 90 whatever
	 * the source held.
	 */
	@Override
	public StreamConfig clone() {
		return new StreamConfig(this.width, this.height, this.fps, this.bitrate);
	}
}

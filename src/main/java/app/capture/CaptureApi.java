package app.capture;

/**
 * The capture view as the renderers and encoders hold it: they hand it encoded frames and
 * encoder events through [EncoderListener], which extends this.
 */
public interface CaptureApi {
}

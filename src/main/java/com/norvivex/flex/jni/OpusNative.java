/*
 * Declares JNI entry points for a native Opus codec. DecoderCreate and EncoderCreate return a
 * native handle as a long, and the decode, encode, reset and encoder setter calls take that handle
 * as cptr. DecoderDestroy or EncoderDestroy then releases it. The static block loads "opus" and
 * then "opus_codec" when the class is initialized.
 */
package com.norvivex.flex.jni;

import app.analytics.Logger2;

public class OpusNative {
	public static final native long DecoderCreate(int sampleRate);

	public static final native void DecoderDestroy(long cptr);

	public static final native int DecodeFloat(long cptr, byte[] data, int len, float[] pcm,
											   int frame_size, int decode_fec);

	public static final native long EncoderCreate(int sampleRate, boolean restrictedLowDelay, boolean stereo);

	public static final native void EncoderDestroy(long cptr);

	public static final native void EncoderResetState(long cptr);

	public static final native int Encode(long cptr, short[] pcm, int sampleRate, byte[] buffer, int maxSize);

	public static final native void EncoderSetBitrate(long cptr, int bitrate);

	public static final native void EncoderSetPacketLossPerc(long cptr, int packetLossPerc);

	public static final native void EncoderSetComplexity(long cptr, int complexity);

	static {
		try {
			System.loadLibrary("opus");
			// Both loads share one try block, so if the first load throws, the second is never
			// attempted.
			System.loadLibrary("opus_codec");
		} catch (Exception e) {
			Logger2.warn("OpusNative", new StringBuilder("Couldn't load opus_codec library e=").append(e.getMessage()).toString());
		}
	}
}

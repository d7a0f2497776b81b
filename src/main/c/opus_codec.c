/*
 * opus_codec: the JNI glue com.norvivex.flex.jni.OpusNative declares, over libopus.
 * A handle (cptr) is the OpusDecoder pointer or an Encoder below; 0 when creation failed.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <opus/opus.h>

/* An encoder handle: the encoder and its channel count (which Encode needs and libopus does not report). */
typedef struct { OpusEncoder *enc; int channels; } Encoder;
#define ENC(cptr) (((Encoder *) (intptr_t) (cptr))->enc)

#define FN(name) Java_com_norvivex_flex_jni_OpusNative_##name

JNIEXPORT jlong JNICALL FN(DecoderCreate)(JNIEnv *env, jclass cls, jint sampleRate) {
    int err = 0;
    OpusDecoder *dec = opus_decoder_create(sampleRate, 1, &err);
    return err == OPUS_OK ? (jlong) (intptr_t) dec : 0;
}

JNIEXPORT void JNICALL FN(DecoderDestroy)(JNIEnv *env, jclass cls, jlong cptr) {
    if (cptr) opus_decoder_destroy((OpusDecoder *) (intptr_t) cptr);
}

JNIEXPORT jint JNICALL FN(DecodeFloat)(JNIEnv *env, jclass cls, jlong cptr, jbyteArray data, jint len,
                                       jfloatArray pcm, jint frame_size, jint decode_fec) {
    if (!cptr || pcm == NULL) return OPUS_BAD_ARG;
    jsize pcmLen = (*env)->GetArrayLength(env, pcm);
    if (frame_size > pcmLen) frame_size = pcmLen;
    jsize dataLen = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (len > dataLen) len = dataLen;
    jbyte *in = data == NULL || len <= 0 ? NULL : (*env)->GetByteArrayElements(env, data, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, pcm, NULL);
    int n = opus_decode_float((OpusDecoder *) (intptr_t) cptr, (const unsigned char *) in, in ? len : 0,
                              out, frame_size, decode_fec);
    (*env)->ReleaseFloatArrayElements(env, pcm, out, 0);
    if (in) (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    return n;
}

JNIEXPORT jlong JNICALL FN(EncoderCreate)(JNIEnv *env, jclass cls, jint sampleRate, jboolean restrictedLowDelay,
                                          jboolean stereo) {
    int err = 0;
    int channels = stereo ? 2 : 1;
    OpusEncoder *enc = opus_encoder_create(sampleRate, channels,
            restrictedLowDelay ? OPUS_APPLICATION_RESTRICTED_LOWDELAY : OPUS_APPLICATION_VOIP, &err);
    if (err != OPUS_OK) return 0;
    Encoder *e = malloc(sizeof(Encoder));
    if (!e) {
        opus_encoder_destroy(enc);
        return 0;
    }
    e->enc = enc;
    e->channels = channels;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL FN(EncoderDestroy)(JNIEnv *env, jclass cls, jlong cptr) {
    if (!cptr) return;
    opus_encoder_destroy(ENC(cptr));
    free((Encoder *) (intptr_t) cptr);
}

JNIEXPORT void JNICALL FN(EncoderResetState)(JNIEnv *env, jclass cls, jlong cptr) {
    if (cptr) opus_encoder_ctl(ENC(cptr), OPUS_RESET_STATE);
}

/* Encodes one frame of [sampleRate] samples per channel (the frame size) from pcm into buffer. */
JNIEXPORT jint JNICALL FN(Encode)(JNIEnv *env, jclass cls, jlong cptr, jshortArray pcm, jint sampleRate,
                                  jbyteArray buffer, jint maxSize) {
    if (!cptr || pcm == NULL || buffer == NULL) return OPUS_BAD_ARG;
    int channels = ((Encoder *) (intptr_t) cptr)->channels;
    jsize pcmLen = (*env)->GetArrayLength(env, pcm);
    int frame = sampleRate;
    if (frame * channels > pcmLen) frame = pcmLen / channels;
    jsize bufLen = (*env)->GetArrayLength(env, buffer);
    if (maxSize > bufLen) maxSize = bufLen;
    jshort *in = (*env)->GetShortArrayElements(env, pcm, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, buffer, NULL);
    int n = opus_encode(ENC(cptr), (const opus_int16 *) in, frame, (unsigned char *) out, maxSize);
    (*env)->ReleaseByteArrayElements(env, buffer, out, 0);
    (*env)->ReleaseShortArrayElements(env, pcm, in, JNI_ABORT);
    return n;
}

JNIEXPORT void JNICALL FN(EncoderSetBitrate)(JNIEnv *env, jclass cls, jlong cptr, jint bitrate) {
    if (cptr) opus_encoder_ctl(ENC(cptr), OPUS_SET_BITRATE(bitrate));
}

JNIEXPORT void JNICALL FN(EncoderSetPacketLossPerc)(JNIEnv *env, jclass cls, jlong cptr, jint packetLossPerc) {
    if (cptr) opus_encoder_ctl(ENC(cptr), OPUS_SET_PACKET_LOSS_PERC(packetLossPerc));
}

JNIEXPORT void JNICALL FN(EncoderSetComplexity)(JNIEnv *env, jclass cls, jlong cptr, jint complexity) {
    if (cptr) opus_encoder_ctl(ENC(cptr), OPUS_SET_COMPLEXITY(complexity));
}

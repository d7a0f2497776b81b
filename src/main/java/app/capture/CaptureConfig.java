package app.capture;

import android.util.Log;

import java.util.ArrayList;

import app.di.IntCallback;
import app.di.UdpTransport;

/**
 * Settings of one capture session (camera, video encoder, audio encoder, transcoder, streaming),
 * filled by CallSessionManager and read by CaptureView, the renderers and AudioEncoderCore.
 * The copy constructor gives each pipeline its own snapshot.
 */
public final class CaptureConfig {

    /** Where the frames are preprocessed; {@link #ppMode} holds the {@link #value}. */
    public enum PreprocessMode {
        PP_MODE_CAMERA(-1),
        PP_MODE_VIRTUAL_DISPLAY(1),
        PP_MODE_SURFACE(2),
        PP_MODE_OFFSCREEN_SURFACE(4);

        public final int value;

        PreprocessMode(int value) {
            this.value = value;
        }
    }

    /** Video sizes the capture can be asked for. */
    public enum VideoResolution {
        VR_176x144(176, 144),
        VR_320x240(320, 240),
        VR_352x288(352, 288),
        VR_640x480(640, 480),
        VR_720x480(720, 480),
        VR_720x576(720, 576),
        VR_1280x720(1280, 720),
        VR_1920x1080(1920, 1080),
        VR_3840x2160(3840, 2160);

        public final int width;
        public final int height;

        VideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** How the transcoder takes its input. */
    public enum TransType {
        VT_HW_DEC,
        VT_RND_WND
    }

    /** Bit 0: capture audio, bit 1: capture video; -1 captures both. */
    public int captureFlags = -1;
    public int ppMode = PreprocessMode.PP_MODE_CAMERA.value;
    public String sessionLabel;
    public UdpTransport dlCodec;
    public int norvivexSessionId;
    public int norvivexFlags;
    public int mtu;
    public IntCallback dlSurface;
    public boolean streaming;
    public boolean pausedFlag;
    public boolean captureContinuePts;

    public CameraController externalCamera;
    public String cameraId = "";
    public String cameraName = "";
    public int cameraFacing;
    public boolean cameraFlagD;
    public int cameraFilter;
    public boolean cameraSurfaceOnTop;
    public boolean torchEnabled;

    public String videoMime = "video/avc";
    public VideoResolution videoResolution = VideoResolution.VR_320x240;
    public ArrayList<VideoResolution> resolutionCandidates = new ArrayList<>();
    public int videoOrientation;
    public int videoFramerate = 15;
    public int videoKeyFrameInterval = 1;
    public int videoBitrate;
    public int videoBitrateMode;
    public int videoTimeoutMs;

    public boolean transcoding;
    public TransType transType = TransType.VT_HW_DEC;
    public int transQuality;
    public int transWidth;
    public int transHeight;
    public int transFps;
    public String transFormat = "video/avc";

    public int audioSource;
    public String audioFormat = "audio/opus";
    public int audioSamplingRate = 48000;
    public int audioChannels = 1;
    public int audioBitrate;
    public boolean useAudioVBR;
    public boolean useAudioFEC;
    public int audioPacketLossPercent;
    public int audioComplexity;
    public boolean audioEchoCanceler;
    public boolean audioNoiseSuppressor;
    public boolean audioGainControl;
    public boolean wiredHeadsetOn;
    public boolean audioSco;
    public float audioMicGainFactor = 1.0f;
    public boolean audioMute;

    public CaptureConfig() {
    }

    public CaptureConfig(CaptureConfig other) {
        captureFlags = other.captureFlags;
        ppMode = other.ppMode;
        sessionLabel = other.sessionLabel;
        dlCodec = other.dlCodec;
        norvivexSessionId = other.norvivexSessionId;
        norvivexFlags = other.norvivexFlags;
        mtu = other.mtu;
        dlSurface = other.dlSurface;
        streaming = other.streaming;
        pausedFlag = other.pausedFlag;
        captureContinuePts = other.captureContinuePts;
        externalCamera = other.externalCamera;
        cameraId = other.cameraId;
        cameraName = other.cameraName;
        cameraFacing = other.cameraFacing;
        cameraFlagD = other.cameraFlagD;
        cameraFilter = other.cameraFilter;
        cameraSurfaceOnTop = other.cameraSurfaceOnTop;
        torchEnabled = other.torchEnabled;
        videoMime = other.videoMime;
        videoResolution = other.videoResolution;
        resolutionCandidates = new ArrayList<>(other.resolutionCandidates);
        videoOrientation = other.videoOrientation;
        videoFramerate = other.videoFramerate;
        videoKeyFrameInterval = other.videoKeyFrameInterval;
        videoBitrate = other.videoBitrate;
        videoBitrateMode = other.videoBitrateMode;
        videoTimeoutMs = other.videoTimeoutMs;
        transcoding = other.transcoding;
        transType = other.transType;
        transQuality = other.transQuality;
        transWidth = other.transWidth;
        transHeight = other.transHeight;
        transFps = other.transFps;
        transFormat = other.transFormat;
        audioSource = other.audioSource;
        audioFormat = other.audioFormat;
        audioSamplingRate = other.audioSamplingRate;
        audioChannels = other.audioChannels;
        audioBitrate = other.audioBitrate;
        useAudioVBR = other.useAudioVBR;
        useAudioFEC = other.useAudioFEC;
        audioPacketLossPercent = other.audioPacketLossPercent;
        audioComplexity = other.audioComplexity;
        audioEchoCanceler = other.audioEchoCanceler;
        audioNoiseSuppressor = other.audioNoiseSuppressor;
        audioGainControl = other.audioGainControl;
        wiredHeadsetOn = other.wiredHeadsetOn;
        audioSco = other.audioSco;
        audioMicGainFactor = other.audioMicGainFactor;
        audioMute = other.audioMute;
    }

    public boolean isCaptureAudio() {
        return (captureFlags & 1) != 0;
    }

    public boolean isCaptureVideo() {
        return (captureFlags & 2) != 0;
    }

    public int getResolutionWidth(VideoResolution res) {
        return res.width;
    }

    public int getResolutionHeight(VideoResolution res) {
        return res.height;
    }

    public int getVideoWidth() {
        return getResolutionWidth(videoResolution);
    }

    public int getVideoHeight() {
        return getResolutionHeight(videoResolution);
    }

    public void logState() {
        Log.i("CaptureConfig", "ppMode=" + ppMode + " flags=" + captureFlags + " streaming=" + streaming
          + " paused=" + pausedFlag + " video=" + getVideoWidth() + "x" + getVideoHeight() + "@" + videoFramerate
          + " bitrate=" + videoBitrate + " orientation=" + videoOrientation + " facing=" + cameraFacing
          + " audio=" + audioFormat + " " + audioSamplingRate + "/" + audioChannels + " bitrate=" + audioBitrate
          + " mtu=" + mtu);
    }
}

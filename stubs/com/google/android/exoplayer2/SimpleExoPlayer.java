package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import app.di.UdpTransport;
import app.hls.source.HlsMediaSource;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (ExoPlayer 2 cannot be had here). It decodes and plays
 * nothing: it keeps the settings it is given, tells its listeners about state changes (prepare
 * buffers, stop and release go idle) and the renderer types in the order DefaultRenderersFactory
 * builds them. An RTSP source is opened on a thread of its own (RtspMediaSource.describe): the
 * player is then ready, or reports the source's IOException as its error and goes idle, on the
 * thread that built it, as ExoPlayer does. A stream source (norvivex://server:port?ssrc=session) opens
 * the link's local socket for that session (UdpDataSource.q's openSocket) on a thread of its own:
 * the player is ready on the first datagram the socket gets, or reports the socket's IOException.
 * Other sources stay buffering (no loader for them here).
 */
public class SimpleExoPlayer implements Player {
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final TrackSelector trackSelector;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private AudioAttributes audioAttributes;
    private float volume = 1f;
    private volatile MediaSource mediaSource;
    private ExoPlaybackException playbackError;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        if (listener != null) analyticsListeners.addIfAbsent(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        playbackError = null;
        setState(STATE_BUFFERING);
        if (mediaSource instanceof RtspMediaSource) {
            RtspMediaSource source = (RtspMediaSource) mediaSource;
            new Thread(() -> {
                IOException error = null;
                try {
                    source.describe();
                } catch (IOException e) {
                    error = e;
                }
                IOException result = error;
                handler.post(() -> opened(source, result));
            }, "StandInPlayerSource").start();
        } else if (mediaSource instanceof HlsMediaSource && UdpDataSource.q instanceof UdpTransport) {
            HlsMediaSource source = (HlsMediaSource) mediaSource;
            UdpTransport transport = (UdpTransport) UdpDataSource.q;
            new Thread(() -> {
                IOException error = null;
                try {
                    DatagramSocket socket = transport.openSocket(Integer.parseInt(source.uri.getQueryParameter("ssrc")));
                    socket.setSoTimeout(500);
                    DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
                    while (source == this.mediaSource) {
                        try {
                            socket.receive(packet);
                            break;
                        } catch (SocketTimeoutException e) {
                            // nothing yet: listen on while this source is the player's
                        }
                    }
                } catch (IOException e) {
                    error = e;
                }
                IOException result = error;
                handler.post(() -> opened(source, result));
            }, "StandInPlayerSource").start();
        }
    }

    /** The outcome of opening {@code source}, unless the player was stopped, released or prepared again since. */
    private void opened(MediaSource source, IOException error) {
        if (source != mediaSource) return;
        if (error == null) {
            setState(STATE_READY);
            return;
        }
        mediaSource = null;
        playbackError = ExoPlaybackException.createForSource(error);
        for (EventListener l : listeners) l.onPlayerError(playbackError);
        setState(STATE_IDLE);
    }

    @Override
    public ExoPlaybackException getPlaybackError() {
        return playbackError;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener l : listeners) l.onPlaybackParametersChanged(this.playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    @Override
    public long getCurrentPosition() {
        return 0L;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    @Override
    public void stop() {
        mediaSource = null;
        playbackError = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}

package com.google.android.exoplayer2.ui;

import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer 2's DebugTextViewHelper (ExoPlayer 2 cannot be had here): writes the
 * player's state into a text view when started.
 */
public class DebugTextViewHelper {
    private final SimpleExoPlayer player;
    private final TextView textView;
    private boolean started;

    public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public final void start() {
        if (started) return;
        started = true;
        if (textView != null && player != null) {
            textView.setText("playWhenReady:" + player.getPlayWhenReady() + " playbackState:" + stateName(player.getPlaybackState()));
        }
    }

    public final void stop() {
        started = false;
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_BUFFERING: return "buffering";
            case Player.STATE_ENDED: return "ended";
            case Player.STATE_IDLE: return "idle";
            case Player.STATE_READY: return "ready";
            default: return "unknown";
        }
    }
}

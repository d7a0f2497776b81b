package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * Stand-in for ExoPlayer 2's PlayerView (ExoPlayer 2 cannot be had here): a frame holding a video
 * surface and the player shown on it, with the controller settings the players make, and the
 * error message view, which shows the error provider's text while the player has an error.
 */
public class PlayerView extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    private final SurfaceView surfaceView;
    private final TextView errorMessageView;
    private final Player.EventListener componentListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateErrorMessage();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            updateErrorMessage();
        }
    };
    private Player player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private int resizeMode = RESIZE_MODE_FIT;
    private PlaybackPreparer playbackPreparer;
    private ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorMessageView = new TextView(context);
        errorMessageView.setVisibility(GONE);
        addView(errorMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Moves the player from one view to the other; either view may be null. */
    public static void switchTargetView(Player player, PlayerView oldPlayerView, PlayerView newPlayerView) {
        if (oldPlayerView == newPlayerView) return;
        if (newPlayerView != null) newPlayerView.setPlayer(player);
        if (oldPlayerView != null) oldPlayerView.setPlayer(null);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(componentListener);
        this.player = player;
        if (player != null) player.addListener(componentListener);
        updateErrorMessage();
    }

    private void updateErrorMessage() {
        ExoPlaybackException error = player != null ? player.getPlaybackError() : null;
        if (error != null && errorMessageProvider != null) {
            errorMessageView.setText(errorMessageProvider.getErrorMessage(error).second);
            errorMessageView.setVisibility(VISIBLE);
        } else {
            errorMessageView.setVisibility(GONE);
        }
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setErrorMessageProvider(ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
        updateErrorMessage();
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }
}

package com.google.android.exoplayer2.trackselection;

import android.util.SparseBooleanArray;

/**
 * Stand-in for ExoPlayer 2's DefaultTrackSelector (ExoPlayer 2 cannot be had here): holds the
 * parameters the players set, with renderers switched off by index.
 */
public class DefaultTrackSelector extends MappingTrackSelector {
    private final TrackSelection.Factory trackSelectionFactory;
    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        if (parameters != null) this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /** Track selection parameters. */
    public static final class Parameters {
        private final SparseBooleanArray rendererDisabledFlags;

        Parameters(SparseBooleanArray rendererDisabledFlags) {
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.get(rendererIndex);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(rendererDisabledFlags);
        }
    }

    /** Builds Parameters. */
    public static final class ParametersBuilder {
        private final SparseBooleanArray rendererDisabledFlags;

        public ParametersBuilder() {
            this(new SparseBooleanArray());
        }

        private ParametersBuilder(SparseBooleanArray flags) {
            rendererDisabledFlags = flags.clone();
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.put(rendererIndex, true);
            } else {
                rendererDisabledFlags.delete(rendererIndex);
            }
            return this;
        }

        public Parameters build() {
            return new Parameters(rendererDisabledFlags.clone());
        }
    }
}

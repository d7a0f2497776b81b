package app.channels.ui

import app.feature.FeatureContainerOut

/**
 * Maps a feature container to its enabled flag.
 */
internal object ChannelFieldSelector : Function1<FeatureContainerOut, Boolean> {
    /**
     * Reads only the enabled flag and never touches the instance.
     */
    override operator fun invoke(it: FeatureContainerOut) = it.enabled
}

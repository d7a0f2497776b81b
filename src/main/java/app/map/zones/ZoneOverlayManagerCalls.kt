package app.map.zones

import app.util.MainThread

/** ZoneOverlayManager's name for [MainThread.withAlpha]: the zone colour with the style's opacity applied. */
internal fun MainThread.applyOpacity(color: Int, opacity: Double): Int = withAlpha(color, opacity)

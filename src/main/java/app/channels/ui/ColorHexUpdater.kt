package app.channels.ui

import android.content.Context
import app.diff2.PickerColor
import app.diff2.resolveColor

/**
 * Formats the picked color as "#RRGGBB" and stores it in the settings for the given
 * channel and zone.
 */
internal class ColorHexUpdater(
    private val context: Context,
    private val viewModel: ChannelListFragment,
    private val channelId: Int,
    private val zoneId: Int
) : Function1<PickerColor, Unit> {
    override operator fun invoke(pickerColor: PickerColor) {
        val color = resolveColor(pickerColor, context)
        // Masking drops the alpha byte and %06X zero-pads to six digits, e.g. 0xFF0000FF becomes
        // "#0000FF".
        val hex = String.format("#%06X", color and 0x00FFFFFF)
        viewModel.sortSettings.setChannelColor(channelId, zoneId, hex)
    }
}

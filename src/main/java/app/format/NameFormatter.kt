package app.format

import app.model2.Channel2

/**
 * Formats a channel for the drawer header and the PTT panel: its name, or an empty text while
 * there is no channel.
 */
class NameFormatter {

    /** The display text of one formatted name. */
    class FormattedName(val text: String)

    fun format(channel: Channel2?): FormattedName = FormattedName(channel?.name ?: "")
}

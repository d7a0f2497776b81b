/*
 * Orders participant items by name, ascending, using the natural ordering of the name values.
 */
package app.channels2

import app.participant.ParticipantUiModel

class ChannelItemComparator : Comparator<ParticipantUiModel> {
    override fun compare(p0: ParticipantUiModel, p1: ParticipantUiModel): Int {
        return compareValues(p0.name, p1.name)
    }
}

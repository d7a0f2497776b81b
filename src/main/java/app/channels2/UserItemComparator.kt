/*
 * Orders participant items ascending by name, with the same comparison as ChannelItemComparator.
 */
package app.channels2

import app.participant.ParticipantUiModel

class UserItemComparator : Comparator<ParticipantUiModel> {
    override fun compare(p0: ParticipantUiModel, p1: ParticipantUiModel): Int {
        return compareValues(p0.name, p1.name)
    }
}

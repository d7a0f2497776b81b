package history

import app.di.MessageChannel
import app.history.HistoryViewModel
import app.service.ServiceHandle

/**
 * Session control for history playback, also reachable as a service handle and message channel.
 */
interface HistoryManager : ServiceHandle, MessageChannel {
    fun getSession(): HistoryViewModel
    fun stop()
    fun refresh()
    fun setVolume(volumePercent: Int)
    fun setChannel(channel: Int)
    fun pause()

    /** Marks the user-action journal entry [journalId] read, or every entry for -1 (the missed-call notifications). */
    fun markRead(journalId: Int)

    /** A PTT accessory's "replay_history" key: the selected history entry is played again ([refresh]). */
    fun replay() = refresh()

    /** [replay], as SavoxPTTService calls it. */
    fun replayHistory() = replay()
}

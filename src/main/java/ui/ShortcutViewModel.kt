/*
 * Holds state for choosing a status message and channel for a new shortcut. At construction it
 * subscribes to the status-message stream, sorts each emission by unsigned sequence, maps it
 * through mapper into statusMessages, and registers the subscription in disposables. The channel
 * list is seeded once from the download task.
 */
package ui

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diff2.BaseViewModel
import app.channel.DownloadTask
import app.model2.Channel2
import app.model2.ShortcutTarget
import app.shortcut.PresetSource
import app.shortcut.ShortcutMapper
import app.fileio.UserNameProvider
import app.shortcuts2.ShortcutController
import app.shortcuts2.StatusMessageStore

class ShortcutViewModel(
    statusMessageStore: StatusMessageStore,
    val shortcutRepository: ShortcutController,
    val mapper: ShortcutMapper,
    val entityFactory: PresetSource,
    downloadTask: DownloadTask,
    val userSession: UserNameProvider
) : BaseViewModel() {

    private val mutableStatusMessages = MutableLiveData<List<ShortcutTarget>>()
    val statusMessages: LiveData<List<ShortcutTarget>> = mutableStatusMessages

    /**
     * Channel list that SelectChannelFragment observes to build its single-choice list.
     */
    val selectedPosition = MutableLiveData<List<Channel2>>()

    /**
     * Stays -1 until the fragment copies in the checked key's id before building the entity.
     */
    var channelId: Int = -1

    var statusMessage: ShortcutTarget? = null

    init {
        AutoTagLogger.debug { "init" }
        val statusMessagesSubscription = statusMessageStore.observeStatusMessages()
                .subscribe(
                        { items ->
                            mutableStatusMessages.value = items.sortedWith(ChannelIdComparator())
                                    .map(mapper::toData)

                        },
                        { error -> SilentCrashHandler(error) }
                )
        disposables.add(statusMessagesSubscription)

        selectedPosition.value = downloadTask.queued
    }

    override fun onCleared() {
        AutoTagLogger.info { "onCleared" }
        super.onCleared()
    }
}

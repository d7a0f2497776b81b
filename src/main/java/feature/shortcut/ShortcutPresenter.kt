/*
 * Drives a single status-message shortcut tile. bindView fills the view from the shortcut and its
 * channel. stop sends the linked status message to that channel and reports the outcome through
 * toasts. The view reference lives between bindView and dispose, so callbacks that arrive after
 * dispose find it null and do nothing. Disabling the feature marks the shortcut as not shortlisted
 * and renders it inactive again.
 */
package feature.shortcut

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel.DownloadTask as ChannelStore
import app.chat2.StateChangeHandler
import app.messages2.SendMessageUseCase
import app.messages2.SendMessageUseCase.SendMessageParams
import app.mvp.BasePresenter
import app.provider.UserManager
import app.shortcut.ShortcutData
import app.shortcut.ShortcutMapper
import app.shortcuts2.ShortcutController
import app.shortcuts2.StatusMessageStore
import app.statusmessage.StatusMessageFeature
import statusmessage.StatusMessageShortcutEntity

class ShortcutPresenter(
    val shortcut: StatusMessageShortcutEntity,
    private val converter: ShortcutMapper,
    private val sendUseCase: SendMessageUseCase,
    private val timeoutController: ShortcutController,
    private val repository: StatusMessageStore,
    private val channelRepository: ChannelStore,
    private val sessionProvider: UserManager,
) : BasePresenter<ShortcutView, StatusMessageFeature>(StatusMessageFeature::class.java) {

    private var deleteShown = false
    private var view: ShortcutView? = null

    override fun bindView(view: ShortcutView) {
        this.view = view

        AutoTagLogger.debug { "bindView $shortcut" }

        // Without a matching channel, the view shows the title with its no-channel text instead of
        // a channel name.
        val channel = channelRepository.getTask(shortcut.channelId)
        if (channel != null) {
            view.setTitleAndChannel(shortcut.title, channel.name)
        } else {
            view.setupText(shortcut.title)
        }

        // The stroke color is applied before renderState so that setActive reuses the parsed
        // color.
        view.setupStrokeColor(shortcut.color)

        renderState(view)

        if (deleteShown) {
            view.hideDeleteButton()
        }

        featureHolder.whenDisabled {
            shortcut.shortlisted = false
            renderState(view)
        }

        featureHolder.subscribePersistent(StateChangeHandler(this, view, 1)::accept).track()
    }

    fun renderState(view: ShortcutView) {
        if (!shortcut.shortlisted) {
            view.setInactive()
        } else {
            view.setActive()
        }
    }

    override fun isReady(): Boolean = deleteShown

    override fun isVisible(): Boolean = false

    override fun stop() {
        AutoTagLogger.debug { "onShortPressed stmExist=${shortcut.shortlisted}" }

        // A shortcut that is not shortlisted only shows the disabled toast, and nothing is sent.
        if (!shortcut.shortlisted) {
            view?.showDisabledToast()
            return
        }

        // A shortlisted shortcut must carry a status message id, or the assertion throws here. A
        // stored message that is missing ends the call silently.
        val id = shortcut.statusMessageId!!
        val m = repository.get(id)
        AutoTagLogger.debug { "onShortPressed m=$m" }
        if (m == null) return

        val sm = converter.toData(m)
        // The mapped data's kind becomes the message id, and the shortcut's channel is the group.
        sendUseCase.execute(
            SendMessageParams(
                messageId = (sm as ShortcutData).kind,
                receiverId = -1,
                groupId = shortcut.channelId
            )
        ).subscribe({
            view?.showSuccessToast()
        }, {
            // Failures show a toast and are handed to SilentCrashHandler instead of being
            // propagated.
            view?.showFailedToast()
            SilentCrashHandler(it)
        }).track()
    }

    override fun detach() {
        AutoTagLogger.debug { "onLongPressed skipped" }
    }

    override fun start() {
        AutoTagLogger.debug { "onDelete" }
        timeoutController.hasShortcut(shortcut.id!!)
    }

    override fun release() {
    }

    override fun resume() {
    }

    override fun dispose() {
        AutoTagLogger.debug { "unbindView" }
        // Clearing the view first keeps pending send callbacks from touching a detached view.
        view = null
        super.dispose()
    }

}

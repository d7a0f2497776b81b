/*
 * Hosts the chat input screen: it sends typed text through a send use case, turns "#<number>"
 * input into a status-message upload, writes quoted messages into the input field, and builds an
 * options menu from view model state. Observers registered in onCreate react to the view model's
 * title, visibility, focus and loading values by invalidating the menu, dismissing the face
 * recognition dialog or focusing the input. onResume registers the fragment for quote selection
 * and subscribes to status changes; onPause disposes that subscription and onStop unregisters.
 * Menu actions run at most once per 300 ms, and the storage-dependent ones first check for an
 * external files directory. The host activity must implement ActivityBridge, which receives the
 * current title whenever the menu is prepared.
 */
package app.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.norvivex.flex.app.main.view.BaseFragment
import app.shortcut.ShortcutData
import com.norvivex.flex.features.status_messages.presentation.status_message_selector.DialogStatusMessages
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call.BrideVelFeature
import app.chat2.ChatFeature
import app.chat2.MessageSummary
import app.context.ActivityBridge
import app.context.FeatureHelper2
import app.covert.ui.ConstantTextSource
import app.di.AppComponentHolder
import app.domain.ObservableUseCase
import app.features.FeatureManager
import app.messages2.SendTextMessageUseCase
import app.model2.ShortcutTarget
import app.model2.isFrEnabled
import app.model2.isBrideVelPermitted
import fonts.AppTypeface
import app.ui.support.hideKeyboard
import app.util.NoSdCardToast
import app.util.OverflowMenuBuilder
import app.util.UiThread
import common.camera.model.UsbCameraFeature
import java.text.SimpleDateFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.Disposable

@Suppress("unused")
class MessagesFragment : BaseFragment(), View.OnClickListener, View.OnLongClickListener,
    DialogStatusMessages.StatusSelectionListener, ChatFeature.QuoteHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null check and
     * does nothing while no view exists.
     */
    private var messageInput: EditText? = null
    /**
     * Latest view model title, wrapped for the activity; onPrepareOptionsMenu hands it to
     * actionCallback.
     */
    private var quote: ConstantTextSource? = null
    private var actionCallback: ActivityBridge? = null
    private val chatFeatureHolder = FeatureHelper2(ChatFeature::class.java)
    /**
     * Time of the last accepted menu action; starting at 0 lets the first tap through.
     */
    private var lastActionTime = 0L

    /**
     * Both parameters fall back to -1 when the fragment has no arguments or the key is missing.
     */
    private val viewModel: ChatAttachmentViewModel by viewModel {
        parametersOf(arguments?.getInt("actorId", -1) ?: -1, arguments?.getInt("channelId", -1) ?: -1)
    }

    /** The attachment view model, as the face-recognition source dialog's listener reads it. */
    internal val messagesViewModel: ChatAttachmentViewModel
        get() = viewModel

    /**
     * Status-change subscription, created in onResume and disposed in onPause.
     */
    private var subscription: Disposable? = null

    private val menuController: OverflowMenuBuilder by inject()

    /**
     * Kept so the visible observer can dismiss it when the chat becomes hidden.
     */
    private var faceRecognitionDialog: AlertDialog? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        AutoTagLogger.debug { "onActivityResult intent=$intent" }

        super.onActivityResult(requestCode, resultCode, intent)
        intent?.let {
            // Only forwarded when a result intent exists, and the result code is not passed on;
            // channelId goes before actorId here, the reverse of the order given to the view model
            // factory.
            viewModel.onActivityResult(requestCode, (arguments?.getInt("channelId", -1) ?: -1), (arguments?.getInt("actorId", -1) ?: -1), it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)

        // A retained instance keeps this fragment and its fields across configuration changes
        // instead of recreating them.
        retainInstance = true
        setHasOptionsMenu(true)

        // Invalidating the menu makes onPrepareOptionsMenu run again and push the new title to the
        // activity.
        viewModel.title.observe(this) {
            quote = ConstantTextSource(it)
            activity?.invalidateOptionsMenu()
        }

        viewModel.visible.observe(this) {
            requireActivity().invalidateOptionsMenu()
            // Only an explicit false dismisses the dialog; a null value leaves it open.
            if (it == false) {
                faceRecognitionDialog?.dismiss()
                faceRecognitionDialog = null
            }
        }

        viewModel.enabled.observe(this) {
            AutoTagLogger.debug { "focus $it" }
            // Ignored when there is no view yet, because messageInput is still null.
            if (it == true) {
                messageInput?.let { input ->
                    chatFeatureHolder.useFeature {
                        it.inputFocus(input)
                    }
                }
            }
        }

        // Loading decides whether the delete item is shown.
        viewModel.loading.observe(this) {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so that repeated invalidations do not stack duplicate items.
        menu.clear()
        // Each pair maps a condition to a menu resource: camera and attach always show, status
        // only when stored status messages exist, and the call item needs both the current user
        // and the owner permitted, so an unknown owner hides it.
        val options = listOf(
            true to R.menu.messages_camera,
            true to R.menu.messages_attach,
            !viewModel.statusUseCase.repository.getStatusMessages().isEmpty() to R.menu.messages_status,
            viewModel.userSession.currentUser.isFrEnabled to R.menu.messages_face_recognition,
            (viewModel.userSession.currentUser.isBrideVelPermitted
                && viewModel.userSession.getUser(viewModel.ownerId)?.isBrideVelPermitted == true) to R.menu.feature_individual_call,
            (viewModel.loading.value == true) to R.menu.messages_delete
        )
        menuController.inflateItems(
            menu,
            inflater,
            options.map { pair ->
                OverflowMenuBuilder.InflateCondition(pair.first, pair.second)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AutoTagLogger.info { "onCreateView" }
        // Fails fast when the host activity is not an ActivityBridge.
        actionCallback = activity as? ActivityBridge
        if (actionCallback == null) {
            throw ClassCastException("Activity must implement OnActionCallback.")
        }

        val view = inflater.inflate(R.layout.fragment_send_message, container, false)

        // A short tap sends normally; a long tap sends with forceSilentMessage set.
        view.findViewById<View>(R.id.btnSendMessage)!!.apply {
            setOnClickListener(this@MessagesFragment)
            setOnLongClickListener(this@MessagesFragment)
        }

        messageInput = view.findViewById<EditText>(R.id.etMessage)!!.apply {
            typeface = AppTypeface.regular
        }

        // Starts unfocused so the keyboard does not open on its own.
        messageInput?.clearFocus()

        return view
    }

    override fun onDestroyView() {
        // Hides the keyboard and drops view and activity references before the view is torn down.
        activity?.hideKeyboard(false)
        messageInput = null
        actionCallback = null
        super.onDestroyView()
    }

    /**
     * The first format only measures the frame around the quote, so its argument order does not
     * affect the result. Example: max length 100 and a 39-character frame give messageLength 60; a
     * 200-character message yields the inclusive range 0..60, so 61 characters, whose last three
     * become "..."; a 50-character message clamps to 0..49 and is quoted whole.
     */
    override fun quoteMessage(quoted: MessageSummary) {
        messageInput?.apply {
            val maxLength = resources.getInteger(R.integer.max_message_length)
            val sdf = SimpleDateFormat("hh:mm dd.MM.yyyy")
            val dateAsString = sdf.format(quoted.date)
            val quoteText = quoted.text
            val contactName = quoted.contact?.name ?: ""
            var quoteTextFormatted = String.format(quoteText, contactName, dateAsString, "")
            val messageLength = maxLength - (quoteTextFormatted.length + 1)

            val indexRange = IntRange(0, messageLength.coerceIn(0, quoted.message.text.length - 1))
            val shortenedQuotedMessage = quoted.message.text.substring(indexRange)
            quoteTextFormatted = if (shortenedQuotedMessage.length < quoted.message.text.length && shortenedQuotedMessage.length > 3) {
                String.format(
                    quoteText,
                    dateAsString,
                    quoted.contact?.name ?: quoted.defaultName,
                    shortenedQuotedMessage.replaceRange(shortenedQuotedMessage.length - 3, shortenedQuotedMessage.length, "...").toString()
                )
            } else {
                String.format(
                    quoteText,
                    dateAsString,
                    quoted.contact?.name ?: quoted.defaultName,
                    quoted.message.text.substring(indexRange)
                )
            }

            setText(quoteTextFormatted)
            // Move focus to the EditText
            requestFocus()
            // Puts the cursor after the quote so typing continues below it.
            setSelection(quoteTextFormatted.length)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val currentTime = System.currentTimeMillis()
        // Taps within 300 ms of the previous accepted action are dropped and reported as
        // unhandled.
        if (currentTime - lastActionTime < 300)
            return false
        lastActionTime = currentTime
        val sdCardAccessable: Boolean
        var acted = when (item.itemId) {
            R.id.actionFaceRecognition -> {
                // A null external files directory means storage is unavailable; the toast is
                // posted to the UI thread and the action is skipped.
                sdCardAccessable = requireContext().let {
                    if (it.getExternalFilesDir(null) != null) {
                        true
                    } else {
                        UiThread.post(NoSdCardToast(it))
                        false
                    }
                }

                if (sdCardAccessable) {
                    faceRecognitionDialog = AlertDialog.Builder(requireContext())
                        .setTitle(R.string.face_recognition_title)
                        .setItems(R.array.face_recognition_source, ConfirmDialogClickListener(this))
                        .create()

                    faceRecognitionDialog?.show()
                }
                // Reported as handled even when storage is unavailable, unlike attach and camera,
                // which return the storage check.
                true
            }
            R.id.actionAttach -> {
                sdCardAccessable = requireContext().let {
                    if (it.getExternalFilesDir(null) != null) {
                        true
                    } else {
                        UiThread.post(NoSdCardToast(it))
                        false
                    }
                }
                if (sdCardAccessable) {
                    // Request code 1; the picked file comes back through onActivityResult.
                    startActivityForResult(viewModel.createFilePickerIntent(requireContext(), false), 1)
                }
                sdCardAccessable
            }
            R.id.actionCamera -> {
                sdCardAccessable = requireContext().let {
                    if (it.getExternalFilesDir(null) != null) {
                        true
                    } else {
                        UiThread.post(NoSdCardToast(it))
                        false
                    }
                }
                if (sdCardAccessable) {
                    val vm = this.viewModel
                    val activity = this.activity as Activity
                    val featureManager = AppComponentHolder.get(FeatureManager::class.java)
                    // Uses the USB camera feature only when a FeatureManager exists and enables
                    // it; otherwise the view model opens the built-in capture.
                    if (featureManager?.isFeatureEnabled(UsbCameraFeature::class.java) == true) {
                        FeatureHelper2(UsbCameraFeature::class.java).useFeature(FilePermissionCallback(vm, activity))
                    } else {
                        vm.openImageCapture(activity, false)
                    }
                }
                sdCardAccessable
            }
            R.id.actionStatus -> {
                // The dialog is shown only when there is at least one mapped status.
                viewModel.getMappedItems()
                    .takeIf {
                        it.isNotEmpty()
                    }?.let {
                        DialogStatusMessages().apply {
                            arguments = Bundle().apply {
                                // Each status is cast hard to ShortcutData, so a
                                // status of any other type ends in a ClassCastException here.
                                putParcelableArray("statuses", it.map { status -> status as ShortcutData }.toTypedArray())
                            }

                            // Makes the selection come back through onStatusSelected.
                            this.listener = this@MessagesFragment
                            show(this@MessagesFragment.parentFragmentManager, "DialogStatusMessages")
                        }
                    }
                true
            }
            R.id.menu_chat_call_action -> {
                val viewModel = viewModel
                // With no known owner nothing happens, but the item still counts as handled.
                val company = viewModel.userSession.getUser(viewModel.ownerId)
                if (company != null) {
                    FeatureHelper2(BrideVelFeature::class.java).also {
                        it.useFeature { feature -> feature.callController.showContact(company) }
                    }
                }
                true
            }
            else -> false
        }
        // Refreshes the menu after every handled action.
        if (acted) {
            activity?.invalidateOptionsMenu()
        }
        return acted
    }

    override fun onPause() {
        // Stops the status updates while the fragment is paused.
        subscription?.dispose()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        // Registers for quote selection so quoteMessage is called.
        chatFeatureHolder.useFeature {
            it.quoteSelection.add(this)
        }
        // Each status change rebuilds the menu, since the status item depends on whether statuses
        // exist; errors go to SilentCrashHandler.
        subscription = viewModel.statusUseCase.execute(ObservableUseCase.NoParams()).subscribe({ activity?.invalidateOptionsMenu() }, {
            SilentCrashHandler(it)
        })
    }

    override fun onStop() {
        super.onStop()
        chatFeatureHolder.useFeature {
            // Unregisters on stop.
            it.quoteSelection.remove(this)
        }
    }

    override fun onClick(view: View) {
        AutoTagLogger.debug { "onClick" }
        handleSendClick(view, false)
    }

    override fun onLongClick(view: View?): Boolean {
        AutoTagLogger.debug { "onLongClick" }
        return handleSendClick(view, true)
    }

    /**
     * Only a ShortcutData whose message is not blank requests an upload of its kind.
     */
    override fun onStatusSelected(action: ShortcutTarget) {
        (action as? ShortcutData)?.let {
            AutoTagLogger.debug { "onStatusMessageSelected blank=${it.message.isBlank()}" }
            if (!it.message.isBlank()) {
                viewModel.requestUpload(it.kind)
            }
        }
    }

    /**
     * The text is read from the etMessage sibling found through the button's parent. The "#" check
     * uses the trimmed text but parsing uses the raw text, so " #5" fails to parse and goes out as
     * a plain message.
     */
    private fun handleSendClick(view: View?, forceSilentMessage: Boolean): Boolean {
        return if (view == null) {
            false
        } else if (view.id == R.id.btnSendMessage) {
            chatFeatureHolder.useFeature {
                (view.parent as View).apply {
                    (findViewById<View>(R.id.etMessage) as EditText).text.toString().let { messageText ->
                        // A message of the form "#<number>" selects the status message with that number
                        viewModel.let { vm ->
                            if (messageText.trim().startsWith("#")) {
                                try {
                                    // Example: "#3" parses to 3 and picks the first ShortcutData
                                    // with limit 3; no match, a negative number or a parse error
                                    // yields null and the text is sent instead.
                                    val number = Integer.parseInt(messageText.substring(1))
                                    if (number >= 0) {
                                        vm.getMappedItems().firstOrNull {
                                            it is ShortcutData && it.limit == number
                                        } as? ShortcutData
                                    } else {
                                        null
                                    }
                                } catch (e: Exception) {
                                    AutoTagLogger.warn { e.toString() }
                                    null
                                }
                            } else {
                                null
                            }
                        }?.let { shortcut ->
                            viewModel.requestUpload(shortcut.kind)
                        } ?: viewModel.let { vm ->
                            vm.disposables.add(
                                vm.sendTextMessageUseCase
                                    .execute(SendTextMessageUseCase.SendTextParams(messageText, vm.ownerId, vm.userId, forceSilentMessage))
                                    .subscribe({
                                        // On success the input is cleared through the chat feature
                                        // and the view model is told; the disposable lives in the
                                        // view model's set, so it follows the view model's
                                        // lifetime.
                                        messageInput?.let { input -> chatFeatureHolder.useFeature(ClearInputAction(input)) }
                                        vm.onMessageSent()
                                    }, { SilentCrashHandler(it) })
                            )
                        }
                    }
                }
            }
            // True for the send button even when the chat feature could not be used.
            true
        } else {
            false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Only hands the title to the activity; no items are changed here.
        quote?.let { title ->
            actionCallback?.setCallback(title)
        }
    }
}

/*
 * Runs a chat screen's attachment and messaging actions. It sets the title from the owner user or
 * the channel, mirrors a service stream into loading, and sends status messages and activity
 * results through use cases. The camera and picker methods first prepare a file named after the
 * current user. The camera methods then launch through the activity launcher with a
 * ChatAttachmentResultHandler. Each Rx subscription goes through addDisposable. The camera
 * controller is registered in init and unregistered in onCleared, so those two calls must stay
 * paired.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.diff2.BaseViewModel
import app.di.AppComponentHolder
import app.domain.ObservableUseCase
import app.files.ImageFileController
import app.files.ImageFileStore
import app.messages2.ActivityResultUseCase
import app.messages2.ObserveChatStateUseCase
import app.messages2.ObserveServiceUseCase
import app.messages2.SendMessageUseCase
import app.messages2.SendTextMessageUseCase
import app.model2.ShortcutTarget
import app.provider.UserManager
import app.shortcut.ShortcutMapper
import app.shortcuts2.StatusMessageStore
import com.norvivex.flex.app.main.view.ActivityLauncher
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera
import com.norvivex.flex.novatek.R

class ChatAttachmentViewModel(
    val ownerId: Int,
    val userId: Int,
    observeServiceUseCase: ObserveServiceUseCase,
    val sendTextMessageUseCase: SendTextMessageUseCase,
    private val uploadRepository: SendMessageUseCase,
    private val uploadInteractor: ActivityResultUseCase,
    val statusUseCase: ObserveChatStateUseCase,
    private val imageFileController: ImageFileController,
    private var jobSource: StatusMessageStore,
    private val jobMapper: ShortcutMapper,
    private val activityLauncher: ActivityLauncher,
    downloadTask: DownloadTask,
    val userSession: UserManager,
) : BaseViewModel() {

    /**
     * Starts false and then follows each value emitted by the service subscription made in init.
     */
    val loading = MutableLiveData(false)

    val title = MutableLiveData<String>()

    /**
     * The getter returns this same MutableLiveData object, so callers outside the class can still
     * write to it.
     */
    private val visibleState = MutableLiveData<Boolean>()

    val visible get() = visibleState

    private val enabledState = MutableLiveData<Boolean>()

    val enabled get() = enabledState

    /**
     * Built on first access by a factory that is given this view model; init touches it at once,
     * so it is created during construction.
     */
    private val cameraController by lazy(ChatListenerFactory(this))

    init {
        AutoTagLogger.info {
            "${this::class.java.simpleName}.init"
        }
        AppComponentHolder.registerObserver(cameraController)

        val user = userSession.getUser(ownerId)
        val channel = downloadTask.getTask(userId)
        // A user found for ownerId takes priority, and the channel name is used only when there is
        // no such user. With neither, title keeps no value.
        when {
            user != null -> title.value = user.name
            channel != null -> title.value = channel.name
        }

        // Loading stays true while the observed service reports that it is not opened.
        // Deleting messages is allowed while the user's ms_od flag is set.
        addDisposable(observeServiceUseCase.execute(ObservableUseCase.NoParams())
            .subscribe(
                { loading.value = it },
                { LogErrorAction(it) }
            ))
    }

    override fun onCleared() {
        AutoTagLogger.info {
            "onCleared disposeSize=$disposableCount"
        }
        super.onCleared()
        AppComponentHolder.unregisterObserver(cameraController)
    }

    /**
     * Maps the stored status messages in store order, so an empty store gives an empty list.
     */
    fun getMappedItems(): List<ShortcutTarget> =
        jobSource.getStatusMessages().map { jobMapper.toData(it) }

    /** Sends the status message [appUserId] to the user of the chat, or else to its channel. */
    fun requestUpload(appUserId: Int) {
        // The ids are passed in the order appUserId, ownerId, userId. onMessageSent runs only on
        // success, and a failure is only logged as a warning.
        addDisposable(uploadRepository.execute(
            SendMessageUseCase.SendMessageParams(
                appUserId,
                ownerId,
                userId
            )
        )
            .subscribe(
                { onMessageSent() },
                { LogErrorMessageLambda(it) }
            ))
    }

    /** Asks the screen to focus the message input again after a message went out. */
    fun onMessageSent() {
        // Pulses true and then false: active observers receive a true event and the state ends at
        // false. Must run on the main thread because it uses setValue.
        enabledState.value = true
        enabledState.value = false
    }

    fun openImageCapture(context: Context, secondTry: Boolean) {
        val userName = userSession.currentUser.name
        imageFileController.prepareFile(userName)
        // The URI of the file just prepared. The cast needs the controller to be an
        // ImageFileStore, and a null URI ends the method without launching anything.
        val imageUri = (imageFileController as ImageFileStore).getLastUri() ?: return

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        cameraIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR)

        // Grants read and write access to the output URI to each package that resolves the capture
        // intent. If nothing resolves, nothing is granted.
        val resList = context.packageManager?.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)
        resList?.map { it.activityInfo.packageName }?.forEach { packageName ->
            context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The request code tells a first launch (20) from a second try (21);
        // CameraPermissionCallback gets 21.
        val cameraLaunchCode = if (secondTry) 21 else 20
        activityLauncher
            .launchActivity(context, cameraIntent, cameraLaunchCode, ChatAttachmentResultHandler(this))
    }

    fun openUsbCamera(context: Context, secondTry: Boolean) {
        val userName = userSession.currentUser.name
        imageFileController.prepareFile(userName)

        // Explicit intent to the in-app USB capture activity. Unlike openImageCapture, it sets no
        // output URI and grants no per-package access.
        val cameraIntent = Intent(context, TakePictureFromUsbCamera::class.java)
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // A first launch uses 12534 (as FilePermissionCallback does) and a second try uses 12535.
        val cameraLaunchCode = if (secondTry) 12535 else 12534
        activityLauncher
            .launchActivity(context, cameraIntent, cameraLaunchCode, ChatAttachmentResultHandler(this))
    }

    /**
     * When high is true, returns a bare ACTION_PICK intent for images. Otherwise returns a
     * chooser, titled from resources, around an openable GET_CONTENT intent for any type.
     */
    fun createFilePickerIntent(context: Context, high: Boolean): Intent {
        val userName = userSession.currentUser.name
        imageFileController.prepareFile(userName)

        val takeImage: Intent
        return if (high) {
            takeImage = Intent()
            takeImage.action = Intent.ACTION_PICK
            takeImage.type = "image/*"
            takeImage
        } else {
            takeImage = Intent()
            takeImage.action = Intent.ACTION_GET_CONTENT
            takeImage.type = "*/*"
            takeImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takeImage.addCategory(Intent.CATEGORY_OPENABLE)
            Intent.createChooser(takeImage, context.getString(R.string.file_transfer_select))
        }
    }

    fun onActivityResult(code: Int, cid: Int, uid: Int, intent: Intent?) {
        AutoTagLogger.debug {
            "uploadFile code=$code cid=$cid uid=$uid i=" + intent?.toString()
        }
        // The intent must be non-null, or the call throws before the use case runs. Success is
        // ignored, and failures are logged lazily.
        addDisposable(uploadInteractor
            .execute(ActivityResultUseCase.ActivityResultParams(cid, uid, intent!!, code))
            .subscribe(
                {
                },
                {
                    AutoTagLogger.warn(ErrorDetailLambda(it))
                }
            ))
    }
}

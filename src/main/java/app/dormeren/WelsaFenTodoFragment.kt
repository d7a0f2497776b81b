/*
 * Shows the to-do list for one point, whose ids come from the fragment arguments, and lets the
 * user attach a photo, video or microphone recording to a task. An adapter callback starts a
 * capture and stores the task id, temp file path, Uri and task name in the pending fields. A
 * camera result or finishAudioRecording then hands them to viewModel.setTaskAttachment through
 * attachPending, and every outcome ends by clearing them. onResume subscribes to the screen, state
 * and message streams and builds the action bar controller. onDestroyView tears these down and
 * cancels any recording still running.
 */
package app.dormeren

import android.content.pm.ActivityInfo
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.context.ActivityBridge
import app.pelletia.WelsaFenTask.AttachType
import com.norvivex.flex.SettingsStore
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.show
import app.ui.support.showToastRes
import app.util.FileUtils
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.app.main.view.ActionClickListener2
import app.context.ActionBarController
import app.listeners.PinDispatcher
import com.norvivex.flex.legacy.databinding.FragmentPelleTiaTodoBinding
import com.norvivex.flex.novatek.R
import welsafen.PelleTiaViewModel
import zalleno.WelsaFenTodoAdapter
import java.io.File
import org.koin.core.component.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.LastItemSkippingDivider
import io.reactivex.disposables.Disposable

class WelsaFenTodoFragment : BaseFragment() {

    companion object ArgumentsFactory {
        /**
         * The keys must match those read by the lazy fields below, since those fields read the
         * arguments back with these same names.
         */
        fun createArguments(gtId: Int, pointId: Int, pointName: String): Bundle {
            return Bundle().apply {
                putInt("gt_id", gtId)
                putInt("point_id", pointId)
                putString("point_name", pointName)
            }
        }
    }

    /**
     * Set in onCreateView and never reset here, so the binding!! calls rely on onCreateView having
     * run.
     */
    var binding: FragmentPelleTiaTodoBinding? = null

    /**
     * Reading the value before arguments are set makes requireArguments throw
     * IllegalStateException.
     */
    val gtIdLazy = lazy { requireArguments().getInt("gt_id") }

    val pointIdLazy = lazy { requireArguments().getInt("point_id") }

    /**
     * If "point_name" is missing, the !! throws a NullPointerException on first access.
     */
    val pointNameLazy = lazy { requireArguments().getString("point_name")!! }

    val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SettingsStore>()
    }

    /**
     * The view model is built with the gt id and point id as Koin parameters, so its first access
     * also reads the arguments.
     */
    val viewModelLazy: Lazy<WelsaFenTodoViewModel> = viewModel {
        parametersOf(gtIdLazy.value, pointIdLazy.value)
    }

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity.
     */
    val tasksViewModelLazy: Lazy<PelleTiaViewModel> = activityViewModel()

    /**
     * Created anew in each onResume, then closed, released and nulled in onDestroyView.
     */
    var attachmentHandler: ActionBarController? = null

    var subscription: Disposable? = null

    val adapterLazy = lazy {
        WelsaFenTodoAdapter(::onAddAttachment, ::onChangeComment, MarkAsDoneReference(this))
    }

    /**
     * The three pending fields are filled when a capture starts and are reset together by
     * clearPending or cancelAudioRecording.
     */
    var pendingTaskId: Int? = null

    var pendingAttachment: Pair<String, Uri>? = null

    var attachmentName: String? = null

    /**
     * Launchers must be registered while the fragment is being created, which is why this is a
     * property initializer. TakePicture and CaptureVideo report whether the capture succeeded as a
     * Boolean.
     */
    val photoLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { taken -> onCaptureResult(taken, "image/jpeg") }

    val videoLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.CaptureVideo()) { taken -> onCaptureResult(taken, "video/mp4") }

    /**
     * Non-null only while an audio recording is running; finishAudioRecording and
     * cancelAudioRecording set it back to null.
     */
    var recorder: MediaRecorder? = null

    val viewModel: WelsaFenTodoViewModel
        get() = viewModelLazy.value

    /** The view model as the shared click listeners reach it (main.view.ActionClickListener2). */
    @JvmName("viewModelForListeners")
    internal fun getViewModel(): WelsaFenTodoViewModel = viewModel

    private val tasksViewModel: PelleTiaViewModel
        get() = tasksViewModelLazy.value

    /**
     * Leftover seconds are dropped and minutes are not padded. For example, 3725 gives 3725 % 3600
     * / 60 = 2, so the result is "1:2 min"; 125 gives "2 min".
     */
    fun formatDuration(totalSeconds: Long): String {
        val minutes = totalSeconds % 3600 / 60
        return if (totalSeconds >= 3600L) {
            "${totalSeconds / 3600}:$minutes min"
        } else {
            "$minutes min"
        }
    }

    /**
     * Does nothing while detached. A stored orientation that does not parse as an Int falls back
     * to -1, the unspecified orientation.
     */
    fun applyOrientationSetting() {
        val activity = getActivity()
        if (activity != null) {
            val orientationValue = settingsLazy.value.getSelectOrientation()
            activity.requestedOrientation = orientationValue.toIntOrNull() ?: -1
        }

    }

    /**
     * Each branch builds a temp path in the cache directory and asks for its Uri. A null Uri only
     * shows a toast and logs, so no capture starts. A null or unknown type throws.
     */
    private fun onAddAttachment(taskId: Int, type: AttachType?, taskName: String) {
        attachmentName = taskName
        when (type) {
            AttachType.PHOTO -> {
                val file = createTempFile("gt_task_" + taskId + "_photo", ".jpg")
                val uri = FileUtils.getFileUri(requireContext(), file)
                if (uri == null) {
                    context?.applicationContext?.showToastRes(R.string.gt_todo_photo_failed)
                    AutoTagLogger.error(TakePhotoFailureMessage(taskId))
                } else {
                    pendingTaskId = taskId
                    pendingAttachment = Pair(file.absolutePath, uri)
                    photoLauncher.launch(uri)
                }
            }
            AttachType.VIDEO -> {
                val file = createTempFile("gt_task_" + taskId + "_video", ".mp4")
                val uri = FileUtils.getFileUri(requireContext(), file)
                if (uri == null) {
                    context?.applicationContext?.showToastRes(R.string.gt_todo_video_failed)
                    AutoTagLogger.error(TakeVideoFailureMessage(taskId))
                } else {
                    pendingTaskId = taskId
                    pendingAttachment = Pair(file.absolutePath, uri)
                    videoLauncher.launch(uri)
                }
            }
            // Unlike the photo and video branches, the task id is stored here before the Uri
            // check.
            AttachType.AUDIO -> {
                val file = createTempFile("gt_task_" + taskId + "_audio", ".mp3")
                pendingTaskId = taskId
                val uri = FileUtils.getFileUri(requireContext(), file)
                if (uri == null) {
                    context?.applicationContext?.showToastRes(R.string.gt_todo_audio_failed)
                    AutoTagLogger.error(TakeAudioFailureMessage(taskId))
                } else {
                    pendingAttachment = Pair(file.absolutePath, uri)
                    binding!!.groupWelsaFenTodoAudioRecording.show()

                    // MediaRecorder requires this order: source, then output format, then encoder
                    // and output file, all before prepare.
                    val handle = MediaRecorder().apply {
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        setOutputFile(file.absolutePath)
                    }
                    recorder = handle
                    try {
                        handle.prepare()
                        handle.start()
                        // Orientation is locked while recording so a rotation does not disrupt it;
                        // finishAudioRecording and cancelAudioRecording restore the setting.
                        getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    } catch (e: Exception) {
                        // On failure, cancelAudioRecording releases the recorder, deletes the temp
                        // file, clears the pending state and hides the recording controls.
                        AutoTagLogger.error(AudioCaptureFailureLog(e))
                        context?.applicationContext?.showToastRes(R.string.gt_todo_audio_failed)
                        cancelAudioRecording()
                    }
                }
            }
            else -> throw IllegalStateException("Invalid attachment type: $type")
        }
    }

    /** The photo or video capture came back: a taken one is attached to the pending task. */
    private fun onCaptureResult(taken: Boolean, mimeType: String) {
        if (taken) attachPending(mimeType) else clearPending()
    }

    /** Stops the audio recording and attaches it to its task. */
    fun finishAudioRecording() {
        // MediaRecorder.stop throws if nothing usable was recorded. In that case the attachment is
        // skipped and only the pending state is cleared.
        try {
            recorder?.stop()
            recorder?.release()
            attachPending("audio/mp4")
        } catch (e: Exception) {
            AutoTagLogger.error(StopAudioErrorLogLambda(e))
            context?.applicationContext?.showToastRes(R.string.gt_todo_audio_failed)
            clearPending()
        } finally {
            // These cleanup steps run on both paths, so the recording UI and the orientation are
            // restored even when stop fails.
            recorder = null
            applyOrientationSetting()
            binding!!.groupWelsaFenTodoAudioRecording.hide()
        }
    }

    /**
     * The attachment is sent only when both the task and the file are pending. The display file
     * name is the last path segment, so ".../gt_task_7_photo_123.jpg" yields
     * "gt_task_7_photo_123.jpg". Pending state is cleared in every case.
     */
    private fun attachPending(mimeType: String) {
        val taskId = pendingTaskId
        val attachment = pendingAttachment
        if (taskId != null && attachment != null) {
            val (path, uri) = attachment
            viewModel.setTaskAttachment(taskId, uri, path, File(path).name, mimeType, attachmentName)
        }
        clearPending()
    }

    private fun clearPending() {
        pendingTaskId = null
        pendingAttachment = null
        attachmentName = null
    }

    private fun onChangeComment(taskId: Int, comment: String) {
        viewModel.onChangeComment(taskId, comment)
    }

    /**
     * Only builds a path and does not create the file on disk. For example, prefix
     * "gt_task_5_audio" with ".mp3" gives "<cacheDir>/gt_task_5_audio_<millis>.mp3", and the
     * timestamp keeps repeated captures apart.
     */
    fun createTempFile(prefix: String, extension: String): File {
        val dir = requireContext().cacheDir
        val path = dir.absolutePath + "/" + prefix + '_' + System.currentTimeMillis() + extension
        return File(path)
    }

    /**
     * With no active recorder, the pending fields are left unchanged, but orientation is still
     * restored and the controls hidden. A failure to stop is logged and does not stop the cleanup.
     */
    fun cancelAudioRecording() {
        val handle = recorder
        if (handle != null) {
            try {
                handle.stop()
                handle.release()
            } catch (e: Exception) {
                AutoTagLogger.error { "cancelAudioRecording: Failed to stop audio capture: " + e.message }
            }

            recorder = null
            // With nothing pending, the null pair yields a null path and deletion is skipped.
            val path = (pendingAttachment ?: Pair(null, null)).first
            // The pending attachment state is cleared even if deleting the temp file fails
            try {
                if (path != null) {
                    try {
                        File(path).delete()
                    } catch (e: Exception) {
                        AutoTagLogger.error { "cancelAudioRecording: Failed to delete temp file: " + e.message }
                    }
                }
            } finally {
                pendingAttachment = null
                pendingTaskId = null
                attachmentName = null
            }
        }

        applyOrientationSetting()
        binding!!.groupWelsaFenTodoAudioRecording.hide()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // The view is inflated without attaching it, because the fragment framework adds the
        // returned root to the container.
        binding = FragmentPelleTiaTodoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Only the screen subscription is held here; the state and message subscriptions were
        // handed to addDisposable.
        subscription?.dispose()
        subscription = null

        attachmentHandler?.close()

        attachmentHandler?.release()

        attachmentHandler = null

        super.onDestroyView()
        // Runs after super.onDestroyView, which works because binding is never cleared, so the
        // hide call still finds the recording group.
        cancelAudioRecording()

    }

    override fun onResume() {
        super.onResume()
        // The cast fails unless the host is an AppCompatActivity, while the ActivityBridge is
        // optional and may be null.
        val hostActivity = requireActivity() as AppCompatActivity
        val attachment = ActionBarController(hostActivity, activity as? ActivityBridge, PinDispatcher(this, 3))
        attachmentHandler = attachment

        // Each screen emission is passed to ReloadTasksLambda with the controller just built, and
        // errors go to ErrorReportLambda.
        subscription = tasksViewModel.observeScreen(requireContext(), ShowSkipPointDialogReference(this))
            .doOnNext(ReloadTasksLambda(attachment, this)::invoke)
            .subscribe(EmptyUnitLambda::invoke, ErrorReportLambda::invoke)

        // State and messages are observed on the main thread because their handlers touch views.
        val stateSubscription = viewModel.stateSubject.observeOn(viewModel.schedulers.mainThread())
            .subscribe(RenderStateLambda(this)::invoke)
        addDisposable(stateSubscription)

        val messageSubscription = viewModel.messageSubject.observeOn(viewModel.schedulers.mainThread())
            .subscribe(ShowToastLambda(this)::invoke)
        addDisposable(messageSubscription)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        binding!!.recyclerViewWelsaFenTodo.adapter = adapterLazy.value

        // Turning off change animations stops the cross-fade when an item is updated in place,
        // such as while its updating flag toggles.
        val animator = binding!!.recyclerViewWelsaFenTodo.itemAnimator as? SimpleItemAnimator
        if (animator != null) {
            animator.supportsChangeAnimations = false
        }

        binding!!.recyclerViewWelsaFenTodo.addItemDecoration(
            LastItemSkippingDivider(requireContext(), R.drawable.divider_padded))

        binding!!.groupWelsaFenTodoNotSync.applySelectableBackground()

        // Kind 0 makes the listener call viewModel.markTodoDone.
        binding!!.groupWelsaFenTodoNotSync.setOnClickListener(TaskClickListener(this, 0))

        binding!!.buttonWelsaFenTodoReload.setOnClickListener(ActionClickListener2(3, this))

        // The cancel button discards the recording and its temp file, while complete attaches it
        // to the pending task.
        binding!!.buttonWelsaFenTodoAudioRecordingCancel.setOnClickListener { cancelAudioRecording() }

        binding!!.buttonWelsaFenTodoAudioRecordingComplete.setOnClickListener { finishAudioRecording() }
    }
}

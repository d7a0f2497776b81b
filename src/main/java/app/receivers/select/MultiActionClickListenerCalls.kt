package app.receivers.select

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.provider.OpenableColumns
import app.dormeren.WelsaFenTodoFragment
import app.dormeren.WelsaFenTodoViewModel
import app.util.FileUriUtils
import java.io.File

/*
 * The names the todo screen's stop-recording button (MultiActionClickListener kind 1) reads, on the
 * todo screen's own recording state (recorder, pendingTaskId, pendingAttachment, attachmentName).
 */

var WelsaFenTodoFragment.audioRecorder: MediaRecorder?
    get() = recorder
    set(value) {
        recorder = value
    }

var WelsaFenTodoFragment.recordingTaskId: Int?
    get() = pendingTaskId
    set(value) {
        pendingTaskId = value
    }

/** The recorded file as (path, uri). */
var WelsaFenTodoFragment.recordingFile: Pair<String, Uri>?
    get() = pendingAttachment
    set(value) {
        pendingAttachment = value
    }

var WelsaFenTodoFragment.recordingNote: String?
    get() = attachmentName
    set(value) {
        attachmentName = value
    }

/** Recording over: the orientation lock taken for it is lifted (as finishAudioRecording does). */
fun WelsaFenTodoFragment.onAudioRecordingStopped() = applyOrientationSetting()

/** Attaches the recorded file at [filePath] to the task; the size is not part of the report. */
@Suppress("UNUSED_PARAMETER")
fun WelsaFenTodoViewModel.addAudioAttachment(
    taskId: Int,
    uri: Uri,
    filePath: String,
    mimeType: String,
    fileSize: Long,
    note: String,
) = setTaskAttachment(taskId, uri, filePath, File(filePath).name, mimeType, note)

/** Size of the content at [uri] in bytes, or -1 when the provider does not tell it. */
fun FileUriUtils.getFileSize(context: Context, uri: Uri): Long {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
    }
    return -1L
}

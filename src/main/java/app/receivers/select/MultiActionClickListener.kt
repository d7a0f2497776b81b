/*
 * Handles clicks for three screens by action code. Code 0 sets the radius to 500, code 1 stops an
 * audio recording and attaches it to a task, and any other code toggles a waypoint form. For a
 * recording, stop and attach run inside try so any failure is logged and shown as a toast. The
 * finally block then clears the recording state either way.
 */
package app.receivers.select

import android.view.View
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.dormeren.WelsaFenTodoFragment
import app.dormeren.StopAudioErrorLogLambda
import app.route.WaypointCreateFragment
import app.ui.support.hide
import app.ui.support.showToastRes
import app.util.FileUriUtils
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R

class MultiActionClickListener(private val target: BaseFragment, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        val fragment = target as SelectMultipleReceiversFragment
        fragment.binding!!.editRadius.setText("500")
      }
      1 -> {
        val fragment = target as WelsaFenTodoFragment
        try {
          // Stop comes before release. A missing recorder or a failed call throws into the catch
          // below.
          val recorder = fragment.audioRecorder!!
          recorder.stop()
          recorder.release()
          val taskId = fragment.recordingTaskId
          // A null recordingFile gives two nulls, so the check below falls through to the failure
          // toast.
          val (fileName, uri) = fragment.recordingFile ?: Pair(null, null)
          val note = fragment.recordingNote ?: ""
          if (taskId != null && uri != null && fileName != null) {
            fragment.viewModel.addAudioAttachment(
              taskId,
              uri,
              fileName,
              FileUriUtils.getMimeType(fragment.requireContext(), uri) ?: "",
              FileUriUtils.getFileSize(fragment.requireContext(), uri),
              note
            )
          } else {
            fragment.context?.applicationContext?.showToastRes(R.string.gt_todo_audio_failed, Toast.LENGTH_SHORT)
          }
        } catch (e: Exception) {
          AutoTagLogger.e(StopAudioErrorLogLambda(e))
          fragment.context?.applicationContext?.showToastRes(R.string.gt_todo_audio_failed, Toast.LENGTH_SHORT)
        } finally {
          // This runs on success and on failure alike, so every recording field and the recorder
          // reference end up null.
          fragment.onAudioRecordingStopped()
          fragment.binding!!.groupWelsaFenTodoAudioRecording.hide()
          fragment.recordingFile = null
          fragment.recordingTaskId = null
          fragment.recordingNote = null
          fragment.audioRecorder = null
        }
      }
      else -> {
        val fragment = target as WaypointCreateFragment
        fragment.isExpanded = !fragment.isExpanded
        fragment.updateExpandedState()
      }
    }
  }
}

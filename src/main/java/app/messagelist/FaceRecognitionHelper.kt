/*
 * Puts a face-recognition label in front of a message's text, choosing the label from the suffix
 * of its file name. The message is changed in place, and the same instance is returned.
 */
package app.messagelist

import app.analytics.debug
import app.analytics.warn

import app.ui.messages.TextMessage
import java.io.File

object FaceRecognitionHelper {
    fun updateFaceRecognitionResponse(msg: TextMessage): TextMessage {
        debug { "updateFaceRecognitionResponse f=${msg.fileName} t=${msg.text}" }
        msg.fileName?.let {
            val file = File(it)
            var prefix: String? = "FR Request"
            // Messages that already carry either label are left alone, so calling this twice never
            // adds a second prefix.
            if (!(msg.text.contains(prefix!!) || msg.text.contains("Result of FR"))) {
                // A name ending in "_face_recognition_result" does not end in "_face_recognition",
                // so the two checks cannot both match.
                if (file.nameWithoutExtension.endsWith("_face_recognition")) {
                    prefix = "FR Request"
                } else {
                    if (file.nameWithoutExtension.endsWith("_face_recognition_result")) {
                        prefix = "Result of FR"
                    } else {
                        prefix = null
                    }
                }
                debug { "updateFaceRecognitionResponse f=${msg.fileName} prefix=$prefix t=${msg.text} " }
                // Example: for file "a_face_recognition.jpg" with text "hi", the text becomes "FR
                // Request\nhi".
                if (prefix != null) {
                    val text = msg.text
                    msg.text = "$prefix\n${text}"
                }
            }
        }
        return msg
    }
}

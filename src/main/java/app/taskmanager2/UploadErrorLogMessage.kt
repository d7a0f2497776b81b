package app.taskmanager2

import java.lang.Exception
import unnamed.ExceptionFormatter

class UploadErrorLogMessage(
    private val exception: Exception
) : Function0<Any> {

    /**
     * Formats the exception with an "uploadAttachment" prefix so upload failures stand apart in
     * the log.
     */
    override fun invoke() = ExceptionFormatter.format(
        exception,
        StringBuilder("uploadAttachment: error: ")
    )
}

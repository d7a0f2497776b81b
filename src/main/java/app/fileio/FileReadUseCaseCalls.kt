package app.fileio

import app.analytics.AutoTagLogger
import app.util.ContentValidator
import unnamed.ExceptionFormatter

/** The forms FileReadUseCase calls: a warning with the throwable itself as its message. */
internal fun AutoTagLogger.warn(throwable: Throwable): Int = warn { throwable }

/** FileReadUseCase's name for [ContentValidator.isValidJson]: a cached file holds JSON. */
internal fun ContentValidator.isValid(text: String): Boolean = isValidJson(text)

/** The message given by [prefix] followed by this throwable. */
internal fun Throwable.format(prefix: () -> String): String = ExceptionFormatter.format(this, StringBuilder(prefix()))

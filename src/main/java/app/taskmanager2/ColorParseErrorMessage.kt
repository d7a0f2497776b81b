package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatus

/**
 * Ошибка парсинга цвета.
 *
 * [status] - статус задачи.
 * [error] - возникшая ошибка.
 */
class ColorParseErrorMessage(
	private val status: IssueStatus,
	private val error: Exception
) : Function0<String> {

	/**
	 * Quotes the raw color value so that empty or padded strings stay visible in the log.
	 */
	override fun invoke(): String = buildString {
		append("getStatusColor: failed to parse color '")
		append(status.color)
		append("' error=")
		append(error)
	}
}

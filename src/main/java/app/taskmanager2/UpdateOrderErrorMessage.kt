package app.taskmanager2

/**
 * Ошибка при обновлении заявки.
 *
 * [error] - возникшая ошибка.
 */
class UpdateOrderErrorMessage(private val error: Throwable) : Function0<String> {

	/**
	 * Lazily builds the log line for a failed order update.
	 */
	override fun invoke(): String = buildString {
		append("updateOrder error=")
		append(error)
	}
}

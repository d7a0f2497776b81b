package app.taskmanager2

/**
 * Ошибка при получении деталей заявки.
 *
 * [error] - возникшая ошибка.
 */
class OrderDetailsErrorMessage(private val error: Throwable) : Function0<String> {

	/**
	 * Lazily builds the log line for a failed order-details request.
	 */
	override fun invoke(): String = buildString {
		append("getOrderDetails error=")
		append(error)
	}
}

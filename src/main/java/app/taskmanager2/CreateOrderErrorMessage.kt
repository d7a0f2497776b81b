package app.taskmanager2

/**
 * Ошибка при создании заявки.
 *
 * [error] - возникшая ошибка.
 */
class CreateOrderErrorMessage(private val error: Throwable) : Function0<String> {

	/**
	 * Lazily builds the log line for a failed order creation.
	 */
	override fun invoke(): String = buildString {
		append("createOrder error=")
		append(error)
	}
}

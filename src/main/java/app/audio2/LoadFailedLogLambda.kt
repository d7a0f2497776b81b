/*
 * Builds the log text for a failed sound load, including the exception.
 */
package app.audio2

class LoadFailedLogLambda(
	private val error: Exception
)
	:
	() -> String
{
	override fun invoke(): String = StringBuilder("load sound failed: ")
		.append(error)
		.toString()
}

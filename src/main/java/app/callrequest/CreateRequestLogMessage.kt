/*
 * Builds the debug text logged on creation, for example "createCallRequest repo type=2 priority=1
 * targetChannel=null"; a null channel prints as null.
 */
package app.callrequest

class CreateRequestLogMessage(
	private val type: Int,
	private val priority: Int,
	private val targetChannel: Int?
): () -> String {
	override fun invoke(): String {
		return StringBuilder("createCallRequest repo type=").append(type).append(" priority=").append(
			priority
		).append(" targetChannel=")
			.append(targetChannel).toString()
	}
}

package app.callrequest

import unnamed.LogBuilder

class CreateRequestLogMessage(
	private val type: Int,
	private val priority: Int,
	private val targetChannel: Int?
): () -> String {
	override fun invoke(): String {
		// Example output: "createCallRequest repo type=2 priority=1 targetChannel=null".
		return LogBuilder.start("createCallRequest repo type=").append(type).append(" priority=").append(
			priority
		).append(" targetChannel=")
			.append(targetChannel).toString()
	}
}

package app.di2

import app.messages2.SendTextMessageUseCase
import org.koin.core.scope.Scope

/**
 * Sends the given text as a new message: receiver id 0, no group and not read. The use
 * case is looked up on every call.
 */
internal class TextSubmitHandler(
    private val scope: Scope,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Resolved per invocation, so the current scope binding is always used.
        scope.get<SendTextMessageUseCase>(SendTextMessageUseCase::class, null, null)
            .execute(
                SendTextMessageUseCase.SendTextParams(
                    text = text,
                    receiverId = 0,
                    groupId = -1,
                    isRead = false,
                )
            )
            .subscribe()
    }
}

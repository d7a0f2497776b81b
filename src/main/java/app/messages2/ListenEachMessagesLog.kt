package app.messages2

import unnamed.LogBuilder

class ListenEachMessagesLog(
    private val useCase: LoadAndRefreshUseCase
) : Function0<String> {
    /**
     * Reports the repository's identity hash so logs can tell instances apart.
     */
    override fun invoke(): String {
        val hashCode = useCase.repository.hashCode()
        return LogBuilder.create("DBG ListenEachMessagesUseCase rh=").append(hashCode).toString()
    }
}

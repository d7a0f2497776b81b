/*
 * Produces a debug line with the hash code of the use case's repository, read at each invoke.
 */
package app.messages2

class ListenEachMessagesLog(
    private val useCase: LoadAndRefreshUseCase
) : Function0<String> {
    override fun invoke(): String {
        val hashCode = useCase.repository.hashCode()
        return StringBuilder("DBG ListenEachMessagesUseCase rh=").append(hashCode).toString()
    }
}

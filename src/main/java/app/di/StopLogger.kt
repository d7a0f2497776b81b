/*
 * Builds the stop log message, which identifies the owner by its hashCode.
 */
package app.di

class StopLogger(private val owner: ServiceManagerImpl) : () -> String {
    override fun invoke(): String =
        StringBuilder("=> stop(@")
            .append(owner.hashCode())
            .append(')')
            .toString()
}

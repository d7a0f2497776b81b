package app.di

import unnamed.LogBuilder

/**
 * Logs a stop request with the owner's hashCode in parentheses.
 */
class StopLogger(private val owner: ServiceManagerImpl) : () -> String {
    override fun invoke(): String =
        LogBuilder.create("=> stop(@")
            .append(owner.hashCode())
            .append(')')
            .toString()
}

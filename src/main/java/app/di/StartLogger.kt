package app.di

import unnamed.LogBuilder

/**
 * Logs start completion, tagging the owner's hashCode to tell instances apart.
 */
class StartLogger(private val owner: ServiceManagerImpl) : () -> String {
    override fun invoke(): String =
        LogBuilder.create("<=start @")
            .append(owner.hashCode())
            .toString()
}

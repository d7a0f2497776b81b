/*
 * Builds the end-of-start log message, which identifies the owner by its hashCode.
 */
package app.di

class StartLogger(private val owner: ServiceManagerImpl) : () -> String {
    override fun invoke(): String =
        StringBuilder("<=start @")
            .append(owner.hashCode())
            .toString()
}

package app.workgroups

class WorkgroupsErrorMessage(
    private val error: Throwable
) : () -> Any {
    /**
     * Builds the warning text lazily, only when the logger asks for it.
     */
    override fun invoke(): Any {
        val builder = StringBuilder("error getting workgroups: ")
        // completes the message with details of the error
        return com.google.android.material.internal.ThrowableFormatter.format(error, builder)
    }
}

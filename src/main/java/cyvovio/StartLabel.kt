package cyvovio

/**
 * Lambda label for the start operation.
 */
internal object StartLabel : Function0<String> {
    /**
     * Fixed label passed to handleError for failures of the start operation.
     */
    override fun invoke(): String = "start"
}

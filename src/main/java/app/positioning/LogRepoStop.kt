package app.positioning

/**
 * Log message supplier for stopping the indoor positions repository.
 */
object LogRepoStop : () -> String {
    override fun invoke(): String = "stop positions repository"
}

package alerts

/**
 * Lazy debug message for the overlay request.
 */
internal object OverlayPermissionLog : () -> Any {
    override fun invoke(): Any = "requestOverlayPermission"
}

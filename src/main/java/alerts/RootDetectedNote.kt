package alerts

/**
 * Lazy debug message, built only when the logger asks for it.
 */
internal object RootDetectedNote : () -> Any {
    override fun invoke(): Any = "applicationSetup. seems the device is rooted. ignore check !!!"
}

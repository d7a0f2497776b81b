package alerts

/**
 * Lazy debug message for the Superuser.apk check.
 */
internal object RootSuperuserLog : () -> Any {
    override fun invoke(): Any = "isRooted root=true, Superuser.apk"
}

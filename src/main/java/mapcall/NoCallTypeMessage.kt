package mapcall

/** Log message: the map selection call was asked for with no call type chosen. */
object NoCallTypeMessage : () -> String {
    override fun invoke(): String = "start call failed: no call type"
}

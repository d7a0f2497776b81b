package devices

/**
 * Device model lists the login screen checks Build.MODEL against.
 */
object DeviceModels {
    /**
     * Zebra models that have no EMDK service, so no barcode scanner is opened on them; TC77 is
     * left out by the login screen on its own. No such model is known to this build.
     */
    @JvmField
    val WITHOUT_EMDK: Array<String> = arrayOf()
}

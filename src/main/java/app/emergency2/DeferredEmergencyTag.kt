package app.emergency2

private object DeferredEmergencyTag : () -> String {
    /**
     * Fixed tag for deferred emergency start.
     */
    override fun invoke(): String = "startDeferredEmergency"
}

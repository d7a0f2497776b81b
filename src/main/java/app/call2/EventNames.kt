package app.call2

/**
 * The signal names one kind of call (FDX, PTV, PTVM) sends to the other side; each kind binds its
 * own set under a Koin qualifier. A name that kind does not use is an empty string.
 */
interface EventNames {
    fun ringingEvent(): String
    fun missedCallEvent(): String
    fun sendCallEvent(): String
    fun sendCallDirectEvent(): String
    fun cancelCallEvent(): String
    fun receiveCallEvent(): String
    fun pingEvent(): String
    fun pongEvent(): String
    /** The busy reply to a call that cannot be taken now. */
    fun cancelFdxEvent(): String
    /** The same busy reply ([cancelFdxEvent]), as the video call names it. */
    fun stopBusyType(): String = cancelFdxEvent()
    fun rejectEvent(): String
    fun cancelFdxRingingEvent(): String
    fun pttOnEvent(): String
    fun pttOffEvent(): String
    fun micOnEvent(): String
    fun micOffEvent(): String
    fun cameraOnEvent(): String
    fun cameraOffEvent(): String
}

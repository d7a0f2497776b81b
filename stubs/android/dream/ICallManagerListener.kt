package android.dream

/**
 * Stand-in for ICallManagerListener of the radio framework of the device maker (android.dsp / android.dream system services, which cannot be had here): only the members the vendor SDK calls; there is no radio behind it, so it answers with empty values.
 */
interface ICallManagerListener {
}

package volume

/**
 * The volume profile VolumeControlActivity edits: the minimum volumes at startup or the fixed
 * volumes during a call.
 */
enum class VolumeType {
    MIN_STARTUP,
    FIXED_CALL,
}

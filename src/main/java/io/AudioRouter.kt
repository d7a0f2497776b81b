package io

/**
 * Told by E2eeState when sending voice encrypted is switched on or off.
 */
interface AudioRouter {
    fun onEncryptionChanged(encrypting: Boolean)
}

/*
 * Positioning failure for Bluetooth being off, with no title or message resources.
 */
package app.indoor

class BluetoothOffError : PositioningError()

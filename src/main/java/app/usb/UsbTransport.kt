/*
 * Contract for attaching a USB transport to an Android context and detaching it again.
 */
package app.usb

import android.content.Context

interface UsbTransport {
    fun attach(context: Context)

    fun detach()
}

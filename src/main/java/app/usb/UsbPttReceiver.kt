/*
 * Handles USB broadcasts for UsbPttDevice. A permission result opens the granted device, and a
 * detach clears the device's connected flag. An attach of one of the two accepted vendor/product
 * pairs sets the device and opens it, first requesting permission when it is missing. The receiver
 * works directly on UsbPttDevice's public fields and openDevice, so attach must already have set
 * usbManager and context.
 */
package app.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import app.analytics.AutoTagLogger

class UsbPttReceiver(private val ptt: UsbPttDevice) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // May be null; the branches that use it check it first.
        val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)

        AutoTagLogger.debug {
            "onReceive intent=$intent"
        }
        when (intent.action) {
            "android.hardware.usb.host" -> {
                // The PendingIntent below broadcasts this action, so this branch gets the
                // permission result. The device is opened only when the flag, a non-null device
                // and hasPermission all agree.
                val isGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)

                AutoTagLogger.debug {
                    "onReceive granted=$isGranted"
                }
                if (isGranted && usbDevice != null && ptt.usbManager?.hasPermission(usbDevice) == true) {
                    ptt.device = usbDevice
                    ptt.openDevice()
                } else {
                    AutoTagLogger.error {
                        "onReceive not granted usb permission"
                    }
                }
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                AutoTagLogger.debug {
                    "onReceive detached"
                }
                // Only the flag is cleared; device, connection and thread stay set.
                ptt.connected = false
            }

            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                AutoTagLogger.debug {
                    "onReceive attached usb=${ptt.usbManager?.hashCode()} device=${usbDevice?.hashCode()}"
                }
                // Attach handling runs only on Android 10 (API 29) and later; earlier versions
                // ignore this broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && usbDevice != null) {
                    try {
                        val vendorId = usbDevice.vendorId
                        val productId = usbDevice.productId
                        // The same two vendor/product pairs as enumerateDevice are accepted here.
                        if ((vendorId != 4251 || productId != 37376) && (vendorId != 6421 || productId != 37725)) {
                            return
                        }
                        val manager = ptt.usbManager
                        // A null manager takes the same path as a device that already has
                        // permission.
                        if (manager == null || manager.hasPermission(usbDevice)) {
                            AutoTagLogger.debug {
                                "onReceive attached device"
                            }
                            ptt.device = usbDevice
                        } else {
                            AutoTagLogger.debug {
                                "onReceive attached request permission"
                            }
                            // FLAG_MUTABLE lets the system add the device and
                            // EXTRA_PERMISSION_GRANTED extras to the broadcast, and setPackage
                            // keeps the broadcast inside this app.
                            val pendingIntent = PendingIntent.getBroadcast(
                                ptt.context,
                                0,
                                Intent("android.hardware.usb.host").setPackage(context.packageName),
                                PendingIntent.FLAG_MUTABLE,
                            )
                            manager.requestPermission(usbDevice, pendingIntent)
                        }

                        // Runs whether or not permission was already held or was just requested.
                        // openDevice only logs missing permission, and any exception it throws is
                        // logged here.
                        try {
                            AutoTagLogger.error {
                                "onReceive attached device ignore permission"
                            }

                            ptt.device = usbDevice
                            ptt.openDevice()
                        } catch (e: Exception) {
                            AutoTagLogger.error {
                                "onReceive attached failed: $e"
                            }
                        }
                    } catch (e: SecurityException) {
                        // Catches SecurityException from reading the ids or requesting permission;
                        // other exception types thrown outside the inner try are not caught here.
                        AutoTagLogger.error {
                            "onReceive failed: ${e.message}"
                        }
                    }
                }
            }
        }
    }
}

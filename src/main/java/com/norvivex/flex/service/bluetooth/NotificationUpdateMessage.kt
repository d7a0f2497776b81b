/*
 * Reads the shared ref's element when invoked, so the log shows the name held at logging time.
 */
package com.norvivex.flex.service.bluetooth

import kotlin.jvm.internal.Ref

private class NotificationUpdateMessage(private val deviceName: Ref.ObjectRef<String>) : () -> String {
    override fun invoke() = "notificationUpdate ${deviceName.element}"
}

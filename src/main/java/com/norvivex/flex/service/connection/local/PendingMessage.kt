/*
 * Holds a message, its owner and its sender; running it does nothing.
 */
package com.norvivex.flex.service.connection.local

import java.net.InetAddress

class PendingMessage(val owner: LocalProtocol, val message: Local.Header, val from: InetAddress) : Runnable {
    override fun run() {

    }
}

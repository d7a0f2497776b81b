/*
 * Builds a log line for a posted command with its allComplete flag, and reads the queue size at
 * invoke time.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

class CommandQueuePost(private val cmd: EmeritGattCallback.CommandQueue.Command, private val allComplete: Boolean, private val commandQueue: EmeritGattCallback.CommandQueue) : () -> String {

    override fun invoke() : String {
        return "post cmd=$cmd allComplete=$allComplete queue=${commandQueue.queue.size}"
    }

}

/*
 * Builds a log line for a completed command, reading the queue's size when invoked rather than
 * when the object is constructed.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

class CommandQueueComplete(private val cmd: EmeritGattCallback.CommandQueue.Command, private val commandQueue: EmeritGattCallback.CommandQueue) : () -> String {

    override fun invoke() : String {
        return "complete cmd=$cmd queue=${commandQueue.queue.size}"
    }

}

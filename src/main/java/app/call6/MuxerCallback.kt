/*
 * Callback with two hooks, one for muxer start and one for stop.
 */
package app.call6

interface MuxerCallback {

    fun onStart()

    fun onStop()
}

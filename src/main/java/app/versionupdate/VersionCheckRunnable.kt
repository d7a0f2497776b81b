/*
 * Polls for a new version once an hour while the updater stays connected, on the thread that
 * ManagerReadyHandler starts.
 */
package app.versionupdate

class VersionCheckRunnable(private val updater: VersionChecker) : Runnable {

    override fun run() {
        while (updater.connected) {
            //if we've been interrupted bail
            if (Thread.interrupted()) break
            updater.fetchVersion()
            try {
                // A notify on this instance ends the wait early, while an interrupt ends the loop.
                synchronized (this) {
                    (this as Object).wait(1000 * 60 * 60.toLong())
                }
            }
            catch (e: InterruptedException) {
                break
            }
        }
    }
}

/*
 * Boolean callback that ignores its argument and runs the owner's scheduledRelease.
 */
package app.ptt4

class ScheduledReleaseCallback(val owner: PttManagerImpl) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.owner.scheduledRelease.run()
    }

}

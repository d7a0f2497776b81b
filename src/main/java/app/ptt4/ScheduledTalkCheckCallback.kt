/*
 * Boolean callback that ignores its argument and runs the owner's scheduledTalkCheck.
 */
package app.ptt4

class ScheduledTalkCheckCallback(val owner: PttManagerImpl) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.owner.scheduledTalkCheck.run()
    }

}

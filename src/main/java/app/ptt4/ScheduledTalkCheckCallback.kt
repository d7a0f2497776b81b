package app.ptt4

/**
 * Ignores its Boolean argument and always runs owner.scheduledTalkCheck.
 */
class ScheduledTalkCheckCallback(val owner: PttManagerImpl) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        this.owner.scheduledTalkCheck.run()
    }

}

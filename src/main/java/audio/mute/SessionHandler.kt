package audio.mute

internal class SessionHandler(private val uc: IntentFlags) : Function1<fq.b_2?, Unit> {
    /**
     * Registers on subscribe; the disposable itself is not used.
     */
    override fun invoke(disposable: fq.b_2?) {
        uc.register()
    }
}

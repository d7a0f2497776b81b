package app.update

class InitConnectedLog(val state: UpdateViewModel) : () -> String {
    /**
     * Logs the isServiceStarted() result under the name connected.
     */
    override fun invoke() = "=>init connected=${state.isServiceStarted()}"
}

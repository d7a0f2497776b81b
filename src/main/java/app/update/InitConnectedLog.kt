package app.update

class InitConnectedLog(val state: UpdateViewModel) : () -> String {
    /**
     * Logs the isForceInstall() result under the name connected.
     */
    override fun invoke() = "=>init connected=${state.isForceInstall()}"
}

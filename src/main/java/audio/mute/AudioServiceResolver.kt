package audio.mute

import app.receiver.CellSignalMonitor

/**
 * Resolved the same way as SettingsResolver: owner scope first, else the container root.
 */
internal class AudioServiceResolver(private val owner: ks.a_2) : Function0<CellSignalMonitor> {

    override fun invoke(): CellSignalMonitor {
        val scope = if (owner is ks.b_2) {
            owner.y()
        } else {
            owner.getKoin().a.d
        }
        val instance: CellSignalMonitor = scope.b(CellSignalMonitor::class, null, null)
        return instance
    }
}

package app.migration

import app.presets.ui.PresetSyncUseCase
import io.reactivex.functions.Action

/**
 * Dispose action of a use case's stream: releases the source subscription the use case keeps.
 * [kind] tells the call sites apart (the preset-sync use case passes 1).
 */
class ActionAdapter(
    private val owner: PresetSyncUseCase,
    private val kind: Int
) : Action {

    override fun run() {
        owner.disposable?.dispose()
    }
}

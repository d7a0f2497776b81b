package app.migration

import app.presets.ui.PresetSyncUseCase
import io.reactivex.disposables.Disposable

/** The source subscription [PresetSyncUseCase] keeps, under the name [MigrationAction] disposes it by. */
internal val PresetSyncUseCase.disposer: Disposable
    get() = disposable!!

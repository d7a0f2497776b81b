package app.accounts.dialog

import android.content.Context
import app.alert.AlertService
import app.alert.CommunicationPresetType
import org.koin.core.component.get
import shortcut.preset.CommunicationTypeShortcutPresenter

/*
 * The preset-creation banner (CommunicationTypeShortcutPresenter) under the names ModelClickListener's
 * preset kind reads.
 */

/** Whether the current user may use this communication type (the banner's selected state). */
internal val CommunicationTypeShortcutPresenter.enabled: Boolean
    get() = selected

/** The position the new preset takes, when the banner list has handed one over. */
internal val CommunicationTypeShortcutPresenter.indexProvider: (() -> Int)?
    get() = positionProvider

/** The communication type of the preset to create. */
internal val CommunicationTypeShortcutPresenter.presetId: CommunicationPresetType
    get() = communicationType

/** The AlertService the banner follows its state from (the same Koin definition it injects). */
internal fun CommunicationTypeShortcutPresenter.presetManager(): AlertService = get()

/** Opens the preset creator for [type] at [position] ([AlertService.dismissAlert]). */
internal fun AlertService.activatePreset(context: Context, type: CommunicationPresetType, position: Int) =
    dismissAlert(context, type, position)

package app.talnodex

import com.norvivex.flex.AppSettings2
import com.norvivex.flex.SettingsStore
import org.koin.core.context.GlobalContext

/**
 * RenraRexFeature.onInit reads the hot-buttons switch through its AppSettings2 lookup; AppSettings2
 * has no such setting, so this reads the same switch the main view model and the preferences screen
 * read (SettingsStore.isRenraRexEnabled(false): "hot_buttons", not hidden for a BT device), so the
 * call stays as written.
 */
internal fun AppSettings2.isRenraRexEnabled(): Boolean =
    GlobalContext.get().get<SettingsStore>().isRenraRexEnabled(false)

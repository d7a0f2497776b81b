package app.accounts.dialog

import android.widget.AutoCompleteTextView
import androidx.lifecycle.MutableLiveData
import app.config.flags.ConfigStore
import app.debugconfig.DebugServerConfigFragment
import app.debugconfig.ServerConfigViewModel
import app.di.AppComponentHolder
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding

/** The field-name input of the "read field" row (the request input of the debug config screen). */
internal val FragmentDebugServerConfigBinding.fieldNameInput: AutoCompleteTextView
    get() = requestFieldInput

/** The fragment's view model, under the call name MultiClickListener kind 1 uses. */
internal fun DebugServerConfigFragment.viewModel(): ServerConfigViewModel = viewModel

/** The screen's status line (statusMessage), where kind 1 shows the read value or the input error. */
internal val ServerConfigViewModel.message: MutableLiveData<String>
    get() = statusMessage

/** The server config the view model reads from (the app's ConfigStore module). */
internal val ServerConfigViewModel.config: ConfigStore
    get() = AppComponentHolder.getModule(ConfigStore::class.java)

/** A server config value by field name, or null when the server did not send it. */
internal fun ConfigStore.findValue(fieldName: String): String? = getValueOrNull(fieldName)

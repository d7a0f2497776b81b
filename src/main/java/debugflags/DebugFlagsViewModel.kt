package debugflags

import androidx.lifecycle.MutableLiveData
import app.config.flags.ConfigStore
import app.diff2.BaseViewModel

/**
 * The debug tools' flags: reads one boolean flag of the server config by name (null: the server
 * sent no such key).
 */
class DebugFlagsViewModel(private val configStore: ConfigStore) : BaseViewModel() {

    val flagValue = MutableLiveData<Boolean?>()

    fun requestFlag(key: String) {
        flagValue.postValue(configStore.readFlag(key))
    }
}

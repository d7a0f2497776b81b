/*
 * Backs the debug config screen by reading one value from the config store and uploading one name
 * and value pair, both on the io scheduler. Results reach the screen only through the two LiveData
 * fields. They are written with postValue because the work finishes off the main thread.
 */
package app.debugconfig

import androidx.lifecycle.MutableLiveData
import com.norvivex.flex.AppSettings
import app.config.flags.ConfigStore
import connection.ConnectionApi
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ServerConfigViewModel(
    private val serverConfigManager: ConfigStore,
    @JvmField
    val connectionManager: ConnectionApi,
    private val schedulerProvider: SchedulerProvider?
) : BaseViewModel() {

    val receivedFieldValue = MutableLiveData<String>()
    val statusMessage = MutableLiveData<String>()

    // Values of the String constants in AppSettings whose names start with "S_"
    val serverFieldNames: ArrayList<String> = AppSettings::class.java.fields
        .filter {
            it.type == String::class.java && it.name.startsWith("S_")
        }
        .mapTo(ArrayList()) {
            it.get(AppSettings) as String
        }

    fun requestServerConfig(fieldName: String) {
        // Errors go to ErrorReporter, not to either LiveData, so a failed read leaves the result
        // text unchanged.
        Single.fromCallable { serverConfigManager.getValueOrNull(fieldName) }
            .subscribeOn(Schedulers.io())
            .subscribe({ receivedFieldValue.postValue(it) }, ErrorReporter)
    }

    fun postConfigToServer(fieldName: String, fieldValue: String) {
        // On completion, ConfigTask with kind 0 posts "Config uploaded" to statusMessage, and on
        // error UploadErrorHandler posts the failure text.
        Completable.fromCallable(ServerRecordCallable(fieldName, fieldValue, this))
            .subscribeOn(Schedulers.io())
            .subscribe(ConfigTask(0, this), UploadErrorHandler(this))
    }

    /** The schedulers the debug screen's post button runs the upload on. */
    val preferences: SchedulerProvider
        get() = schedulerProvider!!
}

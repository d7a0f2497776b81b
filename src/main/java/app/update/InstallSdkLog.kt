/*
 * Reports the device SDK level and whether the file exists at invoke time.
 */
package app.update

import android.os.Build
import java.io.File

class InstallSdkLog(val file: File) : () -> String {
    override fun invoke() = "install sdk=${Build.VERSION.SDK_INT} exist=${file.exists()}"
}

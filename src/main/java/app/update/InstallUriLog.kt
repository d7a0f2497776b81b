/*
 * Log line with the file URI built from the file path when invoked.
 */
package app.update

import android.net.Uri
import java.io.File

class InstallUriLog(val file: File) : () -> String {
    override fun invoke() = "uri=${Uri.fromFile(file)}"
}

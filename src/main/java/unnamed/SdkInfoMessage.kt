package unnamed

import android.os.Build

//  Lazy log message describing SDK version and flavor
object SdkInfoMessage : () -> String {
    /**
     * Evaluated only when the debug log is actually built.
     */
    override fun invoke(): String = "init sdk=" + Build.VERSION.SDK_INT + " flavor=sample"
}

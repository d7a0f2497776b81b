package app.ui.support

import android.os.Build

/**
 * True where apps ask for dangerous permissions at run time (Android 6 and later); before that
 * they are granted at install, so there is no permission flow to show a disclosure for.
 */
fun isPermissionFlowEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

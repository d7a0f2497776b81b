/*
 * Provides a top-level helper that looks up a string resource through the context's resources,
 * seen by Java as ResourceStrings.
 */
@file:JvmName("ResourceStrings")

package app.connection2

import android.content.Context
import androidx.annotation.StringRes

fun getString2(context: Context, @StringRes resId: Int): String {
    return context.resources.getString(resId)
}

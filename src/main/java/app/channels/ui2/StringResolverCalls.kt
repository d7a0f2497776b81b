package app.channels.ui2

import androidx.annotation.StringRes
import app.util.StringResolver

/** [StringResolver.format] under the Context name the list mappers call it by. */
fun StringResolver.getString(@StringRes resId: Int, vararg args: Any?): String = format(resId, *args)

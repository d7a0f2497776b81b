package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda
import unnamed.LogBuilder

/**
 * Builds the preference change log text lazily; a null key is still logged.
 */
class PreferenceChangedLog(
    val key: String?
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
        LogBuilder.of("onSharedPreferenceChanged key=").append(key).toString()
}

/*
 * Stateless singleton returning the fixed text "onCreate isHWIntents" on every invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogOnCreateHwIntents : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "onCreate isHWIntents"
}

/*
 * Stateless singleton returning the fixed text "<=onCreate" on every invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogOnCreateExit : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "<=onCreate"
}

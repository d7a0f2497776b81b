/*
 * Stateless singleton that returns the fixed text "onCreate useBlueParrott" on each invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogOnCreateBlueParrott : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "onCreate useBlueParrott"
}

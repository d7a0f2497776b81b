/*
 * Stateless singleton returning the fixed text "registerBlueParrott" on every invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogRegisterBlueParrott : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "registerBlueParrott"
}

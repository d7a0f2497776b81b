/*
 * Resolves UsbTransport from Koin on each invoke, with no qualifier or parameters. A
 * KoinScopeComponent uses its own scope; any other component uses the root scope of its Koin
 * instance.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.usb.UsbTransport

class ResolveUsbTransportLambda(
    val component: KoinComponent
) : Lambda<UsbTransport>(0), Function0<UsbTransport> {
    override operator fun invoke(): UsbTransport =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<UsbTransport>(UsbTransport::class, null, null)
}

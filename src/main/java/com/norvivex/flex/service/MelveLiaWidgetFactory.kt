package com.norvivex.flex.service

import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager
import kotlin.jvm.internal.Lambda

/**
 * Stateless factory that makes a new MelveLiaManager on every invoke.
 */
object MelveLiaWidgetFactory : Lambda<MelveLiaManager>(0), Function0<MelveLiaManager> {
    override operator fun invoke(): MelveLiaManager = MelveLiaManager()
}

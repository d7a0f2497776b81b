package app.dispatch

import io.sentry.ISpan
import io.sentry.android.core.ActivityLifecycleIntegration

/**
 * The integration's first-frame step for an activity (its own onFirstFrameDrawn(ttfdSpan, ttidSpan):
 * finishes the time-to-initial-display span), under the name [ActionRunnable] calls it by. The
 * library keeps that method private, so it is reached through reflection.
 */
internal fun ActivityLifecycleIntegration.k(ttfdSpan: ISpan?, ttidSpan: ISpan?) {
    val step = ActivityLifecycleIntegration::class.java
        .getDeclaredMethod("onFirstFrameDrawn", ISpan::class.java, ISpan::class.java)
    step.isAccessible = true
    step.invoke(this, ttfdSpan, ttidSpan)
}

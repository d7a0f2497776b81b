package app.chat2

import er.a_2
import er.b2_2
import er.c0_2
import er.e2_2
import er.e_2
import er.g2_2
import er.h0_2
import er.h1_2
import er.j0_2
import er.l1_2
import er.q0_2
import er.q1_2
import er.r1_2
import er.u0_2
import er.w_2
import er.z0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.locks.LockSupport

/**
 * Returns a fresh array of the same length, so later writes to either side do not affect the
 * other; null stays null.
 */
fun copyBytes(bytes: ByteArray?): ByteArray? {
    if (bytes == null)
        return null
    val copy = ByteArray(bytes.size)
    System.arraycopy(bytes, 0, copy, 0, bytes.size)
    return copy
}

/**
 * With LAZY start the coroutine is created but not run until started; any other mode begins at
 * once.
 */
fun async(
    coroutineScope: h0_2,
    context: CoroutineContext = EmptyCoroutineContext,
    start: j0_2 = j0_2.DEFAULT,
    block: Function2<h0_2, Continuation<Unit>, Any?>
): l1_2 {
    val newContext = c0_2.c(coroutineScope, context)
    val coroutine: a_2<Unit> = if (start == j0_2.LAZY) r1_2(newContext, block) else b2_2(newContext, true)
    coroutine.y0(start, coroutine, block)
    return coroutine
}

fun <T> runBlocking(
    block: Function2<h0_2, Continuation<T>, Any?>
): T {
    val key = ContinuationInterceptor.Key

    val currentThread = Thread.currentThread()

    // An event loop for the blocking thread is created only when the context has no dispatcher,
    // which holds for the empty context used here.
    val eventLoop: z0_2? =
        if (EmptyCoroutineContext[key] == null) e2_2.a() else null

    val c: CoroutineContext = c0_2.a(EmptyCoroutineContext, eventLoop, true);
    val newCoroutineContext: CoroutineContext
    // A default dispatcher is added only when the combined context still lacks an interceptor and
    // is not already that dispatcher.
    if (c !== u0_2.a && c[key] == null)
        newCoroutineContext = c + u0_2.a
    else newCoroutineContext = c;

    val e = e_2<T>(newCoroutineContext, currentThread, eventLoop);

    e.y0(j0_2.DEFAULT, e, block);

    val _eventLoop = e.e;

    if (_eventLoop != null) {
        // Registered with the event loop before parking; the matching release in the finally block
        // keeps the count balanced even if the wait throws.
        _eventLoop.W(false)
    }

    try {
        // Park the thread until the coroutine leaves its incomplete state
        while (true) {
            // Interruption cancels the coroutine with the same exception that is then rethrown, so
            // the caller sees the interrupt.
            val interrupted = Thread.interrupted();
            if (interrupted) {
                val interrupted1 = InterruptedException();
                e.M(interrupted1);
                throw interrupted1;
            } else {
                val e2 = e.e;

                // Without an event loop, or with nothing scheduled, parking waits until unparked.
                val timeout = e2?.Y() ?: Long.MAX_VALUE

                val state = e.b0();
                if (state is h1_2) {
                    LockSupport.parkNanos(e, timeout);
                } else
                    break; // while
            }
        }
    } finally {
        val _eventLoop2 = e.e
        if (_eventLoop2 != null) {
            _eventLoop2.T(false)
        }
    }

    // A failed completion is rethrown to the caller instead of being returned as a value.
    val state = q1_2.a(e.b0());
    if (state is w_2) {
        throw state.a;
    } else
        return state as T
}

suspend fun <T> withContext(
    context: CoroutineContext, block: Function2<h0_2, Continuation<T>, Any?>
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldContext = continuation.context
    // Only a context with no copyable elements is simply added; otherwise the elements are merged
    // through the helper.
    val newContext = if (!c0_2.b(context)) oldContext + context else c0_2.a(oldContext, context, false)
    y1.h_2.d(newContext)
    // Same context: the block runs in place with no dispatch.
    if (newContext === oldContext) {
        val coroutine = jr.u_2<T>(newContext, continuation)
        kr.b_2.a(coroutine, coroutine, block)
    } else if (newContext[ContinuationInterceptor.Key] != oldContext[ContinuationInterceptor.Key]) {
        val coroutine = q0_2<T>(newContext, continuation)
        kr.a_2.a(block, coroutine, coroutine)
        // Mark the coroutine as suspended unless it has already resumed
        var suspended = false
        val decision = q0_2.e
        // Decision states: 0 undecided, 1 suspended, 2 resumed. Losing the race to 2 means the
        // result is ready and returned directly.
        while (true) {
            val current = decision.get(coroutine)
            if (current != 0) {
                if (current != 2) throw IllegalStateException("Already suspended")
                break
            }
            if (q0_2.e.compareAndSet(coroutine, 0, 1)) {
                suspended = true
                break
            }
        }
        if (suspended) {
            COROUTINE_SUSPENDED
        } else {
            val state = q1_2.a(coroutine.b0())
            if (state is w_2) throw state.a
            state
        }
    } else {
        // Same dispatcher with other elements: the thread context is swapped for the block and
        // restored in finally, even on failure.
        val coroutine = g2_2<T>(newContext, continuation)
        val coroutineContext = coroutine.c
        val oldValue = jr.d0_2.c(coroutineContext, null)
        try {
            kr.b_2.a(coroutine, coroutine, block)
        } finally {
            jr.d0_2.a(coroutineContext, oldValue)
        }
    }
}

/**
 * Tag made of the class-derived name, "@" and the hash code, for example "Foo@12345".
 */
fun Any.objectTag(): String =
    ts.a_2.a(javaClass.kotlin) + "@" + hashCode()

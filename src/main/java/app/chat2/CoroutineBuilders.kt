package app.chat2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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
    coroutineScope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launch(context, start, block)

/**
 * Runs the block on an event loop of the calling thread and parks the thread until it completes;
 * a failed completion is rethrown to the caller.
 */
fun <T> runBlocking(
    block: suspend CoroutineScope.() -> T
): T = kotlinx.coroutines.runBlocking(EmptyCoroutineContext, block)

/**
 * Same context: the block runs in place with no dispatch; another dispatcher: the block is
 * dispatched there and the caller suspends until it completes.
 */
suspend fun <T> withContext(
    context: CoroutineContext, block: suspend CoroutineScope.() -> T
): T = kotlinx.coroutines.withContext(context, block)

/**
 * Tag made of the class-derived name, "@" and the hash code, for example "Foo@12345".
 */
fun Any.objectTag(): String =
    javaClass.kotlin.simpleName + "@" + hashCode()

/*
 * Fold step that rebuilds a coroutine context one element at a time, adding each element to the
 * accumulated context.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlin.jvm.functions.Function2;

public final class ContextFolder implements Function2 {
    public static final ContextFolder INSTANCE = new ContextFolder();

    @Override
    public final Object invoke(Object accumulated, Object next) {
        CoroutineContext acc = (CoroutineContext) accumulated;
        CoroutineContext.Element element = (CoroutineContext.Element) next;

        // A copyable element is added as its copyForChild() result instead of itself, so the
        // rebuilt context holds the child copy; all other elements are added unchanged.
        if (element instanceof CopyableThreadContextElement) {
            return acc.plus(((CopyableThreadContextElement) element).copyForChild());
        } else {
            return acc.plus(element);
        }
    }
}

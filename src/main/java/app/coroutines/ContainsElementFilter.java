/*
 * Fold step over coroutine context elements that reports whether any element is a
 * CopyableThreadContextElement, ORing the Boolean accumulator with each element's check.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlin.jvm.functions.Function2;

public final class ContainsElementFilter implements Function2 {
    public static final ContainsElementFilter INSTANCE = new ContainsElementFilter();

    @Override
    public final Object invoke(Object accumulated, Object next) {
        boolean containsElement = (Boolean) accumulated;
        CoroutineContext.Element it = (CoroutineContext.Element) next;
        // Once the accumulator is true it stays true for every later element.
        return containsElement || it instanceof CopyableThreadContextElement;
    }
}

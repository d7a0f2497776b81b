/*
 * Maps a context element to itself when it is a CallFilterAudio and to null otherwise, so it works
 * as a typed filter.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ElementCast implements Function1 {
    public static final ElementCast INSTANCE = new ElementCast();

    @Override
    public final Object invoke(Object value) {
        CoroutineContext.Element element = (CoroutineContext.Element) value;
        return element instanceof CallFilterAudio ? (CallFilterAudio)element : null;
    }
}

/*
 * Adapts a one-argument Throwable handler to a three-argument callback: only the first argument is
 * passed on, cast to Throwable, and Unit is returned.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ExceptionHandlerAdapter implements Function3 {
    public final Function1 handler;

    public ExceptionHandlerAdapter(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {

        this.handler.invoke((Throwable)cause);
        return Unit.INSTANCE;
    }
}

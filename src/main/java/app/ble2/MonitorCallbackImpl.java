/*
 * Concrete MonitorCallbackL bound to a dispatcher; it adds no behaviour of its own.
 */
package app.ble2;

public final class MonitorCallbackImpl extends MonitorCallbackL {

    public MonitorCallbackImpl(EventDispatcher2 scanner) {
        super(scanner);
    }
}

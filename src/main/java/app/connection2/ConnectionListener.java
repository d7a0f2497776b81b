/*
 * Callbacks for a connection opening, closing, and being rejected with a reject type.
 */
package app.connection2;

import com.norvivex.flex.NorvivexProto;

public interface ConnectionListener {

    void onOpen();

    void onClose();

    void onReject(NorvivexProto.Reject.RejectType type);

}

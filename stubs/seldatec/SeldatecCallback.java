package seldatec;

/**
 * Stand-in for the Seldatec (Panasonic Toughpad) API listener of the vendor client (cannot be had
 * here): SeldatecApi calls onConnected once the device service is bound.
 */
public interface SeldatecCallback {
    void onConnected();
}

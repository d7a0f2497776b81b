package com.britetia.csmlib;

/**
 * This interface defines the callback method called from CSMServiceProvider with the state of
 * the connection to the CSM Service.
 */
public interface ICSMServiceConnectionListener
{

    /**
     * May be called on a worker thread from get() or on the receiver's thread, never on a fixed
     * thread.
     */
    void onServiceConnectionResult(boolean isConnected);
}

/*
 * Supplies a no-op TFCardManager: listeners are neither stored nor called, and data sent to the
 * card is discarded.
 */
package com.dream.api.manager.common;

import com.dream.api.infc.TFCardListener;
import com.dream.api.infc.TFCardManager;

class TFCardManagerImpl_Default implements TFCardManager {

    public TFCardManagerImpl_Default() {
    }

    @Override
    public void registerListener(TFCardListener listener) {
    }

    @Override
    public void unregisterListener(TFCardListener listener) {
    }

    @Override
    public void sendDatatoTFCard(byte[] message) {
    }

}

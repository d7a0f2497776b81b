/*
 * Call manager with no handling of its own: received broadcasts get only the base class's
 * processing.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;

public class CallManagerImpl_Default extends CallManagerImpl {
    public CallManagerImpl_Default() {
    }

    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
    }
}

/*
 * Declares an id-bearing, clearable listener with a nested callback that reports a saved result's
 * Uri and stroke settings.
 */
package com.norvivex.flex.features.signature;

import android.net.Uri;

public interface SignatureListener {
    int getId();
    interface SaveCallback {
        void onSignatureSaved(int id, Uri uri, boolean isTemp, float strokeWidth, String color, boolean isSigned);
    }

    void clearSignature();
}

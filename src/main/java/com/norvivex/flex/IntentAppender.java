/*
 * Appends the text IntentUtils.intentToString makes from an Intent to the caller's builder, then
 * returns the builder's whole contents, including anything it already held.
 */
package com.norvivex.flex;

import android.content.Intent;

import app.util.IntentUtils;

public final class IntentAppender {

    public static String appendIntent(Intent intent, StringBuilder stringBuilder) {
        stringBuilder.append(IntentUtils.intentToString(intent));
        return stringBuilder.toString();
    }

}

/*
 * A dialog button listener with two shared instances, LOGIN_BUTTON and DEFAULT_BUTTON, which
 * differ only in the kind code given at construction. onClick switches on that code, and no branch
 * does any work.
 */
package com.norvivex.flex.app.main.view;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    private static final int KIND_LOGIN_BUTTON = 0;
    private static final int KIND_DEFAULT_BUTTON = 1;

    public static final DialogButtonClickListener LOGIN_BUTTON = new DialogButtonClickListener(KIND_LOGIN_BUTTON);
    public static final DialogButtonClickListener DEFAULT_BUTTON = new DialogButtonClickListener(KIND_DEFAULT_BUTTON);

    /**
     * The public constructor accepts any int. Values other than KIND_LOGIN_BUTTON and
     * KIND_DEFAULT_BUTTON reach the empty default branch.
     */
    public final int kind;

    public DialogButtonClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither button needs any handling here.
        switch (kind) {
            case KIND_LOGIN_BUTTON:
                break;

            case KIND_DEFAULT_BUTTON:
                break;

            default:
        }
    }

}

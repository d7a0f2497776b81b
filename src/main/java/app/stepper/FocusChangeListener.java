/*
 * When the stepper's input loses focus, this hands that view to Stepper.commitInput; gaining focus
 * does nothing.
 */
package app.stepper;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Stepper stepper;

    public FocusChangeListener(Stepper stepper) {
        this.stepper = stepper;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            Stepper.commitInput(this.stepper, view);
        }
    }
}

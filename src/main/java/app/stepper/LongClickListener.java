/*
 * Long-press handler for the increment and decrement buttons. It clears input focus, sets the
 * stepper's incrementing or decrementing flag according to the view id, and posts the stepper's
 * repeatRunnable to its handler. It returns true for every view, which consumes the press so no
 * click follows.
 */
package app.stepper;

import android.view.View;

import com.norvivex.flex.novatek.R;

public final class LongClickListener implements View.OnLongClickListener {
    public final Stepper stepper;

    @Override
    public final boolean onLongClick(View view) {
        this.stepper.input.clearFocus();
        if (R.id.increment == view.getId()) {
            this.stepper.incrementing = true;
            this.stepper.handler.post(this.stepper.repeatRunnable);
        } else if (R.id.decrement == view.getId()) {
            this.stepper.decrementing = true;
            this.stepper.handler.post(this.stepper.repeatRunnable);
        }
        return true;
    }

    public LongClickListener(Stepper stepper) {
        this.stepper = stepper;
    }
}

/*
 * Click handler for a stepper's buttons. It passes the input view to Stepper.commitInput and gives
 * the input focus if it lacks it. It then calls setValue with the value plus or minus one, chosen
 * by the clicked view's id. Any other id only commits and focuses.
 */
package app.stepper;

import android.view.View;

import com.norvivex.flex.novatek.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final Stepper stepper;

    @Override
    public final void onClick(View view) {
        Stepper.commitInput(this.stepper, this.stepper.input);
        if (!this.stepper.input.hasFocus()) {
            this.stepper.input.requestFocus();
        }
        if (R.id.increment == view.getId()) {
            this.stepper.setValue(this.stepper.value + 1);
        } else if (R.id.decrement == view.getId()) {
            this.stepper.setValue(this.stepper.value - 1);
        }
    }

    public ButtonClickListener(Stepper stepper) {
        this.stepper = stepper;
    }
}

package emergency2;

import android.widget.Toast;

import com.norvivex.flex.novatek.R;

import reactive.IntSubject;
import reactive.Maybe;

/**
 * Subscribing only shows a long toast through the presenter's context; the observer receives no
 * calls.
 */
public final class EmailErrorToastObserver implements Maybe {
    public final EmergencyCallSender presenter;

    public final void subscribe(IntSubject observer) {
        Toast.makeText(this.presenter.context, R.string.panic_call_email_wrong, Toast.LENGTH_LONG).show();
    }

    public EmailErrorToastObserver(EmergencyCallSender emergencyCallSender) {
        this.presenter = emergencyCallSender;
    }
}

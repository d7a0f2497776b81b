/*
 * Observable source whose subscribe ignores the observer and shows a long toast with the
 * panic-call email error text, using the presenter's context. The observer never receives
 * onSubscribe or any other signal.
 */
package emergency2;

import android.widget.Toast;

import com.norvivex.flex.novatek.R;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

public final class EmailErrorToastObserver implements ObservableSource {
    public final EmergencyCallSender presenter;

    public final void subscribe(Observer observer) {
        Toast.makeText(this.presenter.context, R.string.panic_call_email_wrong, Toast.LENGTH_LONG).show();
    }

    public EmailErrorToastObserver(EmergencyCallSender emergencyCallSender) {
        this.presenter = emergencyCallSender;
    }
}

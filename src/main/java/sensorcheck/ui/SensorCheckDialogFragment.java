/*
 * Dialog that walks the user through sensor check steps and shows each test's progress and
 * outcome. onCreateView must run first, because it binds the views that every show method writes
 * to. onResume registers a PresenterAttachListener with the activity's featureLoader, and onPause
 * detaches the presenter field. showResult calls showProgress first to reset the status area, then
 * calls showStatus for finished tests. showStep, showProgress and showResult print exceptions
 * instead of throwing them.
 */
package sensorcheck.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult;
import com.norvivex.flex.novatek.R;

import app.di.AppComponentHolder;
import app.accounts.dialog.ActionClickListener;
import app.sensorcheck2.SensorCheckPresenter;
import chat.multisend.search.ClickDispatcher;
import sensorview.SensorCheckView;

public class SensorCheckDialogFragment extends AppCompatDialogFragment implements SensorCheckView {


    public static final int DEFAULT_VALUE = 0;

    /**
     * These view fields are bound in onCreateView and are null before it runs.
     */
    public ImageView iconView;
    public ProgressWheel spinner;
    public TextView mainText, alarmText;
    public TextView statusText;
    public ImageView statusIcon;
    public TextView hintText;
    /**
     * This can be null when the layout has no fail_reason_text view; showStatus then falls back to
     * a toast.
     */
    public TextView failReasonText;
    public Button nextButton;

    /**
     * Not assigned within this class; onPause detaches it only when it is non-null.
     */
    public SensorCheckPresenter presenter;
    
    
    
    /**
     * Fills in one step's icon, title and hint. The spinner, its alarm text and a ClickDispatcher
     * built with onNextStepListener appear only for the ic_vect_circle icon. Any failure is
     * printed and can leave the views partly updated.
     */
    public final void showStep(final SensorCheckStep step, int stepNumber, Runnable onNextStepListener) {
        final int icon = step.getIcon();
        final int title_res = step.getTitle();
        final int hint = step.getHint();
        try {
            Resources r = AppComponentHolder.getResources2();
            // On low-density screens the icon is hidden, but the ic_vect_circle branch below makes
            // it visible again.
            int denCode = r.getDisplayMetrics().densityDpi;
            if (denCode == DisplayMetrics.DENSITY_LOW) {
                iconView.setVisibility(View.GONE);
            }
            iconView.setImageResource(icon);


            if (icon == R.drawable.ic_vect_circle) {
                iconView.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                alarmText.setVisibility(View.VISIBLE);
                spinner.setOnClickListener(new ClickDispatcher(this, onNextStepListener, 2));
            } else {
                spinner.setVisibility(View.GONE);
                alarmText.setVisibility(View.GONE);
            }

            
            // The title resource takes stepNumber as a format argument. For example, a "Step %d"
            // title with stepNumber 2 becomes "Step 2"; a title with no specifier ignores the
            // number.
            mainText.setText(String.format(r.getString(title_res), stepNumber));
            hintText.setText(hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the lower area from hint to result: it shows the message and icon, and sets the
     * next button to background level 1 with the "next" label. This method has no try block, so
     * its exceptions reach the caller.
     */
    public final void showStatus(int message, int icon, String error_reason) {
        hintText.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        
        statusText.setText(message);
        
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(icon);
        nextButton.getBackground().setLevel(1);
        nextButton.setText(R.string.next);

        // When failReasonText exists it receives the reason even if that is null or blank.
        // Otherwise only a non-blank reason is toasted.
        if (failReasonText != null) {
            failReasonText.setText(error_reason);
            failReasonText.setVisibility(View.VISIBLE);
        } else if (error_reason != null && error_reason.trim().length() > 0) {
            Toast.makeText(requireActivity(), error_reason, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverses showStatus: it hides the status text, icon and fail reason, shows the hint again,
     * and sets the button to level 0 with the "skip" label.
     */
    public final void showProgress(TestResult result) {
        try {   
           
            statusText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
            // The spinner is checked for null here, although showStep uses it without a check.
            if (spinner != null) {
                spinner.setProgress(result.getProgress());
            }
            hintText.setVisibility(View.VISIBLE);
            nextButton.getBackground().setLevel(0);
            nextButton.setText(R.string.skip);
            if (failReasonText != null) {
                failReasonText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showResult(TestResult result) {
        int stringRes;
        int iconRes;
        String message = "";
        try {
            Resources r = AppComponentHolder.getResources2();
            String hint = result.getHint();

            showProgress(result);
            // An in-progress result stops after the progress reset, so the status area stays
            // hidden.
            if (result.getInProgress()) {
                return;
            } else if (result.getErrorCode() == -1) {
                iconRes = R.drawable.ic_sensor_check_ok;
                stringRes = R.string.maptool_sensor_check_success;
                int color = r.getColor(R.color.green_2);
                showStatus(stringRes, iconRes, result.getHint());
            } else {
                // An empty hint selects a message by error code; any other hint is shown as is.
                // For example, code 1600 with an empty hint gives the sensor-not-presented text. A
                // null hint throws here and is printed by the catch below.
                if (result.getHint().equals("")) {
                    switch (result.getErrorCode()) {
                        case -1:
                            break;
                        case 100:
                            message = r.getString(R.string.sensor_check_panic_call_error_wrong_phone_number);
                            break;
                        case 400:
                            message = r.getString(R.string.sensor_check_panic_call_error_call_canceled);
                            break;
                        case 800:
                            message = r.getString(R.string.sensor_check_panic_call_error_unknown_error);
                            break;
                        case 1600:
                            message = r.getString(R.string.sensor_check_sensor_not_presented);
                            break;
                        case 3200:
                            message = r.getString(R.string.sensor_check_emergency_not_clicked);
                            break;
                        // Codes 1 and 3 share the network error message.
                        case 1:
                        case 3:
                            message = r.getString(R.string.sensor_check_panic_call_error_network_error);
                            break;
                        case 2:
                            message = r.getString(R.string.sensor_check_panic_call_error_radio_off);
                            break;
                        case 4:
                            message = r.getString(R.string.sensor_check_panic_call_error_no_service);
                            break;
                        // Any unlisted code, such as 200, gets the same unknown-error text as 800.
                        default:
                            message = r.getString(R.string.sensor_check_panic_call_error_unknown_error);
                    }
                } else {
                    message = result.getHint();
                }
                int color = r.getColor(R.color.red_2);
                showStatus(R.string.maptool_sensor_check_fail, R.drawable.ic_sensor_check_fail, message);
            }

            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view field from sensor_test_fragment; the show methods depend on this having
        // run.
        View view = inflater.inflate(R.layout.sensor_test_fragment, container, false);
        iconView = (ImageView) view.findViewById(com.norvivex.flex.novatek.R.id.icon);
        spinner = (ProgressWheel) view.findViewById(R.id.sc_alarm_spinner);
        alarmText = (TextView) view.findViewById(R.id.pw_alarm_text);
        mainText = (TextView) view.findViewById(R.id.main_text);
        statusText = (TextView) view.findViewById(R.id.status_text);
        hintText = (TextView) view.findViewById(R.id.hint_text);
        failReasonText = (TextView) view.findViewById(R.id.fail_reason_text);
        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        nextButton = (Button) view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(new ActionClickListener(this, 3));
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The presenter may never have been set, hence the null check.
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new listener is registered on each resume. requireActivity throws if the fragment is
        // detached, and the cast requires the host to be a SensorCheckActivity.
        PresenterAttachListener listener;
        listener = new PresenterAttachListener(this);
        final SensorCheckActivity activity = (SensorCheckActivity) requireActivity();
        activity.featureLoader.addListener(listener);
    }

}

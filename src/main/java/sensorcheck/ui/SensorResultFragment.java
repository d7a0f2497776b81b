/*
 * Shows all sensor check results in a grid above a next button. onResume schedules a
 * ResultsGridFiller 100 ms later and registers a PresenterAttachListener with the activity's
 * featureLoader. onPause detaches the activity's sensorMonitor presenter. ResultsAdapter renders
 * each TestResult as a numbered title with a pass or fail icon.
 */
package sensorcheck.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.app.main.view.BaseFragment;
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult;
import com.norvivex.flex.novatek.R;

import app.listeners.ActionClickListener;
import app.sensorcheck2.SensorCheckPresenter;

import java.util.List;

public class SensorResultFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public GridView resultsGrid;
    public Button nextButton;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sensor_result_fragment, container, false);
        resultsGrid = (GridView) view.findViewById(R.id.results);
        nextButton = (Button) view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(new ActionClickListener(this, 3));

        


        // Level 1 is the background level the dialog's showStatus sets once a result is known.
        nextButton.getBackground().setLevel(1);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The presenter is read from the activity each time, so it reflects whatever sensorMonitor
        // holds at pause.
        final SensorCheckPresenter presenter = ((SensorCheckActivity) requireActivity()).sensorMonitor;
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The filler runs on the UI thread 100 ms after resume rather than during onResume itself.
        nextButton.postDelayed(new ResultsGridFiller(this), 100L); 
        PresenterAttachListener listener = new PresenterAttachListener(this);
        final SensorCheckActivity activity = (SensorCheckActivity) requireActivity();
        activity.featureLoader.addListener(listener);
    }
    
    /**
     * The list is handed to the superclass and also kept in results, which getView and getItem
     * read.
     */
    public final class ResultsAdapter extends ArrayAdapter {

        public final List<TestResult> results;

        public ResultsAdapter(@NonNull Context context, @NonNull List objects) {
            super(context, R.layout.sensor_result_item, objects);
            this.results = objects;
        }

        @NonNull
        @Override
        public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View result;
            // convertView is reused when supplied, so a recycled row is refilled instead of
            // inflating a new one.
            if (convertView == null) {
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_result_item, parent, false);
            } else {
                result = convertView;
            }

            final TestResult r = results.get(position);
            // Steps are numbered from one: position 0 is shown as step 1, matching the format
            // argument showStep uses.
            int stepNumber = position + 1;
            String title = String.format(SensorResultFragment.this.requireContext().getString(r.getStep().getTitle()), stepNumber);
            final TextView titleView = (TextView) result.findViewById(com.norvivex.flex.novatek.R.id.text);
            titleView.setText(title);
            final ImageView iconView = (ImageView) result.findViewById(com.norvivex.flex.novatek.R.id.image);

            // Same rule as the dialog: error code -1 is a pass and any other code is a fail.
            int icon = (r.getErrorCode() == -1) ? R.drawable.ic_sensor_check_ok : R.drawable.ic_sensor_check_fail;
            iconView.setImageResource(icon);
            
            return result;
        }

        @Nullable
        @Override
        public final Object getItem(int position) {
            return results.get(position);
        }
    }

}

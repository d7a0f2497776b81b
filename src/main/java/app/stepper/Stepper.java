package app.stepper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvivex.flex.novatek.R;

/**
 * A number stepper: a number field between a decrement and an increment button. A click steps the
 * value by one, a long press repeats the step until the button is let go, and typed text is taken
 * when the field loses focus.
 */
public final class Stepper extends LinearLayout {
    private static final long REPEAT_DELAY_MS = 100L;

    public final EditText input;
    public int value;
    public boolean incrementing;
    public boolean decrementing;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Steps once in the direction a long press set, then again until the press ends. */
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (incrementing) {
                setValue(value + 1);
            } else if (decrementing) {
                setValue(value - 1);
            } else {
                return;
            }
            handler.postDelayed(this, REPEAT_DELAY_MS);
        }
    };

    public Stepper(Context context) {
        this(context, null);
    }

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(createButton(context, R.id.decrement, "-"));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.setOnFocusChangeListener(new FocusChangeListener(this));
        addView(input);
        addView(createButton(context, R.id.increment, "+"));
        setValue(0);
    }

    private Button createButton(Context context, int id, String label) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new ButtonClickListener(this));
        button.setOnLongClickListener(new LongClickListener(this));
        // Letting go of the button ends the repeat a long press started.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    incrementing = false;
                    decrementing = false;
                }
                return false;
            }
        });
        return button;
    }

    public void setValue(int value) {
        this.value = value;
        input.setText(String.valueOf(value));
    }

    /** Takes the number typed into view; text that is no number shows the current value again. */
    public static void commitInput(Stepper stepper, View view) {
        String text = ((EditText) view).getText().toString().trim();
        try {
            stepper.setValue(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            stepper.setValue(stepper.value);
        }
    }
}

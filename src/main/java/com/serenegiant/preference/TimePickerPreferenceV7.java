/*
 * A dialog preference that keeps a time of day as epoch milliseconds in a GregorianCalendar. The
 * start value comes from the persisted or default value, otherwise from the defaultTime attribute,
 * otherwise from the current time. The dialog shows a 24-hour TimePicker filled from the calendar.
 * On OK, the picked hour and minute are written back, the summary is refreshed, and the
 * millisecond value is handed to the inherited calls.
 */
package com.serenegiant.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.TypedArrayUtils;

import com.norvivex.flex.novatek.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 時刻選択Preference
 */
public class TimePickerPreferenceV7 extends DialogPreferenceV7 {

	/** 日時設定UI */
	public TimePicker timePicker = null;

	/** 初期時刻 */
	public final long defaultTime;
	/** 日時を保持するインスタンス */
	public final GregorianCalendar calendar;

	/**
	 * コンストラクタ
	 * xml内で指定可能
	 */
	public TimePickerPreferenceV7(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs,
			TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle, android.R.attr.dialogPreferenceStyle));
	}

	/**
	 * コンストラクタ
	 * xml内で指定可能
	 */
	public TimePickerPreferenceV7(@NonNull final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, 0);

		final Resources.Theme theme = context.getTheme();
		final TypedArray a = theme.obtainStyledAttributes(attrs,
			R.styleable.TimePickerPreferenceV7, defStyleAttr, 0);
		// Read as a float and truncated to long. It is -1 when absent, which onSetInitialValue
		// treats as no default because only positive values count.
		defaultTime = (long)a.getFloat(0, -1.0F);
		a.recycle();

		// The local TypedArray named a shadows the inherited a, hence this.a here.
		positiveButtonText = this.a.getString(android.R.string.ok);
		negativeButtonText = this.a.getString(android.R.string.cancel);

		calendar = new GregorianCalendar();
	}


	@Override
	public final CharSequence getSummary() {
		// calendar is null only before the constructor assigns it, so this covers calls made
		// during construction.
		if (calendar == null) {
			return super.getSummary();
		}
		final java.text.DateFormat df = DateFormat.getTimeFormat(a);
		return df.format(new Date(calendar.getTimeInMillis()));
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray a, final int index) {
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(@Nullable final Object defaultValue) {
		// Example: with defaultTime -1 and the String "3600000", date becomes 3600000; with no
		// default value, it is the current time. A non-numeric string makes parseLong throw, and
		// other types are ignored.
		long date = defaultTime > 0 ? defaultTime : System.currentTimeMillis();
		if (defaultValue != null) {
			if (defaultValue instanceof String) {
				date = Long.parseLong((String) defaultValue);
			} else if (defaultValue instanceof Long) {
				date = (Long)defaultValue;
			}
		}
		calendar.setTimeInMillis(date);
		V(calendar.getTimeInMillis());
		setSummary(getSummary());
	}

	@Override
	public final void onBindDialogView(@NonNull final View view) {
		super.onBindDialogView(view);
		// timePicker must already exist, so onCreateDialogView has to run before this.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	public final View onCreateDialogView() {
		timePicker = new TimePicker(a);
		timePicker.setIs24HourView(true);
		return timePicker;
	}

	@Override
	public final void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Only hour and minute change; the date and seconds stay as they were, so 10:15:42
			// picked as 11:00 becomes 11:00:42.
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
			setSummary(getSummary());	// サマリを更新
			d(calendar.getTimeInMillis());
			V(calendar.getTimeInMillis());
			H();
		}
	}
}

/*
 * A FrameLayout subclass built from XML attributes; loading the class also creates one
 * TaggedLogger in its static initializer.
 */
package com.norvivex.libcapture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.capture.TaggedLogger;

public class NorvivexCapture2View extends FrameLayout {
	static {
		new TaggedLogger("TasstaCapture2View", 2);
	}

	public NorvivexCapture2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Holds a shared, non-null reference to Locale.US.
 */
package util.locale;

import androidx.annotation.NonNull;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class Locales {
	@NonNull
	public static final Locale US = Locale.US;
}

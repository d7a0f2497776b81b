/*
 * Wraps the journal_detail_info layout, whose root is a single TextView, so callers can build it
 * or adopt an existing view and reach it through rootView. Both inflate overloads end in bind,
 * which does the type check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class JournalDetailInfoBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public JournalDetailInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link JournalDetailInfoBinding#rootView} for access to inner references. */
  @NonNull
  public static JournalDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link JournalDetailInfoBinding#rootView} for access to inner references. */
  @NonNull
  public static JournalDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params. Attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.journal_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static JournalDetailInfoBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming rootView, before the cast runs. A root that is
    // not a TextView then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    TextView view = (TextView) rootView;
    return new JournalDetailInfoBinding(view);
  }
}

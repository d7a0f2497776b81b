/*
 * Binds the views of the shortcuts layout to typed fields so callers need no id lookups of their
 * own. Either inflate overload builds the view tree and hands it to bind. bind checks seven child
 * ids in a fixed order, casts the top view to CoordinatorLayout and builds the binding. An absent
 * id ends in a NullPointerException that names it, and the fields are set once by the constructor.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentShortcutsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Button dragFinishButton;

  @NonNull
  public final ConstraintLayout emptyListPane;

  @NonNull
  public final ImageView addShortcutButton;

  /**
   * Found under rv_shortcuts_recycle_grid.
   */
  @NonNull
  public final RecyclerView shortcutsGrid;

  @NonNull
  public final TextView dragHint;

  public FragmentShortcutsBinding(@NonNull CoordinatorLayout root,
      @NonNull Button dragFinishButton, @NonNull ConstraintLayout emptyListPane,
      @NonNull ImageView addShortcutButton, @NonNull RecyclerView shortcutsGrid,
      @NonNull TextView dragHint) {
    this.root = root;
    this.dragFinishButton = dragFinishButton;
    this.emptyListPane = emptyListPane;
    this.addShortcutButton = addShortcutButton;
    this.shortcutsGrid = shortcutsGrid;
    this.dragHint = dragHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params, and the view is always inflated detached. When
    // attachToParent is true, the next step adds it, so parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortcutsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A lookup that returns null leaves this labelled block early, skipping the return, so control
    // falls to the throw below.
    missingId: {
      id = R.id.btn_drag_finish;
      Button dragFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (dragFinishButton == null) {
        break missingId;
      }

      id = R.id.cl_empty_list_pane;
      ConstraintLayout emptyListPane = ViewBindings.findChildViewById(rootView, id);
      if (emptyListPane == null) {
        break missingId;
      }

      // The top view must be a CoordinatorLayout or this cast throws ClassCastException; it runs
      // after the first two lookups, so an absent button or pane is reported first.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.ib_add_shortcut;
      ImageView addShortcutButton = ViewBindings.findChildViewById(rootView, id);
      if (addShortcutButton == null) {
        break missingId;
      }

      id = R.id.rv_shortcuts_recycle_grid;
      RecyclerView shortcutsGrid = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsGrid == null) {
        break missingId;
      }

      // Both hint text views must exist for bind to succeed, even though no field exposes them.
      id = R.id.tv_add_shortcuts_hint1;
      TextView tvAddShortcutsHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShortcutsHint1 == null) {
        break missingId;
      }

      id = R.id.tv_add_shortcuts_hint2;
      TextView tvAddShortcutsHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShortcutsHint2 == null) {
        break missingId;
      }

      id = R.id.tv_drag_hint;
      TextView dragHint = ViewBindings.findChildViewById(rootView, id);
      if (dragHint == null) {
        break missingId;
      }

      return new FragmentShortcutsBinding(root, dragFinishButton,
          emptyListPane, addShortcutButton, shortcutsGrid, dragHint);
    }
    // Reached only by a break; getResourceName turns the failed id into its resource name, so an
    // absent tv_drag_hint is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

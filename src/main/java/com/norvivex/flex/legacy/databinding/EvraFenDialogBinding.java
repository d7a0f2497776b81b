/*
 * Binds the call_group_selection_dialog layout, whose root is a CardView, to typed fields for
 * three accordion selectors, the cancel and OK buttons, the title container and the scroll
 * container. The class name differs from the layout it inflates, so the link between them appears
 * only in inflate. bind checks ten ids in order and throws naming the first one absent. Three of
 * those views are required but not stored.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView;
import com.norvivex.flex.novatek.R;

public final class EvraFenDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Field names differ from their ids: groupsSelector comes from accordionSelectorGroups, and the
   * user roles and workgroups selectors follow the same pattern.
   */
  @NonNull
  public final AccordionSelectorView groupsSelector;

  @NonNull
  public final AccordionSelectorView userRolesSelector;

  @NonNull
  public final AccordionSelectorView workgroupsSelector;

  /**
   * cancelButton and okButton come from ids buttonCancel and buttonOk.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * The LinearLayout with id linearLayoutTitleContainer. The TextView with id textViewTitle is
   * checked by bind but not kept, so reaching it means a lookup through this binding's views.
   */
  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Found by id scrollViewContainer and typed as the androidx NestedScrollView, so a layout using
   * a plain ScrollView under that id does not match.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * The three AccordionSelectorView parameters, and the two Button ones, are interchangeable to
   * the compiler. The order must be groups, user roles, workgroups, then cancel and OK.
   */
  public EvraFenDialogBinding(@NonNull CardView rootView,
      @NonNull AccordionSelectorView groupsSelector,
      @NonNull AccordionSelectorView userRolesSelector,
      @NonNull AccordionSelectorView workgroupsSelector,
      @NonNull Button cancelButton, @NonNull Button okButton, @NonNull LinearLayout titleContainer,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.groupsSelector = groupsSelector;
    this.userRolesSelector = userRolesSelector;
    this.workgroupsSelector = workgroupsSelector;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleContainer = titleContainer;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvraFenDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id naming the view that failed. For example, a
    // dialog missing buttonOk reports buttonOk even if later ids such as textViewTitle are missing
    // too.
    missingId: {
      id = R.id.accordionSelectorGroups;
      AccordionSelectorView accordionSelectorGroups = ViewBindings.findChildViewById(rootView, id);
      if (accordionSelectorGroups == null) {
        break missingId;
      }

      id = R.id.accordionSelectorUserRoles;
      AccordionSelectorView accordionSelectorUserRoles = ViewBindings.findChildViewById(rootView, id);
      if (accordionSelectorUserRoles == null) {
        break missingId;
      }

      id = R.id.accordionSelectorWorkgroups;
      AccordionSelectorView accordionSelectorWorkgroups = ViewBindings.findChildViewById(rootView, id);
      if (accordionSelectorWorkgroups == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, but only after the five selector
      // and button lookups succeed.
      CardView rootLayout = (CardView) rootView;

      // Required only; this view and linearLayoutContentHolder must exist but are not passed to
      // the constructor.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutContentHolder;
      LinearLayout linearLayoutContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContentHolder == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout linearLayoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.scrollViewContainer;
      NestedScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. Seven of them are stored, in constructor
      // order.
      return new EvraFenDialogBinding(rootLayout, accordionSelectorGroups, accordionSelectorUserRoles,
              accordionSelectorWorkgroups, buttonCancel, buttonOk, linearLayoutTitleContainer,
              scrollViewContainer);
    }
    // getResourceName produces the full package:id/entry name for the message and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EvraFenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvraFenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind expects this layout's ids, so inflating a different layout here makes bind throw for
    // the first id that layout lacks. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.call_group_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

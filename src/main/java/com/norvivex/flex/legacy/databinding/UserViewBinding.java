/*
 * Binds the user_view layout, whose root must be a ConstraintLayout, and exposes its avatar, check
 * box, icons, status container and text views. bind looks up ten child ids in a fixed order and
 * throws a NullPointerException naming the first one absent; both inflate methods end in that
 * check. The contentLayout field is the root layout itself, not a separate child.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.AvatarView;
import com.norvivex.flex.novatek.R;

public final class UserViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id avatarView. findChildViewById is generic, so a view of a different type
   * carrying that id fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final CheckBox checkUser;

  @NonNull
  public final ImageView pinnedIcon;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Refers to the same object as rootView, because bind casts the root and passes it in both
   * constructor positions.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout statusContainer;

  /**
   * Bound from id textViewUserProfileRoleStatus; the other text fields come from tvDescription,
   * tvUserId and tvUserName.
   */
  @NonNull
  public final TextView roleStatusText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView userNameText;

  public UserViewBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull CheckBox checkUser, @NonNull ImageView pinnedIcon, @NonNull ImageView phoneIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout statusContainer,
      @NonNull TextView roleStatusText, @NonNull TextView descriptionText,
      @NonNull TextView userIdText, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkUser = checkUser;
    this.pinnedIcon = pinnedIcon;
    this.phoneIcon = phoneIcon;
    this.contentLayout = contentLayout;
    this.statusContainer = statusContainer;
    this.roleStatusText = roleStatusText;
    this.descriptionText = descriptionText;
    this.userIdText = userIdText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Adding the root to the parent is done
    // separately, so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Each step sets id and then searches; on null, the break leaves id at that view. Example: a
    // layout missing imgPhone passes the first four lookups and reports R.id.imgPhone.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.belowUserName;
      Barrier belowUserName = ViewBindings.findChildViewById(rootView, id);
      if (belowUserName == null) {
        break missingId;
      }

      id = R.id.checkUser;
      CheckBox checkUser = ViewBindings.findChildViewById(rootView, id);
      if (checkUser == null) {
        break missingId;
      }

      id = R.id.imageViewPinned;
      ImageView imageViewPinned = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPinned == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      // This cast runs after five lookups, so a wrong root type throws ClassCastException only
      // when those five ids are present.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.llStatusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileRoleStatus;
      TextView textViewUserProfileRoleStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileRoleStatus == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the rootView and content slots
      // receive the same ConstraintLayout.
      return new UserViewBinding((ConstraintLayout) rootView, avatarView, checkUser, imageViewPinned,
          imgPhone, content, statusContainer, textViewUserProfileRoleStatus, tvDescription,
          tvUserId, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

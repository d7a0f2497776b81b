/*
 * Binds the user profile layout, whose top view is a ScrollView holding an avatar view plus
 * pickers, icons and value text views for avatar background, image, text, role and status. inflate
 * builds the view tree and defers to bind. bind looks up twenty-nine child ids in alphabetical
 * order of their names, requires all of them and keeps eighteen as fields. Any absent id stops the
 * lookups and throws a NullPointerException naming it. A view of the wrong class under an id
 * throws ClassCastException at its assignment instead.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.AvatarView;
import com.norvivex.flex.common.views.TightTextView;
import com.norvivex.flex.novatek.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageView avatarBackgroundMore;

  @NonNull
  public final ImageView avatarImageMore;

  /**
   * The four "more" icons exist for avatar background, image and text and for status; role has no
   * such field.
   */
  @NonNull
  public final ImageView avatarTextMore;

  @NonNull
  public final ImageView statusMore;

  @NonNull
  public final LinearLayout avatarBackgroundPicker;

  @NonNull
  public final LinearLayout avatarImagePicker;

  @NonNull
  public final LinearLayout avatarTextPicker;

  /**
   * Found under linearLayoutUserProfileRolePicker; role has a picker and a value field but no
   * "more" icon.
   */
  @NonNull
  public final LinearLayout rolePicker;

  @NonNull
  public final LinearLayout statusPicker;

  /**
   * A Space from androidx.legacy, taken from spacerUserProfileStatusMore; the role spacer is
   * required in bind but not kept.
   */
  @NonNull
  public final Space statusSpacer;

  /**
   * Four value fields are TightTextView while avatarImageValue is a plain TextView, so the layout
   * must declare matching classes under these ids or bind fails with ClassCastException.
   */
  @NonNull
  public final TightTextView avatarBackgroundValue;

  @NonNull
  public final TextView avatarImageValue;

  @NonNull
  public final TextView avatarSettingsLabel;

  @NonNull
  public final TightTextView avatarTextValue;

  /**
   * Taken from textViewUserProfileName.
   */
  @NonNull
  public final TextView userName;

  @NonNull
  public final TightTextView roleValue;

  @NonNull
  public final TightTextView statusValue;

  /**
   * Arguments are positional and many share a type (four ImageViews, five LinearLayouts, four
   * TightTextViews), so a swapped pair still compiles but wires the wrong view to a field. Keep
   * the call in bind in this same order.
   */
  public FragmentUserProfileBinding(@NonNull ScrollView root, @NonNull AvatarView avatarView,
      @NonNull ImageView avatarBackgroundMore, @NonNull ImageView avatarImageMore,
      @NonNull ImageView avatarTextMore, @NonNull ImageView statusMore,
      @NonNull LinearLayout avatarBackgroundPicker, @NonNull LinearLayout avatarImagePicker,
      @NonNull LinearLayout avatarTextPicker, @NonNull LinearLayout rolePicker,
      @NonNull LinearLayout statusPicker, @NonNull Space statusSpacer,
      @NonNull TightTextView avatarBackgroundValue, @NonNull TextView avatarImageValue,
      @NonNull TextView avatarSettingsLabel, @NonNull TightTextView avatarTextValue,
      @NonNull TextView userName, @NonNull TightTextView roleValue,
      @NonNull TightTextView statusValue) {
    this.root = root;
    this.avatarView = avatarView;
    this.avatarBackgroundMore = avatarBackgroundMore;
    this.avatarImageMore = avatarImageMore;
    this.avatarTextMore = avatarTextMore;
    this.statusMore = statusMore;
    this.avatarBackgroundPicker = avatarBackgroundPicker;
    this.avatarImagePicker = avatarImagePicker;
    this.avatarTextPicker = avatarTextPicker;
    this.rolePicker = rolePicker;
    this.statusPicker = statusPicker;
    this.statusSpacer = statusSpacer;
    this.avatarBackgroundValue = avatarBackgroundValue;
    this.avatarImageValue = avatarImageValue;
    this.avatarSettingsLabel = avatarSettingsLabel;
    this.avatarTextValue = avatarTextValue;
    this.userName = userName;
    this.roleValue = roleValue;
    this.statusValue = statusValue;
  }

  /**
   * Returns the ScrollView typed as View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The reported id is the first absent one in alphabetical lookup order. If avatarView and
    // textViewUserProfileName were both missing, the message would name avatarView.
    missingId: {
      id = R.id.avatarView;
      // findChildViewById is generic, so this assignment casts to AvatarView; a view of another
      // class under this id throws ClassCastException rather than the missing-view error.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The container is required but has no field; bind only confirms that it exists.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.imageViewUserProfileAvatarBackgroundMore;
      ImageView imageViewUserProfileAvatarBackgroundMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserProfileAvatarBackgroundMore == null) {
        break missingId;
      }

      id = R.id.imageViewUserProfileAvatarImageMore;
      ImageView imageViewUserProfileAvatarImageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserProfileAvatarImageMore == null) {
        break missingId;
      }

      id = R.id.imageViewUserProfileAvatarTextMore;
      ImageView imageViewUserProfileAvatarTextMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserProfileAvatarTextMore == null) {
        break missingId;
      }

      id = R.id.imageViewUserProfileStatusMore;
      ImageView imageViewUserProfileStatusMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserProfileStatusMore == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileAvatarBackgroundPicker;
      LinearLayout linearLayoutUserProfileAvatarBackgroundPicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarBackgroundPicker == null) {
        break missingId;
      }

      // Each of the four value containers must exist for bind to succeed, yet none is kept on the
      // binding.
      id = R.id.linearLayoutUserProfileAvatarBackgroundValueContainer;
      LinearLayout linearLayoutUserProfileAvatarBackgroundValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarBackgroundValueContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileAvatarImagePicker;
      LinearLayout linearLayoutUserProfileAvatarImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarImagePicker == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileAvatarImageValueContainer;
      LinearLayout linearLayoutUserProfileAvatarImageValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarImageValueContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileAvatarTextPicker;
      LinearLayout linearLayoutUserProfileAvatarTextPicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarTextPicker == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileAvatarTextValueContainer;
      LinearLayout linearLayoutUserProfileAvatarTextValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileAvatarTextValueContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileRolePicker;
      LinearLayout linearLayoutUserProfileRolePicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileRolePicker == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileStatusPicker;
      LinearLayout linearLayoutUserProfileStatusPicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileStatusPicker == null) {
        break missingId;
      }

      id = R.id.linearLayoutUserProfileStatusValueContainer;
      LinearLayout linearLayoutUserProfileStatusValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUserProfileStatusValueContainer == null) {
        break missingId;
      }

      // The top view must be a ScrollView; this cast runs after the first fifteen lookups, so any
      // of those that is absent is reported before a wrong root type.
      ScrollView root = (ScrollView) rootView;

      // The role spacer is required but not stored, unlike statusSpacer below.
      id = R.id.spacerUserProfileRoleMore;
      Space spacerUserProfileRoleMore = ViewBindings.findChildViewById(rootView, id);
      if (spacerUserProfileRoleMore == null) {
        break missingId;
      }

      id = R.id.spacerUserProfileStatusMore;
      Space statusSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusSpacer == null) {
        break missingId;
      }

      // The five label text views for background, image, text, role and status must be present,
      // but none is exposed as a field.
      id = R.id.textViewUserProfileAvatarBackgroundLabel;
      TextView textViewUserProfileAvatarBackgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileAvatarBackgroundLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileAvatarBackgroundValue;
      TightTextView avatarBackgroundValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundValue == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileAvatarImageLabel;
      TextView textViewUserProfileAvatarImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileAvatarImageLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileAvatarImageValue;
      TextView avatarImageValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageValue == null) {
        break missingId;
      }

      // Unlike the other labels, the avatar settings label is kept as a field.
      id = R.id.textViewUserProfileAvatarSettingsLabel;
      TextView avatarSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarSettingsLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileAvatarTextLabel;
      TextView textViewUserProfileAvatarTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileAvatarTextLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileAvatarTextValue;
      TightTextView avatarTextValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextValue == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileRoleLabel;
      TextView textViewUserProfileRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileRoleLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileRoleValue;
      TightTextView roleValue = ViewBindings.findChildViewById(rootView, id);
      if (roleValue == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileStatusLabel;
      TextView textViewUserProfileStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileStatusLabel == null) {
        break missingId;
      }

      id = R.id.textViewUserProfileStatusValue;
      TightTextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      // Nineteen arguments in constructor order; the spacer passed is the status one, not
      // spacerUserProfileRoleMore.
      return new FragmentUserProfileBinding(root, avatarView,
          imageViewUserProfileAvatarBackgroundMore, imageViewUserProfileAvatarImageMore,
          imageViewUserProfileAvatarTextMore, imageViewUserProfileStatusMore,
          linearLayoutUserProfileAvatarBackgroundPicker, linearLayoutUserProfileAvatarImagePicker,
          linearLayoutUserProfileAvatarTextPicker, linearLayoutUserProfileRolePicker,
          linearLayoutUserProfileStatusPicker, statusSpacer, avatarBackgroundValue,
          avatarImageValue, avatarSettingsLabel, avatarTextValue, userName, roleValue, statusValue);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // resolves it to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

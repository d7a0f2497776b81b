/*
 * Gives typed access to the views of the fragment_guard_tours_todo layout. The inflate methods
 * inflate that layout and pass its root to bind. bind looks up every required ID in sequence,
 * leaving the block at the first one that is absent and throwing a NullPointerException that names
 * it, and otherwise builds the binding through the constructor. More views are required than are
 * kept: the audio-recording layout, icons, progress bars and some labels and texts are looked up
 * only so that their absence fails the bind, while the fields hold the buttons, groups, list,
 * spacer and the remaining texts.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvivex.flex.novatek.R;

public final class FragmentPelleTiaTodoBinding implements ViewBinding {
    /**
     * Outermost ConstraintLayout of the layout and the value getRoot returns; bind casts the
     * inflated root to this type before storing it.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * The binding registers no listeners on these buttons; any click behaviour has to be attached
     * by the caller through these fields.
     */
    @NonNull
    public final MaterialButton buttonWelsaFenTodoAudioRecordingCancel;
    @NonNull
    public final MaterialButton buttonWelsaFenTodoAudioRecordingComplete;
    @NonNull
    public final MaterialButton buttonWelsaFenTodoReload;
    @NonNull
    public final FrameLayout frameLayoutWelsaFenTodoUpdating;
    /**
     * Each Group is a ConstraintLayout helper that applies its own visibility to the views it
     * references, so one setVisibility call on a group changes all of its referenced views at
     * once.
     */
    @NonNull
    public final Group groupWelsaFenTodoAudioRecording;
    @NonNull
    public final Group groupWelsaFenTodoData;
    @NonNull
    public final Group groupWelsaFenTodoError;
    @NonNull
    public final Group groupWelsaFenTodoLoading;
    @NonNull
    public final Group groupWelsaFenTodoNotSync;
    /**
     * The binding sets no adapter on this list; the caller supplies one.
     */
    @NonNull
    public final RecyclerView recyclerViewWelsaFenTodo;
    @NonNull
    public final View spacerWelsaFenTodoMain;
    @NonNull
    public final TextView textViewWelsaFenTodoCoords;
    @NonNull
    public final TextView textViewWelsaFenTodoDescription;
    @NonNull
    public final TextView textViewWelsaFenTodoDurMax;
    @NonNull
    public final TextView textViewWelsaFenTodoDurMaxLabel;
    @NonNull
    public final TextView textViewWelsaFenTodoDurMin;
    @NonNull
    public final TextView textViewWelsaFenTodoDurMinLabel;
    @NonNull
    public final TextView textViewWelsaFenTodoName;
    @NonNull
    public final TextView textViewWelsaFenTodoRemaining;
    @NonNull
    public final TextView textViewWelsaFenTodoRemainingLabel;
    @NonNull
    public final TextView textViewWelsaFenTodoStatus;
    @NonNull
    public final TextView textViewWelsaFenTodoType;

    public FragmentPelleTiaTodoBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialButton buttonWelsaFenTodoAudioRecordingCancel,
            @NonNull MaterialButton buttonWelsaFenTodoAudioRecordingComplete,
            @NonNull MaterialButton buttonWelsaFenTodoReload,
            @NonNull FrameLayout frameLayoutWelsaFenTodoUpdating, @NonNull Group groupWelsaFenTodoAudioRecording,
            @NonNull Group groupWelsaFenTodoData, @NonNull Group groupWelsaFenTodoError,
            @NonNull Group groupWelsaFenTodoLoading, @NonNull Group groupWelsaFenTodoNotSync,
            @NonNull RecyclerView recyclerViewWelsaFenTodo, @NonNull View spacerWelsaFenTodoMain,
            @NonNull TextView textViewWelsaFenTodoCoords, @NonNull TextView textViewWelsaFenTodoDescription,
            @NonNull TextView textViewWelsaFenTodoDurMax, @NonNull TextView textViewWelsaFenTodoDurMaxLabel,
            @NonNull TextView textViewWelsaFenTodoDurMin, @NonNull TextView textViewWelsaFenTodoDurMinLabel,
            @NonNull TextView textViewWelsaFenTodoName, @NonNull TextView textViewWelsaFenTodoRemaining,
            @NonNull TextView textViewWelsaFenTodoRemainingLabel, @NonNull TextView textViewWelsaFenTodoStatus,
            @NonNull TextView textViewWelsaFenTodoType) {
        this.root = root;
        this.buttonWelsaFenTodoAudioRecordingCancel = buttonWelsaFenTodoAudioRecordingCancel;
        this.buttonWelsaFenTodoAudioRecordingComplete = buttonWelsaFenTodoAudioRecordingComplete;
        this.buttonWelsaFenTodoReload = buttonWelsaFenTodoReload;
        this.frameLayoutWelsaFenTodoUpdating = frameLayoutWelsaFenTodoUpdating;
        this.groupWelsaFenTodoAudioRecording = groupWelsaFenTodoAudioRecording;
        this.groupWelsaFenTodoData = groupWelsaFenTodoData;
        this.groupWelsaFenTodoError = groupWelsaFenTodoError;
        this.groupWelsaFenTodoLoading = groupWelsaFenTodoLoading;
        this.groupWelsaFenTodoNotSync = groupWelsaFenTodoNotSync;
        this.recyclerViewWelsaFenTodo = recyclerViewWelsaFenTodo;
        this.spacerWelsaFenTodoMain = spacerWelsaFenTodoMain;
        this.textViewWelsaFenTodoCoords = textViewWelsaFenTodoCoords;
        this.textViewWelsaFenTodoDescription = textViewWelsaFenTodoDescription;
        this.textViewWelsaFenTodoDurMax = textViewWelsaFenTodoDurMax;
        this.textViewWelsaFenTodoDurMaxLabel = textViewWelsaFenTodoDurMaxLabel;
        this.textViewWelsaFenTodoDurMin = textViewWelsaFenTodoDurMin;
        this.textViewWelsaFenTodoDurMinLabel = textViewWelsaFenTodoDurMinLabel;
        this.textViewWelsaFenTodoName = textViewWelsaFenTodoName;
        this.textViewWelsaFenTodoRemaining = textViewWelsaFenTodoRemaining;
        this.textViewWelsaFenTodoRemainingLabel = textViewWelsaFenTodoRemainingLabel;
        this.textViewWelsaFenTodoStatus = textViewWelsaFenTodoStatus;
        this.textViewWelsaFenTodoType = textViewWelsaFenTodoType;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns root, the same ConstraintLayout that bind cast from the inflated view, which is
        // the view to place in a hierarchy.
        return root;
    }

    @NonNull
    public static FragmentPelleTiaTodoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Null parent and false: the view is created without parent layout params and left
        // detached, for the caller to attach through getRoot().
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when the flag is true this method
     * calls addView on it.
     */
    @NonNull
    public static FragmentPelleTiaTodoBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // needs, instead of the parent; a non-null parent still supplies the layout params for the
        // root.
        View view = layoutInflater.inflate(R.layout.fragment_guard_tours_todo, parent, false);
        if (attachToParent) {
            // Added as the parent's last child, only after inflation has completed.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Accepts any view tree, not only one made by inflate here, as long as its root is a
     * ConstraintLayout and every required ID is present within it.
     */
    @NonNull
    public static FragmentPelleTiaTodoBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that after a break it still holds the exact ID that
        // failed.
        int id;
        // Leaves the block at the first missing view so its ID can be reported
        do {
        // Checks run in the order written, so with buttonWelsaFenTodoReload and
        // groupWelsaFenTodoError both absent, the break happens at buttonWelsaFenTodoReload and
        // the exception names only that ID; the next missing one shows up only on a later bind.
        id = R.id.buttonWelsaFenTodoAudioRecordingCancel;
        MaterialButton buttonWelsaFenTodoAudioRecordingCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonWelsaFenTodoAudioRecordingCancel == null) {
            break;
        }
        id = R.id.buttonWelsaFenTodoAudioRecordingComplete;
        MaterialButton buttonWelsaFenTodoAudioRecordingComplete = ViewBindings.findChildViewById(rootView, id);
        if (buttonWelsaFenTodoAudioRecordingComplete == null) {
            break;
        }
        id = R.id.buttonWelsaFenTodoReload;
        MaterialButton buttonWelsaFenTodoReload = ViewBindings.findChildViewById(rootView, id);
        if (buttonWelsaFenTodoReload == null) {
            break;
        }
        id = R.id.constraintLayoutWelsaFenTodoAudioRecording;
        // Required but not stored; its absence alone makes bind throw.
        ConstraintLayout constraintLayoutWelsaFenTodoAudioRecording = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayoutWelsaFenTodoAudioRecording == null) {
            break;
        }
        // The cast comes after four lookups, so a root of another type still gets a missing
        // earlier view reported first if there is one; otherwise it throws ClassCastException here
        // rather than the NullPointerException below.
        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
        id = R.id.frameLayoutWelsaFenTodoUpdating;
        FrameLayout frameLayoutWelsaFenTodoUpdating = ViewBindings.findChildViewById(rootView, id);
        if (frameLayoutWelsaFenTodoUpdating == null) {
            break;
        }
        id = R.id.groupWelsaFenTodoAudioRecording;
        Group groupWelsaFenTodoAudioRecording = ViewBindings.findChildViewById(rootView, id);
        if (groupWelsaFenTodoAudioRecording == null) {
            break;
        }
        id = R.id.groupWelsaFenTodoData;
        Group groupWelsaFenTodoData = ViewBindings.findChildViewById(rootView, id);
        if (groupWelsaFenTodoData == null) {
            break;
        }
        id = R.id.groupWelsaFenTodoError;
        Group groupWelsaFenTodoError = ViewBindings.findChildViewById(rootView, id);
        if (groupWelsaFenTodoError == null) {
            break;
        }
        id = R.id.groupWelsaFenTodoLoading;
        Group groupWelsaFenTodoLoading = ViewBindings.findChildViewById(rootView, id);
        if (groupWelsaFenTodoLoading == null) {
            break;
        }
        id = R.id.groupWelsaFenTodoNotSync;
        Group groupWelsaFenTodoNotSync = ViewBindings.findChildViewById(rootView, id);
        if (groupWelsaFenTodoNotSync == null) {
            break;
        }
        // This icon, the two progress bars and the not-sync icon that follow are presence checks
        // only; their results are not handed to the constructor.
        id = R.id.imageViewWelsaFenTodoAudioRecordingIcon;
        ImageView imageViewWelsaFenTodoAudioRecordingIcon = ViewBindings.findChildViewById(rootView, id);
        if (imageViewWelsaFenTodoAudioRecordingIcon == null) {
            break;
        }
        id = R.id.imageViewWelsaFenTodoAudioRecordingProgress;
        ProgressBar imageViewWelsaFenTodoAudioRecordingProgress = ViewBindings.findChildViewById(rootView, id);
        if (imageViewWelsaFenTodoAudioRecordingProgress == null) {
            break;
        }
        id = R.id.imageViewWelsaFenTodoNotSync;
        ImageView imageViewWelsaFenTodoNotSync = ViewBindings.findChildViewById(rootView, id);
        if (imageViewWelsaFenTodoNotSync == null) {
            break;
        }
        id = R.id.progressBarWelsaFenTodoLoading;
        ProgressBar progressBarWelsaFenTodoLoading = ViewBindings.findChildViewById(rootView, id);
        if (progressBarWelsaFenTodoLoading == null) {
            break;
        }
        id = R.id.progressBarWelsaFenTodoUpdating;
        ProgressBar progressBarWelsaFenTodoUpdating = ViewBindings.findChildViewById(rootView, id);
        if (progressBarWelsaFenTodoUpdating == null) {
            break;
        }
        id = R.id.recyclerViewWelsaFenTodo;
        RecyclerView recyclerViewWelsaFenTodo = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewWelsaFenTodo == null) {
            break;
        }
        id = R.id.spacerWelsaFenTodoMain;
        View spacerWelsaFenTodoMain = ViewBindings.findChildViewById(rootView, id);
        if (spacerWelsaFenTodoMain == null) {
            break;
        }
        // From here the text lookups mix stored values with required-only views such as this
        // message and the labels for coords, description, name, status and type; removing any of
        // them from the layout breaks bind even though no field refers to it.
        id = R.id.textViewWelsaFenTodoAudioRecordingMessage;
        TextView textViewWelsaFenTodoAudioRecordingMessage = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoAudioRecordingMessage == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoCoords;
        TextView textViewWelsaFenTodoCoords = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoCoords == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoCoordsLabel;
        TextView textViewWelsaFenTodoCoordsLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoCoordsLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDescription;
        TextView textViewWelsaFenTodoDescription = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDescription == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDescriptionLabel;
        TextView textViewWelsaFenTodoDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDescriptionLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDurMax;
        TextView textViewWelsaFenTodoDurMax = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDurMax == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDurMaxLabel;
        TextView textViewWelsaFenTodoDurMaxLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDurMaxLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDurMin;
        TextView textViewWelsaFenTodoDurMin = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDurMin == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoDurMinLabel;
        TextView textViewWelsaFenTodoDurMinLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoDurMinLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoName;
        TextView textViewWelsaFenTodoName = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoName == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoNameLabel;
        TextView textViewWelsaFenTodoNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoNameLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoNotSync;
        TextView textViewWelsaFenTodoNotSync = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoNotSync == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoReload;
        TextView textViewWelsaFenTodoReload = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoReload == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoRemaining;
        TextView textViewWelsaFenTodoRemaining = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoRemaining == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoRemainingLabel;
        TextView textViewWelsaFenTodoRemainingLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoRemainingLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoStatus;
        TextView textViewWelsaFenTodoStatus = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoStatus == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoStatusLabel;
        TextView textViewWelsaFenTodoStatusLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoStatusLabel == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoType;
        TextView textViewWelsaFenTodoType = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoType == null) {
            break;
        }
        id = R.id.textViewWelsaFenTodoTypeLabel;
        TextView textViewWelsaFenTodoTypeLabel = ViewBindings.findChildViewById(rootView, id);
        if (textViewWelsaFenTodoTypeLabel == null) {
            break;
        }

        // Only the views kept as fields are passed, in constructor order; rootConstraintLayout
        // becomes root, and the lookup-only views are dropped at this point.
        return new FragmentPelleTiaTodoBinding(rootConstraintLayout,
                buttonWelsaFenTodoAudioRecordingCancel, buttonWelsaFenTodoAudioRecordingComplete,
                buttonWelsaFenTodoReload, frameLayoutWelsaFenTodoUpdating,
                groupWelsaFenTodoAudioRecording, groupWelsaFenTodoData,
                groupWelsaFenTodoError, groupWelsaFenTodoLoading,
                groupWelsaFenTodoNotSync, recyclerViewWelsaFenTodo,
                spacerWelsaFenTodoMain,
                textViewWelsaFenTodoCoords,
                textViewWelsaFenTodoDescription,
                textViewWelsaFenTodoDurMax, textViewWelsaFenTodoDurMaxLabel,
                textViewWelsaFenTodoDurMin, textViewWelsaFenTodoDurMinLabel,
                textViewWelsaFenTodoName,
                textViewWelsaFenTodoRemaining, textViewWelsaFenTodoRemainingLabel,
                textViewWelsaFenTodoStatus,
                textViewWelsaFenTodoType
        );
        } while (false);

            // Reached only through a break, with id holding the first missing view's ID;
            // getResourceName turns it into a readable name such as
            // "com.norvivex.flex.novatek:id/groupWelsaFenTodoError".
            String missingId = rootView.getResources().getResourceName(id);
            // Throwing instead of returning null means callers never receive a partly bound
            // object, and the method keeps its @NonNull return.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

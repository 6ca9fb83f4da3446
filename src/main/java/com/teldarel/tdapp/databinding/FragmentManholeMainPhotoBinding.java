/*
 * Binds the fragment_manhole_main_photo layout: a save button, a checkbox, a text input, an image
 * button, four image views and a progress bar inside a NestedScrollView root. Callers get an
 * instance from inflate or bind. bind looks up the nine required ids in order and builds the
 * binding only if all are present; otherwise it throws, naming the first one missing. Each field
 * then refers to a view in the inflated tree for as long as the binding is kept.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentManholeMainPhotoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnManholePhotoSave;

  @NonNull
  public final CheckBox chkAddPhotoBoard;

  @NonNull
  public final EditText editManholePhotoEtc;

  @NonNull
  public final ImageButton imageButton;

  /**
   * There are four separate image fields, one per slot; the binding offers no array or list of
   * them, so code that loops over slots must gather them itself.
   */
  @NonNull
  public final ImageView imgManholePhoto1;

  @NonNull
  public final ImageView imgManholePhoto2;

  @NonNull
  public final ImageView imgManholePhoto3;

  @NonNull
  public final ImageView imgManholePhoto4;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Private, so an instance exists only after bind has checked every view.
   */
  private FragmentManholeMainPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnManholePhotoSave, @NonNull CheckBox chkAddPhotoBoard,
      @NonNull EditText editManholePhotoEtc, @NonNull ImageButton imageButton,
      @NonNull ImageView imgManholePhoto1, @NonNull ImageView imgManholePhoto2,
      @NonNull ImageView imgManholePhoto3, @NonNull ImageView imgManholePhoto4,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.btnManholePhotoSave = btnManholePhotoSave;
    this.chkAddPhotoBoard = chkAddPhotoBoard;
    this.editManholePhotoEtc = editManholePhotoEtc;
    this.imageButton = imageButton;
    this.imgManholePhoto1 = imgManholePhoto1;
    this.imgManholePhoto2 = imgManholePhoto2;
    this.imgManholePhoto3 = imgManholePhoto3;
    this.imgManholePhoto4 = imgManholePhoto4;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeMainPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeMainPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout's own root, and that root is
    // what gets bound.
    View root = inflater.inflate(R.layout.fragment_manhole_main_photo, parent, false);
    // A true flag with a null parent throws here, before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent id, and ClassCastException when the root is
   * not a NestedScrollView or a view does not match its field's type.
   */
  @NonNull
  public static FragmentManholeMainPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnManholePhotoSave;
      Button btnManholePhotoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnManholePhotoSave == null) {
        break missingId;
      }

      id = R.id.chkAddPhotoBoard;
      CheckBox chkAddPhotoBoard = ViewBindings.findChildViewById(rootView, id);
      if (chkAddPhotoBoard == null) {
        break missingId;
      }

      id = R.id.editManholePhotoEtc;
      EditText editManholePhotoEtc = ViewBindings.findChildViewById(rootView, id);
      if (editManholePhotoEtc == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imgManholePhoto1;
      ImageView imgManholePhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgManholePhoto1 == null) {
        break missingId;
      }

      id = R.id.imgManholePhoto2;
      ImageView imgManholePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (imgManholePhoto2 == null) {
        break missingId;
      }

      id = R.id.imgManholePhoto3;
      ImageView imgManholePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (imgManholePhoto3 == null) {
        break missingId;
      }

      id = R.id.imgManholePhoto4;
      ImageView imgManholePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (imgManholePhoto4 == null) {
        break missingId;
      }

      // This is the only id in the layout with an underscore; the field is named uploadProgress,
      // so a direct lookup must use R.id.upload_progress, not the field name.
      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The four image views are passed by position; swapping two of them would still compile
      // because they share the type ImageView, so the order must match the parameter list.
      return new FragmentManholeMainPhotoBinding((NestedScrollView) rootView, btnManholePhotoSave,
          chkAddPhotoBoard, editManholePhotoEtc, imageButton, imgManholePhoto1, imgManholePhoto2,
          imgManholePhoto3, imgManholePhoto4, uploadProgress);
    }
    // Rebuilds the resource name from the failed id; for example, if the third image view is
    // absent, the message ends in :id/imgManholePhoto3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

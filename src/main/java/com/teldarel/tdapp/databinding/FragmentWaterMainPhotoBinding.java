/*
 * Binds the water photo form: a NestedScrollView root holding three buttons, a check box, three
 * image views, a spinner, a text view and a progress bar, each kept in a final field. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up all ten children
 * in field order and throws on the first missing one instead of returning a partial binding. bind
 * can also wrap a view tree inflated elsewhere.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentWaterMainPhotoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnPhotoCnt;

  @NonNull
  public final Button btnWaterPhotoSave;

  @NonNull
  public final Button btnWaterPhotoSearch;

  @NonNull
  public final CheckBox chkAddPhotoBoard;

  @NonNull
  public final ImageView imgWaterPhoto1;

  @NonNull
  public final ImageView imgWaterPhoto2;

  @NonNull
  public final ImageView imgWaterPhoto3;

  @NonNull
  public final Spinner spinnerWaterPhotoNo;

  @NonNull
  public final TextView txtWeekSheet9;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Only bind calls this, with ten views that have each passed a null check.
   */
  private FragmentWaterMainPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnPhotoCnt, @NonNull Button btnWaterPhotoSave,
      @NonNull Button btnWaterPhotoSearch, @NonNull CheckBox chkAddPhotoBoard,
      @NonNull ImageView imgWaterPhoto1, @NonNull ImageView imgWaterPhoto2,
      @NonNull ImageView imgWaterPhoto3, @NonNull Spinner spinnerWaterPhotoNo,
      @NonNull TextView txtWeekSheet9, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.btnPhotoCnt = btnPhotoCnt;
    this.btnWaterPhotoSave = btnWaterPhotoSave;
    this.btnWaterPhotoSearch = btnWaterPhotoSearch;
    this.chkAddPhotoBoard = chkAddPhotoBoard;
    this.imgWaterPhoto1 = imgWaterPhoto1;
    this.imgWaterPhoto2 = imgWaterPhoto2;
    this.imgWaterPhoto3 = imgWaterPhoto3;
    this.spinnerWaterPhotoNo = spinnerWaterPhotoNo;
    this.txtWeekSheet9 = txtWeekSheet9;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentWaterMainPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, leaving the view detached and its root layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterMainPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the inflater returns the form's root, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_water_main_photo, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterMainPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // btnPhotoCnt is checked first, so for a layout with none of these IDs the message names
      // btnPhotoCnt.
      id = R.id.btnPhotoCnt;
      Button btnPhotoCnt = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoCnt == null) {
        break missingId;
      }

      id = R.id.btnWaterPhotoSave;
      Button btnWaterPhotoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterPhotoSave == null) {
        break missingId;
      }

      id = R.id.btnWaterPhotoSearch;
      Button btnWaterPhotoSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterPhotoSearch == null) {
        break missingId;
      }

      id = R.id.chkAddPhotoBoard;
      CheckBox chkAddPhotoBoard = ViewBindings.findChildViewById(rootView, id);
      if (chkAddPhotoBoard == null) {
        break missingId;
      }

      // The three image views are looked up in number order; if imgWaterPhoto2 is absent,
      // imgWaterPhoto3 is never checked and the error names imgWaterPhoto2.
      id = R.id.imgWaterPhoto1;
      ImageView imgWaterPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWaterPhoto1 == null) {
        break missingId;
      }

      id = R.id.imgWaterPhoto2;
      ImageView imgWaterPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWaterPhoto2 == null) {
        break missingId;
      }

      id = R.id.imgWaterPhoto3;
      ImageView imgWaterPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (imgWaterPhoto3 == null) {
        break missingId;
      }

      id = R.id.spinnerWaterPhotoNo;
      Spinner spinnerWaterPhotoNo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterPhotoNo == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet9;
      TextView txtWeekSheet9 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet9 == null) {
        break missingId;
      }

      // The resource ID is upload_progress while the field is uploadProgress; an error here names
      // upload_progress.
      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentWaterMainPhotoBinding((NestedScrollView) rootView, btnPhotoCnt,
          btnWaterPhotoSave, btnWaterPhotoSearch, chkAddPhotoBoard, imgWaterPhoto1, imgWaterPhoto2,
          imgWaterPhoto3, spinnerWaterPhotoNo, txtWeekSheet9, uploadProgress);
    }
    // Turns the int in id into a resource name so the exception identifies the view by its layout
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a NestedScrollView-rooted layout holding a save Button, a CheckBox and two
 * ImageViews. inflate builds the tree from R.layout.fragment_smoke_inst_photo_detail_view and
 * passes it to bind, which looks up the four children by id and fails on the first absent one.
 * photoScroll is not a separate child: bind fills it with the root itself, so photoScroll and
 * getRoot always return the same object.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeInstPhotoDetailViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnInstPhotoSave;

  @NonNull
  public final CheckBox chkAddPhotoBoard;

  @NonNull
  public final ImageView imgInstPhoto1;

  @NonNull
  public final ImageView imgInstPhoto2;

  /**
   * Refers to the same NestedScrollView as rootView, so a change made through one is seen through
   * the other.
   */
  @NonNull
  public final NestedScrollView photoScroll;

  /**
   * rootView and photoScroll receive the same argument from bind; the two ImageView parameters are
   * positional and could be swapped without a compile error.
   */
  private FragmentSmokeInstPhotoDetailViewBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnInstPhotoSave, @NonNull CheckBox chkAddPhotoBoard,
      @NonNull ImageView imgInstPhoto1, @NonNull ImageView imgInstPhoto2,
      @NonNull NestedScrollView photoScroll) {
    this.rootView = rootView;
    this.btnInstPhotoSave = btnInstPhotoSave;
    this.chkAddPhotoBoard = chkAddPhotoBoard;
    this.imgInstPhoto1 = imgInstPhoto1;
    this.imgInstPhoto2 = imgInstPhoto2;
    this.photoScroll = photoScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the NestedScrollView; an attaching inflate would hand it
    // the parent.
    View root = inflater.inflate(R.layout.fragment_smoke_inst_photo_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailViewBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Only four ids are looked up here; the fifth field needs no lookup.
    missingId: {
      id = R.id.btnInstPhotoSave;
      Button btnInstPhotoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnInstPhotoSave == null) {
        break missingId;
      }

      id = R.id.chkAddPhotoBoard;
      CheckBox chkAddPhotoBoard = ViewBindings.findChildViewById(rootView, id);
      if (chkAddPhotoBoard == null) {
        break missingId;
      }

      id = R.id.imgInstPhoto1;
      ImageView imgInstPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgInstPhoto1 == null) {
        break missingId;
      }

      id = R.id.imgInstPhoto2;
      ImageView imgInstPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (imgInstPhoto2 == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so a view whose id belongs to the root is
      // taken by casting rootView instead of by searching.
      NestedScrollView photoScroll = (NestedScrollView) rootView;

      // Both the root argument and photoScroll are the same cast reference.
      return new FragmentSmokeInstPhotoDetailViewBinding((NestedScrollView) rootView,
          btnInstPhotoSave, chkAddPhotoBoard, imgInstPhoto1, imgInstPhoto2, photoScroll);
    }
    // If imgInstPhoto2 is the first absent view, id still holds R.id.imgInstPhoto2 and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_smoke_no_photo_detail_view layout, whose root is a NestedScrollView holding
 * buttons, a check box, text fields, images, two spinners, a list and labels. inflate builds the
 * tree and passes its root to bind. bind looks up each required view beneath the root in a fixed
 * order and stops at the first one that is absent, throwing with its resource name. A returned
 * binding therefore has every field set, and photoScroll is not a separate view but the root
 * itself.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeNoPhotoDetailViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnMap;

  @NonNull
  public final Button btnPhotoNew;

  @NonNull
  public final Button btnPhotoSave;

  @NonNull
  public final CheckBox chkAddSmokeBoard;

  @NonNull
  public final EditText editDrainageNo;

  @NonNull
  public final EditText editGPS;

  @NonNull
  public final EditText editStep4Addr1;

  @NonNull
  public final EditText editStep4Addr2;

  @NonNull
  public final ImageView imgStep4BackgroundPhoto;

  @NonNull
  public final ImageView imgStep4Photo;

  /**
   * Refers to the same object as rootView, so this field and getRoot always give the same view.
   */
  @NonNull
  public final NestedScrollView photoScroll;

  @NonNull
  public final Spinner spinnerChk;

  @NonNull
  public final Spinner spinnerDiv;

  @NonNull
  public final ListView step4ListView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView48;

  /**
   * Only bind calls this, and only after every lookup succeeded; it stores the views without
   * checking them.
   */
  private FragmentSmokeNoPhotoDetailViewBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnMap, @NonNull Button btnPhotoNew, @NonNull Button btnPhotoSave,
      @NonNull CheckBox chkAddSmokeBoard, @NonNull EditText editDrainageNo,
      @NonNull EditText editGPS, @NonNull EditText editStep4Addr1, @NonNull EditText editStep4Addr2,
      @NonNull ImageView imgStep4BackgroundPhoto, @NonNull ImageView imgStep4Photo,
      @NonNull NestedScrollView photoScroll, @NonNull Spinner spinnerChk,
      @NonNull Spinner spinnerDiv, @NonNull ListView step4ListView, @NonNull TextView textView,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView42,
      @NonNull TextView textView48) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.btnPhotoNew = btnPhotoNew;
    this.btnPhotoSave = btnPhotoSave;
    this.chkAddSmokeBoard = chkAddSmokeBoard;
    this.editDrainageNo = editDrainageNo;
    this.editGPS = editGPS;
    this.editStep4Addr1 = editStep4Addr1;
    this.editStep4Addr2 = editStep4Addr2;
    this.imgStep4BackgroundPhoto = imgStep4BackgroundPhoto;
    this.imgStep4Photo = imgStep4Photo;
    this.photoScroll = photoScroll;
    this.spinnerChk = spinnerChk;
    this.spinnerDiv = spinnerDiv;
    this.step4ListView = step4ListView;
    this.textView = textView;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView42 = textView42;
    this.textView48 = textView48;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeNoPhotoDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeNoPhotoDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, and a given parent
    // only supplies layout params. Attaching is left to addView below; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smoke_no_photo_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeNoPhotoDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Each failed check breaks out of this block to the throw below; reaching the return means all
    // eighteen child lookups found a view.
    missingId: {
      id = R.id.btnMap;
      // findChildViewById returns null both when no descendant has the id and when rootView is not
      // a ViewGroup, so a non-container root fails here, naming btnMap.
      Button btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        // Lookups run in declaration order, so when several views are missing the message names
        // the earliest; with both btnMap and btnPhotoNew absent, only btnMap is reported.
        break missingId;
      }

      id = R.id.btnPhotoNew;
      Button btnPhotoNew = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoNew == null) {
        break missingId;
      }

      id = R.id.btnPhotoSave;
      Button btnPhotoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoSave == null) {
        break missingId;
      }

      id = R.id.chkAddSmokeBoard;
      CheckBox chkAddSmokeBoard = ViewBindings.findChildViewById(rootView, id);
      if (chkAddSmokeBoard == null) {
        break missingId;
      }

      id = R.id.editDrainageNo;
      EditText editDrainageNo = ViewBindings.findChildViewById(rootView, id);
      if (editDrainageNo == null) {
        break missingId;
      }

      id = R.id.editGPS;
      EditText editGPS = ViewBindings.findChildViewById(rootView, id);
      if (editGPS == null) {
        break missingId;
      }

      id = R.id.editStep4Addr1;
      EditText editStep4Addr1 = ViewBindings.findChildViewById(rootView, id);
      if (editStep4Addr1 == null) {
        break missingId;
      }

      id = R.id.editStep4Addr2;
      EditText editStep4Addr2 = ViewBindings.findChildViewById(rootView, id);
      if (editStep4Addr2 == null) {
        break missingId;
      }

      id = R.id.imgStep4BackgroundPhoto;
      ImageView imgStep4BackgroundPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgStep4BackgroundPhoto == null) {
        break missingId;
      }

      id = R.id.imgStep4Photo;
      ImageView imgStep4Photo = ViewBindings.findChildViewById(rootView, id);
      if (imgStep4Photo == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root, so photoScroll is
      // taken from rootView by a cast instead of a lookup. No id is recorded for it, and a root
      // that is not a NestedScrollView throws ClassCastException here.
      NestedScrollView photoScroll = (NestedScrollView) rootView;

      id = R.id.spinnerChk;
      Spinner spinnerChk = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChk == null) {
        break missingId;
      }

      id = R.id.spinnerDiv;
      Spinner spinnerDiv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDiv == null) {
        break missingId;
      }

      id = R.id.step4ListView;
      ListView step4ListView = ViewBindings.findChildViewById(rootView, id);
      if (step4ListView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      return new FragmentSmokeNoPhotoDetailViewBinding((NestedScrollView) rootView, btnMap,
          btnPhotoNew, btnPhotoSave, chkAddSmokeBoard, editDrainageNo, editGPS, editStep4Addr1,
          editStep4Addr2, imgStep4BackgroundPhoto, imgStep4Photo, photoScroll, spinnerChk,
          spinnerDiv, step4ListView, textView, textView14, textView15, textView42, textView48);
    }
    // id still holds the resource of the view that failed, so getResourceName yields a name like
    // package:id/textView48 when textView48 is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

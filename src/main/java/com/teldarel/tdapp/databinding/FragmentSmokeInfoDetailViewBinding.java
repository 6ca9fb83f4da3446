/*
 * Gives typed access to a NestedScrollView-rooted form layout with three buttons, five EditText
 * fields, two Spinners and seven TextViews. The tree comes from
 * R.layout.fragment_smoke_info_detail_view through either inflate overload, or from an existing
 * view passed to bind. bind resolves all seventeen children one by one in field order and throws
 * on the first absent id, naming it. Once built, the holder only hands out these references;
 * reading or writing field values and wiring listeners to the buttons are left to its caller.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeInfoDetailViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSearchIDNo;

  @NonNull
  public final EditText editCheckLength;

  @NonNull
  public final EditText editIDNo;

  @NonNull
  public final EditText editManholeAddr;

  @NonNull
  public final EditText editManholeNo;

  @NonNull
  public final EditText editWorkDT;

  @NonNull
  public final Spinner spinnerBM;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Seventeen positional parameters with long runs of the same type: the five EditTexts and seven
   * TextViews could be reordered without a compile error yet bind the wrong views, so this list
   * must match the call in bind exactly.
   */
  private FragmentSmokeInfoDetailViewBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnNew, @NonNull Button btnSave, @NonNull Button btnSearchIDNo,
      @NonNull EditText editCheckLength, @NonNull EditText editIDNo,
      @NonNull EditText editManholeAddr, @NonNull EditText editManholeNo,
      @NonNull EditText editWorkDT, @NonNull Spinner spinnerBM, @NonNull Spinner spinnerRegion,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.btnSave = btnSave;
    this.btnSearchIDNo = btnSearchIDNo;
    this.editCheckLength = editCheckLength;
    this.editIDNo = editIDNo;
    this.editManholeAddr = editManholeAddr;
    this.editManholeNo = editManholeNo;
    this.editWorkDT = editWorkDT;
    this.spinnerBM = spinnerBM;
    this.spinnerRegion = spinnerRegion;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeInfoDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller is responsible for placing getRoot into the
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeInfoDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because an attaching inflate returns the parent, which would then fail
    // the NestedScrollView cast in bind.
    View root = inflater.inflate(R.layout.fragment_smoke_info_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeInfoDetailViewBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Lookups run in declaration order and stop at the first failure, so only the earliest absent
    // id is reported even if several are absent.
    missingId: {
      id = R.id.btnNew;
      // findChildViewById skips the root itself and searches only its descendants.
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSearchIDNo;
      Button btnSearchIDNo = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchIDNo == null) {
        break missingId;
      }

      // A view with one of these ids but of a different class fails here with a
      // ClassCastException, before any null check.
      id = R.id.editCheckLength;
      EditText editCheckLength = ViewBindings.findChildViewById(rootView, id);
      if (editCheckLength == null) {
        break missingId;
      }

      id = R.id.editIDNo;
      EditText editIDNo = ViewBindings.findChildViewById(rootView, id);
      if (editIDNo == null) {
        break missingId;
      }

      id = R.id.editManholeAddr;
      EditText editManholeAddr = ViewBindings.findChildViewById(rootView, id);
      if (editManholeAddr == null) {
        break missingId;
      }

      id = R.id.editManholeNo;
      EditText editManholeNo = ViewBindings.findChildViewById(rootView, id);
      if (editManholeNo == null) {
        break missingId;
      }

      id = R.id.editWorkDT;
      EditText editWorkDT = ViewBindings.findChildViewById(rootView, id);
      if (editWorkDT == null) {
        break missingId;
      }

      // The two Spinners follow the EditTexts; an absent spinnerBM is reported before
      // spinnerRegion is ever looked up.
      id = R.id.spinnerBM;
      Spinner spinnerBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBM == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // The TextView lookups run in numeric order after textView, so the first absent one among
      // them is the one named.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root must be a NestedScrollView for
      // the cast to succeed.
      return new FragmentSmokeInfoDetailViewBinding((NestedScrollView) rootView, btnNew, btnSave,
          btnSearchIDNo, editCheckLength, editIDNo, editManholeAddr, editManholeNo, editWorkDT,
          spinnerBM, spinnerRegion, textView, textView3, textView4, textView5, textView6, textView7,
          textView8);
    }
    // For example, if editWorkDT and textView8 are both absent, id still holds R.id.editWorkDT,
    // because the block breaks before textView8 is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

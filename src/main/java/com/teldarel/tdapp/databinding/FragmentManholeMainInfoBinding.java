/*
 * Binds the views of the fragment_manhole_main_info layout to typed fields, so callers reach its
 * three buttons, six text inputs, three spinners and eight text views without separate lookups.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up each
 * required id in a fixed order and calls the private constructor only once all are found, so every
 * instance holds all twenty views. When any lookup fails, bind throws instead of returning and
 * names the first id it could not find. The fields are final and set once, so a binding stays tied
 * to the view tree it was built from.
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

/**
 * Implements ViewBinding so getRoot() can be handed to the fragment framework while the fragment's
 * own code uses the public fields; instances come only from bind, since the constructor is
 * private.
 */
public final class FragmentManholeMainInfoBinding implements ViewBinding {
  /**
   * The layout's top view, held privately and exposed through getRoot(); bind requires it to be a
   * NestedScrollView, and every view below is found inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is annotated NonNull, and that holds because bind returns no instance unless
   * the lookup for that field found a view.
   */
  @NonNull
  public final Button btnManholeInfoNew;

  @NonNull
  public final Button btnManholeInfoSave;

  @NonNull
  public final Button btnManholeNoSearch;

  @NonNull
  public final EditText editManholeCapSize;

  @NonNull
  public final EditText editManholeDepth;

  @NonNull
  public final EditText editManholeInsideSize;

  @NonNull
  public final EditText editManholeMapNo;

  @NonNull
  public final EditText editManholeNo;

  @NonNull
  public final EditText editManholeWorkDT;

  @NonNull
  public final Spinner spinnerManholeBM;

  @NonNull
  public final Spinner spinnerManholeInsideUnit;

  @NonNull
  public final Spinner spinnerManholeRegion;

  @NonNull
  public final TextView txtWeekSheet;

  @NonNull
  public final TextView txtWeekSheet2;

  @NonNull
  public final TextView txtWeekSheet3;

  @NonNull
  public final TextView txtWeekSheet4;

  @NonNull
  public final TextView txtWeekSheet5;

  @NonNull
  public final TextView txtWeekSheet6;

  @NonNull
  public final TextView txtWeekSheet7;

  @NonNull
  public final TextView txtWeekSheet8;

  /**
   * Stores the views bind has already found and checks nothing itself, so it must stay private to
   * keep the non-null promise of the fields.
   */
  private FragmentManholeMainInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnManholeInfoNew, @NonNull Button btnManholeInfoSave,
      @NonNull Button btnManholeNoSearch, @NonNull EditText editManholeCapSize,
      @NonNull EditText editManholeDepth, @NonNull EditText editManholeInsideSize,
      @NonNull EditText editManholeMapNo, @NonNull EditText editManholeNo,
      @NonNull EditText editManholeWorkDT, @NonNull Spinner spinnerManholeBM,
      @NonNull Spinner spinnerManholeInsideUnit, @NonNull Spinner spinnerManholeRegion,
      @NonNull TextView txtWeekSheet, @NonNull TextView txtWeekSheet2,
      @NonNull TextView txtWeekSheet3, @NonNull TextView txtWeekSheet4,
      @NonNull TextView txtWeekSheet5, @NonNull TextView txtWeekSheet6,
      @NonNull TextView txtWeekSheet7, @NonNull TextView txtWeekSheet8) {
    this.rootView = rootView;
    this.btnManholeInfoNew = btnManholeInfoNew;
    this.btnManholeInfoSave = btnManholeInfoSave;
    this.btnManholeNoSearch = btnManholeNoSearch;
    this.editManholeCapSize = editManholeCapSize;
    this.editManholeDepth = editManholeDepth;
    this.editManholeInsideSize = editManholeInsideSize;
    this.editManholeMapNo = editManholeMapNo;
    this.editManholeNo = editManholeNo;
    this.editManholeWorkDT = editManholeWorkDT;
    this.spinnerManholeBM = spinnerManholeBM;
    this.spinnerManholeInsideUnit = spinnerManholeInsideUnit;
    this.spinnerManholeRegion = spinnerManholeRegion;
    this.txtWeekSheet = txtWeekSheet;
    this.txtWeekSheet2 = txtWeekSheet2;
    this.txtWeekSheet3 = txtWeekSheet3;
    this.txtWeekSheet4 = txtWeekSheet4;
    this.txtWeekSheet5 = txtWeekSheet5;
    this.txtWeekSheet6 = txtWeekSheet6;
    this.txtWeekSheet7 = txtWeekSheet7;
    this.txtWeekSheet8 = txtWeekSheet8;
  }

  /**
   * Returns the same NestedScrollView passed to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentManholeMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below instead; the parent,
    // when given, only supplies layout params, and the inflated root rather than the parent is
    // what reaches bind.
    View root = inflater.inflate(R.layout.fragment_manhole_main_info, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, and ClassCastException if the root is
   * not a NestedScrollView or a found view does not match its field's type.
   */
  @NonNull
  public static FragmentManholeMainInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the id that failed; the block ends in a return, so the throw is reached only through
    // a break.
    missingId: {
      id = R.id.btnManholeInfoNew;
      // Searches the views under rootView for the id, not rootView itself, so a view with this id
      // elsewhere in the window is not found.
      Button btnManholeInfoNew = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeInfoNew == null) {
        break missingId;
      }

      id = R.id.btnManholeInfoSave;
      Button btnManholeInfoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeInfoSave == null) {
        break missingId;
      }

      id = R.id.btnManholeNoSearch;
      Button btnManholeNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeNoSearch == null) {
        break missingId;
      }

      id = R.id.editManholeCapSize;
      EditText editManholeCapSize = ViewBindings.findChildViewById(rootView, id);
      if (editManholeCapSize == null) {
        break missingId;
      }

      id = R.id.editManholeDepth;
      EditText editManholeDepth = ViewBindings.findChildViewById(rootView, id);
      if (editManholeDepth == null) {
        break missingId;
      }

      id = R.id.editManholeInsideSize;
      EditText editManholeInsideSize = ViewBindings.findChildViewById(rootView, id);
      if (editManholeInsideSize == null) {
        break missingId;
      }

      id = R.id.editManholeMapNo;
      EditText editManholeMapNo = ViewBindings.findChildViewById(rootView, id);
      if (editManholeMapNo == null) {
        break missingId;
      }

      id = R.id.editManholeNo;
      EditText editManholeNo = ViewBindings.findChildViewById(rootView, id);
      if (editManholeNo == null) {
        break missingId;
      }

      id = R.id.editManholeWorkDT;
      EditText editManholeWorkDT = ViewBindings.findChildViewById(rootView, id);
      if (editManholeWorkDT == null) {
        break missingId;
      }

      id = R.id.spinnerManholeBM;
      Spinner spinnerManholeBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeBM == null) {
        break missingId;
      }

      id = R.id.spinnerManholeInsideUnit;
      Spinner spinnerManholeInsideUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeInsideUnit == null) {
        break missingId;
      }

      id = R.id.spinnerManholeRegion;
      Spinner spinnerManholeRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeRegion == null) {
        break missingId;
      }

      // The eight text views are required just like the inputs, so removing any one of them from
      // the layout makes bind throw.
      id = R.id.txtWeekSheet;
      TextView txtWeekSheet = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet2;
      TextView txtWeekSheet2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet2 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet3;
      TextView txtWeekSheet3 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet3 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet4;
      TextView txtWeekSheet4 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet4 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet5;
      TextView txtWeekSheet5 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet5 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet6;
      TextView txtWeekSheet6 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet6 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet7;
      TextView txtWeekSheet7 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet7 == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet8;
      TextView txtWeekSheet8 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet8 == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups have succeeded, so a missing view is
      // reported before a wrong root type is.
      return new FragmentManholeMainInfoBinding((NestedScrollView) rootView, btnManholeInfoNew,
          btnManholeInfoSave, btnManholeNoSearch, editManholeCapSize, editManholeDepth,
          editManholeInsideSize, editManholeMapNo, editManholeNo, editManholeWorkDT,
          spinnerManholeBM, spinnerManholeInsideUnit, spinnerManholeRegion, txtWeekSheet,
          txtWeekSheet2, txtWeekSheet3, txtWeekSheet4, txtWeekSheet5, txtWeekSheet6, txtWeekSheet7,
          txtWeekSheet8);
    }
    // getResourceName gives the package:type/entry form, so a missing save button appears in the
    // message as the package name followed by :id/btnManholeInfoSave.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException rather than returned as null, so callers
    // never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the water info form: a NestedScrollView root holding a save button, an edit text, four
 * spinners and five text views, each exposed as a final field. inflate builds the tree from the
 * layout resource and passes it to bind. bind resolves the eleven children one at a time and
 * returns a binding only when all of them are found. On the first absent child, bind throws a
 * NullPointerException naming that ID, so a caller never sees a partly filled binding.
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

public final class FragmentWaterMainInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnWaterInfoSave;

  @NonNull
  public final EditText editWaterWorkDT;

  @NonNull
  public final Spinner spinnerWaterBM;

  @NonNull
  public final Spinner spinnerWaterBranch;

  @NonNull
  public final Spinner spinnerWaterCnt;

  @NonNull
  public final Spinner spinnerWaterRegion;

  @NonNull
  public final TextView txtWeekSheet;

  @NonNull
  public final TextView txtWeekSheet10;

  @NonNull
  public final TextView txtWeekSheet2;

  @NonNull
  public final TextView txtWeekSheet3;

  @NonNull
  public final TextView txtWeekSheet8;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private FragmentWaterMainInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnWaterInfoSave, @NonNull EditText editWaterWorkDT,
      @NonNull Spinner spinnerWaterBM, @NonNull Spinner spinnerWaterBranch,
      @NonNull Spinner spinnerWaterCnt, @NonNull Spinner spinnerWaterRegion,
      @NonNull TextView txtWeekSheet, @NonNull TextView txtWeekSheet10,
      @NonNull TextView txtWeekSheet2, @NonNull TextView txtWeekSheet3,
      @NonNull TextView txtWeekSheet8) {
    this.rootView = rootView;
    this.btnWaterInfoSave = btnWaterInfoSave;
    this.editWaterWorkDT = editWaterWorkDT;
    this.spinnerWaterBM = spinnerWaterBM;
    this.spinnerWaterBranch = spinnerWaterBranch;
    this.spinnerWaterCnt = spinnerWaterCnt;
    this.spinnerWaterRegion = spinnerWaterRegion;
    this.txtWeekSheet = txtWeekSheet;
    this.txtWeekSheet10 = txtWeekSheet10;
    this.txtWeekSheet2 = txtWeekSheet2;
    this.txtWeekSheet3 = txtWeekSheet3;
    this.txtWeekSheet8 = txtWeekSheet8;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind received, typed as NestedScrollView rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentWaterMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root's layout_ attributes then
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so the root gets layout params for that parent
    // type, while false keeps the returned view the form's root.
    View root = inflater.inflate(R.layout.fragment_water_main_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterMainInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnWaterInfoSave;
      Button btnWaterInfoSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterInfoSave == null) {
        break missingId;
      }

      id = R.id.editWaterWorkDT;
      EditText editWaterWorkDT = ViewBindings.findChildViewById(rootView, id);
      if (editWaterWorkDT == null) {
        break missingId;
      }

      // The four spinners are checked one after another; a missing spinnerWaterBranch, for
      // example, is reported only if the button and edit text before it were found.
      id = R.id.spinnerWaterBM;
      Spinner spinnerWaterBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterBM == null) {
        break missingId;
      }

      id = R.id.spinnerWaterBranch;
      Spinner spinnerWaterBranch = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterBranch == null) {
        break missingId;
      }

      id = R.id.spinnerWaterCnt;
      Spinner spinnerWaterCnt = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterCnt == null) {
        break missingId;
      }

      id = R.id.spinnerWaterRegion;
      Spinner spinnerWaterRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterRegion == null) {
        break missingId;
      }

      id = R.id.txtWeekSheet;
      TextView txtWeekSheet = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet == null) {
        break missingId;
      }

      // txtWeekSheet10 is checked before txtWeekSheet2 and txtWeekSheet3; if txtWeekSheet10 and
      // txtWeekSheet2 are both absent, the error names txtWeekSheet10.
      id = R.id.txtWeekSheet10;
      TextView txtWeekSheet10 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet10 == null) {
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

      id = R.id.txtWeekSheet8;
      TextView txtWeekSheet8 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekSheet8 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentWaterMainInfoBinding((NestedScrollView) rootView, btnWaterInfoSave,
          editWaterWorkDT, spinnerWaterBM, spinnerWaterBranch, spinnerWaterCnt, spinnerWaterRegion,
          txtWeekSheet, txtWeekSheet10, txtWeekSheet2, txtWeekSheet3, txtWeekSheet8);
    }
    // Resolves the failing int ID to its resource name, so the message reads like the ID in the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

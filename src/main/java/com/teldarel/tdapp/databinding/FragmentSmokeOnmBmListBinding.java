/*
 * Binds the fragment_smoke_onm_bm_list layout: a FrameLayout root holding two buttons, a text
 * field and a list. inflate creates the tree, and bind looks up the four children in order,
 * throwing with the first missing view's resource name. Every field of a returned binding is
 * therefore non-null.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeOnmBmListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOnMBMNew;

  @NonNull
  public final Button btnOnMBMSave;

  @NonNull
  public final EditText editOnMBM;

  @NonNull
  public final ListView listView;

  private FragmentSmokeOnmBmListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOnMBMNew, @NonNull Button btnOnMBMSave, @NonNull EditText editOnMBM,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnOnMBMNew = btnOnMBMNew;
    this.btnOnMBMSave = btnOnMBMSave;
    this.editOnMBM = editOnMBM;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeOnmBmListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeOnmBmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root.
    // Attaching happens in addView only when attachToParent is true, which then needs a non-null
    // parent to avoid NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smoke_onm_bm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeOnmBmListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // A null lookup breaks out to the throw; the return inside the block is reached only when all
    // four views were found.
    missingId: {
      id = R.id.btnOnMBMNew;
      Button btnOnMBMNew = ViewBindings.findChildViewById(rootView, id);
      if (btnOnMBMNew == null) {
        break missingId;
      }

      id = R.id.btnOnMBMSave;
      Button btnOnMBMSave = ViewBindings.findChildViewById(rootView, id);
      if (btnOnMBMSave == null) {
        break missingId;
      }

      id = R.id.editOnMBM;
      EditText editOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (editOnMBM == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root has another type.
      return new FragmentSmokeOnmBmListBinding((FrameLayout) rootView, btnOnMBMNew, btnOnMBMSave,
          editOnMBM, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

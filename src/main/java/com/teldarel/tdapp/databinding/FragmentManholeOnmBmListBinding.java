/*
 * Binds the fragment_manhole_onm_bm_list layout, whose FrameLayout root must contain two buttons,
 * an EditText and a ListView. Both inflate overloads end in bind, which resolves the four children
 * in field order. It either returns a holder with all of them set or throws, so a half-filled
 * binding never exists. getRoot hands back the same root that bind received.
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

public final class FragmentManholeOnmBmListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnManholeOnMBMNew;

  @NonNull
  public final Button btnManholeOnMBMSave;

  @NonNull
  public final EditText editManholeOnMBM;

  @NonNull
  public final ListView listView;

  private FragmentManholeOnmBmListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnManholeOnMBMNew, @NonNull Button btnManholeOnMBMSave,
      @NonNull EditText editManholeOnMBM, @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnManholeOnMBMNew = btnManholeOnMBMNew;
    this.btnManholeOnMBMSave = btnManholeOnMBMSave;
    this.editManholeOnMBM = editManholeOnMBM;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeOnmBmListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeOnmBmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manhole_onm_bm_list, parent, false);
    // Attaching here rather than in inflate keeps bind working on the layout's own root, not on
    // the parent. A null parent with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeOnmBmListBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      id = R.id.btnManholeOnMBMNew;
      Button btnManholeOnMBMNew = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeOnMBMNew == null) {
        break missingId;
      }

      id = R.id.btnManholeOnMBMSave;
      Button btnManholeOnMBMSave = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeOnMBMSave == null) {
        break missingId;
      }

      id = R.id.editManholeOnMBM;
      EditText editManholeOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (editManholeOnMBM == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentManholeOnmBmListBinding((FrameLayout) rootView, btnManholeOnMBMNew,
          btnManholeOnMBMSave, editManholeOnMBM, listView);
    }
    // Reached only through a break. For example, if the ListView is absent, the three earlier
    // lookups succeed, id holds R.id.listView, and the message ends in a resource name of the form
    // package:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

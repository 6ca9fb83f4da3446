/*
 * Gives typed access to a LinearLayout-rooted layout holding a close Button and a ListView. It can
 * be built by inflating R.layout.fragment_smoke_idno_picker through either inflate overload or by
 * calling bind on an existing view. bind checks that both children are present before it creates
 * the holder, so its fields are never null.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeIdnoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ListView listView;

  /**
   * Private so that only bind, after both lookups succeed, can create an instance.
   */
  private FragmentSmokeIdnoPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeIdnoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeIdnoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // lines so that bind still gets the LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_smoke_idno_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeIdnoPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // btnClose is looked up first, so when both children are absent the error names btnClose.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.listView;
      // A view with this id that is not a ListView would fail here with a ClassCastException, not
      // reach the null check.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a LinearLayout.
      return new FragmentSmokeIdnoPickerBinding((LinearLayout) rootView, btnClose, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The text names the first absent id, for example R.id.listView when only the list is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

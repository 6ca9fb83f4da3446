/*
 * Wraps the view tree of the fragment_manhole_no_picker_listview layout: a LinearLayout root
 * holding one required TextView, tvManholeNoPicker. Callers either inflate the layout, which then
 * delegates to bind, or call bind on a view that is already inflated. bind checks that the child
 * exists before it builds the holder, so the public field is never null once an instance exists.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentManholeNoPickerListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvManholeNoPicker;

  private FragmentManholeNoPickerListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvManholeNoPicker) {
    this.rootView = rootView;
    this.tvManholeNoPicker = tvManholeNoPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeNoPickerListviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeNoPickerListviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_manhole_no_picker_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeNoPickerListviewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      id = R.id.tv_manholeNoPicker;
      TextView tvManholeNoPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeNoPicker == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new FragmentManholeNoPickerListviewBinding((LinearLayout) rootView,
          tvManholeNoPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

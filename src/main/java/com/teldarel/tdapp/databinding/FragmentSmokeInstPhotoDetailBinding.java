/*
 * Wraps the FrameLayout root of R.layout.fragment_smoke_inst_photo_detail and exposes no child
 * views. Inflation and binding follow the same path as the other holders: inflate leads to bind,
 * which only checks for null and casts the root.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldarel.tdapp.R;

public final class FragmentSmokeInstPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private so that bind is the only way to create an instance.
   */
  private FragmentSmokeInstPhotoDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given a parent nor attached; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind is given the FrameLayout, not the parent.
    View root = inflater.inflate(R.layout.fragment_smoke_inst_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeInstPhotoDetailBinding bind(@NonNull View rootView) {
    // This null check is what catches a null root, because casting null would succeed and give a
    // holder with a null getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with a ClassCastException.
    return new FragmentSmokeInstPhotoDetailBinding((FrameLayout) rootView);
  }
}

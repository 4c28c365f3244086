/*
 * Wraps an activity_main view tree and exposes its ad banner, bottom navigation and toolbar as
 * non-null fields. Both inflate overloads end in bind, and bind can also be called directly on a
 * view that already exists. bind is the only way to reach the private constructor. Each view is
 * looked up once there, so reading a field later costs nothing, and a layout missing a view fails
 * when it is bound rather than when that view is first used.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordatro.app.R;

/**
 * Holds the views of the main screen: toolbar, ad banner and bottom navigation,
     all looked up once when bound.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull BottomNavigationView bottomNav, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomNav = bottomNav;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching happens below and only when asked, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break out of the labelled block leaves it
    // naming the first missing view for the message below. The lookups run adView, then
    // bottom_nav, then toolbar.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout. Any other root throws
      // ClassCastException here, even after all three lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, adView, bottomNav, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the monitors screen: a FrameLayout root holding the monitors RecyclerView and a text_empty
 * view. Both inflate overloads load fragment_monitors and pass the result to bind. bind resolves
 * each view once and refuses to build the binding if either is absent. The test helpers find
 * recycler_monitors through the activity, so this ID is where the rows they click come from.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordatro.app.R;

/**
 * Holds the views of the monitors list, all looked up once when bound.
 */
public final class FragmentMonitorsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerMonitors;

  @NonNull
  public final TextView textEmpty;

  private FragmentMonitorsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerMonitors, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.recyclerMonitors = recyclerMonitors;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A caller asking for attachment must pass a parent, since the view is
    // added with parent.addView.
    View root = inflater.inflate(R.layout.fragment_monitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitorsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID, and after the block that ID
    // becomes a resource name in the exception. For example, if only text_empty is missing,
    // recycler_monitors binds first and the message names text_empty.
    missingId: {
      id = R.id.recycler_monitors;
      RecyclerView recyclerMonitors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMonitors == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      return new FragmentMonitorsBinding((FrameLayout) rootView, recyclerMonitors, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the history screen's FrameLayout root, its RecyclerView and the text view that
 * HistoryFragment shows when the list is empty, so the fragment reads them as fields instead of
 * searching the tree. inflate produces fragment_history and always ends in bind. bind looks up
 * both views once and throws if either is missing.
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
 * Holds the views of the history list, all looked up once when bound.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final TextView textEmpty;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerHistory, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.recyclerHistory = recyclerHistory;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and any attachment follows by hand. HistoryFragment passes false
    // so that the fragment manager adds the returned view itself.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup in progress, so breaking out on a null leaves it naming the
    // missing view for the message below. recycler_history is checked before text_empty.
    missingId: {
      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((FrameLayout) rootView, recyclerHistory, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

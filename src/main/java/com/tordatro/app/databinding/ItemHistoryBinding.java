/*
 * Binds a history row through a LinearLayout root and one text view for the monitor name. inflate
 * loads item_history and calls bind, which resolves only text_monitor_name and throws if it is
 * missing. The root cast here matches the cast in ItemCheckResultBinding.bind, which lets
 * HistoryAdapter pass this same root to both bindings.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordatro.app.R;

/**
 * Holds the views of one history row; its check views are bound by ItemCheckResultBinding,
     all looked up once when bound.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMonitorName;

  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView textMonitorName) {
    this.rootView = rootView;
    this.textMonitorName = textMonitorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. HistoryAdapter passes false so that RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a miss always leaves id as R.id.text_monitor_name.
    missingId: {
      id = R.id.text_monitor_name;
      TextView textMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (textMonitorName == null) {
        break missingId;
      }

      return new ItemHistoryBinding((LinearLayout) rootView, textMonitorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

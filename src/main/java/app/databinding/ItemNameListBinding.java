/*
 * Binds three child views under a FrameLayout root to typed final fields. There are no inflate
 * methods, so the caller inflates the layout itself and passes its root to bind. bind checks each
 * id in turn and throws, naming the first one not found. Otherwise it builds the instance through
 * the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.view.NameDisplayView;

public final class ItemNameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ItemNameListIvCollect;

  @NonNull
  public final NameDisplayView ItemNameListNameView;

  @NonNull
  public final TextView ItemNameListTvNameType;

  private ItemNameListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ItemNameListIvCollect, @NonNull NameDisplayView ItemNameListNameView,
      @NonNull TextView ItemNameListTvNameType) {
    this.rootView = rootView;
    this.ItemNameListIvCollect = ItemNameListIvCollect;
    this.ItemNameListNameView = ItemNameListNameView;
    this.ItemNameListTvNameType = ItemNameListTvNameType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each call creates a new binding object. The root must be a FrameLayout, or the cast at the end
   * throws ClassCastException after the lookups succeed.
   */
  @NonNull
  public static ItemNameListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ItemNameList_ivCollect;
      ImageView ItemNameListIvCollect = ViewUtils.findChildView(rootView, id);
      if (ItemNameListIvCollect == null) {
        break missingId;
      }

      id = R.id.ItemNameList_nameView;
      NameDisplayView ItemNameListNameView = ViewUtils.findChildView(rootView, id);
      if (ItemNameListNameView == null) {
        break missingId;
      }

      id = R.id.ItemNameList_tvNameType;
      TextView ItemNameListTvNameType = ViewUtils.findChildView(rootView, id);
      if (ItemNameListTvNameType == null) {
        break missingId;
      }

      return new ItemNameListBinding((FrameLayout) rootView, ItemNameListIvCollect,
          ItemNameListNameView, ItemNameListTvNameType);
    }
    // If ItemNameList_nameView is the only child missing, the first lookup passes, and the message
    // names ItemNameList_nameView rather than the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the icon, title and divider under a container and keeps them together with the container
 * itself, which getRoot returns. bind tries the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

/**
 * Holds the children of view_mine_item, a merge layout: the caller inflates it into its own
 * container and passes that container to bind.
 */
public final class ViewMineItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private ViewMineItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried, so it still names the missing view after a break.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewUtils.findChildView(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewUtils.findChildView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewUtils.findChildView(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new ViewMineItemBinding(rootView, ivIcon, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

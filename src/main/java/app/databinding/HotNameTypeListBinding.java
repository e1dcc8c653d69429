/*
 * Gives typed access to three ImageView children of fragment_hot_name_type_list, bound once from a
 * ConstraintLayout root. The inflate overloads build the tree and always finish in bind. bind
 * fetches each image by id in a fixed order and throws on the first one absent. It calls the
 * private constructor only when all three are present, so a constructed instance never holds a
 * null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

public final class HotNameTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView HotNameTypeListIvDaJi;

  @NonNull
  public final ImageView HotNameTypeListIvTianJiang;

  @NonNull
  public final ImageView HotNameTypeListIvTuiJiang;

  private HotNameTypeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView HotNameTypeListIvDaJi, @NonNull ImageView HotNameTypeListIvTianJiang,
      @NonNull ImageView HotNameTypeListIvTuiJiang) {
    this.rootView = rootView;
    this.HotNameTypeListIvDaJi = HotNameTypeListIvDaJi;
    this.HotNameTypeListIvTianJiang = HotNameTypeListIvTianJiang;
    this.HotNameTypeListIvTuiJiang = HotNameTypeListIvTuiJiang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotNameTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the result is detached, and the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotNameTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hot_name_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotNameTypeListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // If all three ids are missing, the error names HotNameTypeList_ivDaJi, because it is checked
    // first and the break skips the other two lookups.
    missingId: {
      id = R.id.HotNameTypeList_ivDaJi;
      ImageView HotNameTypeListIvDaJi = ViewUtils.findChildView(rootView, id);
      if (HotNameTypeListIvDaJi == null) {
        break missingId;
      }

      id = R.id.HotNameTypeList_ivTianJiang;
      ImageView HotNameTypeListIvTianJiang = ViewUtils.findChildView(rootView, id);
      if (HotNameTypeListIvTianJiang == null) {
        break missingId;
      }

      id = R.id.HotNameTypeList_ivTuiJiang;
      ImageView HotNameTypeListIvTuiJiang = ViewUtils.findChildView(rootView, id);
      if (HotNameTypeListIvTuiJiang == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast with ClassCastException,
      // even after all three child lookups have succeeded.
      return new HotNameTypeListBinding((ConstraintLayout) rootView, HotNameTypeListIvDaJi,
          HotNameTypeListIvTianJiang, HotNameTypeListIvTuiJiang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds five children of a NestedScrollView root, a Button, an ImageView and three TextViews, to
 * typed final fields. inflate reads name_fragment_shengxiao and forwards its root to bind. bind
 * resolves the ids in order, aborts with an exception naming the first one not found, and
 * otherwise constructs the binding. Its ids carry no layout prefix, so the field names follow the
 * plain id names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

public final class NameFragmentShengxiaoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button ibtnFortune;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitleZi;

  @NonNull
  public final TextView tvZiwei;

  private NameFragmentShengxiaoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button ibtnFortune, @NonNull ImageView ivImage, @NonNull TextView tvContent,
      @NonNull TextView tvTitleZi, @NonNull TextView tvZiwei) {
    this.rootView = rootView;
    this.ibtnFortune = ibtnFortune;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvTitleZi = tvTitleZi;
    this.tvZiwei = tvZiwei;
  }

  /**
   * Declared to return NestedScrollView, so a caller can use scrolling methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NameFragmentShengxiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameFragmentShengxiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root here is the scroll container itself, so bind casts to NestedScrollView. A different
    // root element in name_fragment_shengxiao would make that cast throw ClassCastException.
    View root = inflater.inflate(R.layout.name_fragment_shengxiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameFragmentShengxiaoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // If iv_image and tv_content are both absent, the message names iv_image, the earlier check,
    // and tv_content is never looked up.
    missingId: {
      id = R.id.ibtn_fortune;
      Button ibtnFortune = ViewUtils.findChildView(rootView, id);
      if (ibtnFortune == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewUtils.findChildView(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewUtils.findChildView(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title_zi;
      TextView tvTitleZi = ViewUtils.findChildView(rootView, id);
      if (tvTitleZi == null) {
        break missingId;
      }

      id = R.id.tv_ziwei;
      TextView tvZiwei = ViewUtils.findChildView(rootView, id);
      if (tvZiwei == null) {
        break missingId;
      }

      return new NameFragmentShengxiaoBinding((NestedScrollView) rootView, ibtnFortune, ivImage,
          tvContent, tvTitleZi, tvZiwei);
    }
    // The exception reports only one id. After that id is restored, the next run may stop at a
    // later missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_name_analysis_input layout so callers get typed references to its views
 * without doing their own lookups. Either inflate overload loads the layout and passes the result
 * to bind. bind finds nine child views by id in a fixed order and hands them to the private
 * constructor, which stores them in final fields. A missing child stops bind with an exception
 * that names the id, so a binding object only exists when every view was found.
 */
package nameanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.velviria.name.nameanalysis.R;

import oms.mmc.fastlist.view.TopBarView;

public final class NameAnalysisInputBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clAnimation;

  @NonNull
  public final ConstraintLayout clInfoLayout;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final Space space;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvGoMyList;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final InputUserInfoLayout userInfoLayout;

  @NonNull
  public final WebView webView;

  private NameAnalysisInputBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clAnimation, @NonNull ConstraintLayout clInfoLayout,
      @NonNull AppCompatImageView ivTopBg, @NonNull Space space, @NonNull TopBarView topBar,
      @NonNull TextView tvGoMyList, @NonNull TextView tvSave,
      @NonNull InputUserInfoLayout userInfoLayout, @NonNull WebView webView) {
    // Only bind calls this constructor, and only after every lookup has returned non-null, so none
    // of these final fields can hold null.
    this.rootLayout = rootLayout;
    this.clAnimation = clAnimation;
    this.clInfoLayout = clInfoLayout;
    this.ivTopBg = ivTopBg;
    this.space = space;
    this.topBar = topBar;
    this.tvGoMyList = tvGoMyList;
    this.tvSave = tvSave;
    this.userInfoLayout = userInfoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NameAnalysisInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameAnalysisInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the parent only supplies layout params and
    // attaching is left to addView; parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_name_analysis_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so if bind throws, the view is already attached.
    return bind(root);
  }

  @NonNull
  public static NameAnalysisInputBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null; for example, if clInfoLayout is
    // absent, id still holds its id when control leaves the block, and ivTopBg through webView are
    // never searched.
    missingId: {
      id = R.id.NameAnalysisInput_clAnimation;
      ConstraintLayout clAnimation = ViewUtils.findChildView(rootView, id);
      if (clAnimation == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_clInfoLayout;
      ConstraintLayout clInfoLayout = ViewUtils.findChildView(rootView, id);
      if (clInfoLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_ivTopBg;
      AppCompatImageView ivTopBg = ViewUtils.findChildView(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_space;
      Space space = ViewUtils.findChildView(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_topBar;
      TopBarView topBar = ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_tvGoMyList;
      TextView tvGoMyList = ViewUtils.findChildView(rootView, id);
      if (tvGoMyList == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_tvSave;
      TextView tvSave = ViewUtils.findChildView(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_userInfoLayout;
      InputUserInfoLayout userInfoLayout = ViewUtils.findChildView(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysisInput_webView;
      WebView webView = ViewUtils.findChildView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new NameAnalysisInputBinding((ConstraintLayout) rootView, clAnimation, clInfoLayout,
          ivTopBg, space, topBar, tvGoMyList, tvSave, userInfoLayout, webView);
    }
    // Reached only through a break, so id is the last one assigned and the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the zi_xing layout, whose root is a NestedScrollView holding two TextViews and
 * a RecyclerView. inflate always hands the view to bind. bind finds the three children by id in
 * the order teacher tips, tips, list, and throws a NullPointerException naming the first one that
 * is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

/**
 * Holds the children of zi_xing: the tip line, the list of characters and the teacher's note.
 */
public final class ZiXingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView teacherTipsText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final RecyclerView zixingList;

  private ZiXingBinding(@NonNull NestedScrollView rootView, @NonNull TextView teacherTipsText,
      @NonNull TextView tipsText, @NonNull RecyclerView zixingList) {
    this.rootView = rootView;
    this.teacherTipsText = teacherTipsText;
    this.tipsText = tipsText;
    this.zixingList = zixingList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZiXingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZiXingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only gives layout params. Attaching is
    // left to addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.zi_xing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZiXingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view that was absent. If ZiXing_tvTips is missing, the message
    // names it and ZiXing_rvList is never searched.
    missingId: {
      id = R.id.ZiXing_tvTeacherTips;
      TextView teacherTipsText = ViewUtils.findChildView(rootView, id);
      if (teacherTipsText == null) {
        break missingId;
      }

      id = R.id.ZiXing_tvTips;
      TextView tipsText = ViewUtils.findChildView(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.ZiXing_rvList;
      RecyclerView zixingList = ViewUtils.findChildView(rootView, id);
      if (zixingList == null) {
        break missingId;
      }

      // Throws a ClassCastException when the root is not a NestedScrollView.
      return new ZiXingBinding((NestedScrollView) rootView, teacherTipsText, tipsText,
          zixingList);
    }
    // Runs only after a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

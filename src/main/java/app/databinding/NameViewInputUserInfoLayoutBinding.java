/*
 * Finds seven required views under the given container and keeps them in final fields, so callers
 * can reach them without findViewById. bind looks up the ids in a fixed order and stops at the
 * first one it cannot find. It then throws a NullPointerException naming that id's resource.
 * getRoot returns the container that was passed in, not a newly inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

/**
 * Holds the children of name_view_input_user_info_layout, a merge layout: the caller inflates it
 * into its own container and passes that container to bind.
 */
public final class NameViewInputUserInfoLayoutBinding implements ViewBinding {
  /**
   * The container given to bind, which already holds the merged children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText InputUserInfoEtFamilyName;

  @NonNull
  public final EditText InputUserInfoEtName;

  @NonNull
  public final LinearLayout InputUserInfoLlGivenName;

  @NonNull
  public final RadioButton InputUserInfoRbFemale;

  @NonNull
  public final RadioButton InputUserInfoRbMale;

  @NonNull
  public final RadioGroup InputUserInfoRg;

  @NonNull
  public final TextView InputUserInfoTvBirthday;

  /**
   * Private so that bind, which checks every view first, is the only way to create an instance.
   */
  private NameViewInputUserInfoLayoutBinding(@NonNull View rootView,
      @NonNull EditText InputUserInfoEtFamilyName, @NonNull EditText InputUserInfoEtName,
      @NonNull LinearLayout InputUserInfoLlGivenName, @NonNull RadioButton InputUserInfoRbFemale,
      @NonNull RadioButton InputUserInfoRbMale, @NonNull RadioGroup InputUserInfoRg,
      @NonNull TextView InputUserInfoTvBirthday) {
    this.rootView = rootView;
    this.InputUserInfoEtFamilyName = InputUserInfoEtFamilyName;
    this.InputUserInfoEtName = InputUserInfoEtName;
    this.InputUserInfoLlGivenName = InputUserInfoLlGivenName;
    this.InputUserInfoRbFemale = InputUserInfoRbFemale;
    this.InputUserInfoRbMale = InputUserInfoRbMale;
    this.InputUserInfoRg = InputUserInfoRg;
    this.InputUserInfoTvBirthday = InputUserInfoTvBirthday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NameViewInputUserInfoLayoutBinding bind(@NonNull View rootView) {
    // id holds the last id tried. After the labeled block breaks, it therefore names the view that
    // is missing.
    int id;
    // Any failed lookup breaks out of this block. The return inside it runs only when all seven
    // views have been found.
    missingId: {
      id = R.id.InputUserInfo_etFamilyName;
      EditText InputUserInfoEtFamilyName = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoEtFamilyName == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_etName;
      EditText InputUserInfoEtName = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoEtName == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_llGivenName;
      LinearLayout InputUserInfoLlGivenName = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoLlGivenName == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_rbFemale;
      RadioButton InputUserInfoRbFemale = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoRbFemale == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_rbMale;
      RadioButton InputUserInfoRbMale = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoRbMale == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_rg;
      RadioGroup InputUserInfoRg = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoRg == null) {
        break missingId;
      }

      id = R.id.InputUserInfo_tvBirthday;
      TextView InputUserInfoTvBirthday = ViewUtils.findChildView(rootView, id);
      if (InputUserInfoTvBirthday == null) {
        break missingId;
      }

      // At this point every field is non-null, which matches the NonNull annotations.
      return new NameViewInputUserInfoLayoutBinding(rootView, InputUserInfoEtFamilyName,
          InputUserInfoEtName, InputUserInfoLlGivenName, InputUserInfoRbFemale,
          InputUserInfoRbMale, InputUserInfoRg, InputUserInfoTvBirthday);
    }
    // getResourceName gives the id's full name in package:type/name form, so the message points at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

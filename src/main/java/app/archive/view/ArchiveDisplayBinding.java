/*
 * Holds typed references to the eight text views of an archive display layout (birth, family and
 * gender labels and values), so callers reach them through fields instead of repeated lookups. The
 * static bind method is the only way to build an instance. It looks up every child under the given
 * root and either returns a complete binding or throws, so a returned binding never has a missing
 * field. getRoot hands back the same root view that was passed to bind.
 */
package app.archive.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.core.name.R;

public final class ArchiveDisplayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView tvBirthValue;

    @NonNull
    public final TextView tvBirthdayTip;

    @NonNull
    public final TextView tvFamilyName1;

    @NonNull
    public final TextView tvFamilyName2;

    @NonNull
    public final TextView tvFamilyTip;

    @NonNull
    public final TextView tvFamilyValue;

    @NonNull
    public final TextView tvGenderTip;

    @NonNull
    public final TextView tvGenderValue;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private ArchiveDisplayBinding(@NonNull View rootView, @NonNull AppCompatTextView tvBirthValue,
                            @NonNull TextView tvBirthdayTip, @NonNull TextView tvFamilyName1,
                            @NonNull TextView tvFamilyName2, @NonNull TextView tvFamilyTip,
                            @NonNull TextView tvFamilyValue, @NonNull TextView tvGenderTip,
                            @NonNull TextView tvGenderValue) {
      this.rootView = rootView;
      this.tvBirthValue = tvBirthValue;
      this.tvBirthdayTip = tvBirthdayTip;
      this.tvFamilyName1 = tvFamilyName1;
      this.tvFamilyName2 = tvFamilyName2;
      this.tvFamilyTip = tvFamilyTip;
      this.tvFamilyValue = tvFamilyValue;
      this.tvGenderTip = tvGenderTip;
      this.tvGenderValue = tvGenderValue;
    }

    
    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ArchiveDisplayBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so when a lookup fails it still holds the resource id
      // of the first view not found; the error message at the end depends on this.
      int id = R.id.ArchiveDisplay_tvBirthValue;
      AppCompatTextView tvBirthValue = ViewUtils.findChildView(rootView, id);
      // Each found view opens the next nesting level; a null result at any level skips all later
      // lookups and falls through to the throw.
      if (tvBirthValue != null) {

        id = R.id.ArchiveDisplay_tvBirthdayTip;
        TextView tvBirthdayTip = ViewUtils.findChildView(rootView, id);
        if (tvBirthdayTip != null) {

          id = R.id.ArchiveDisplay_tvFamilyName1;
          TextView tvFamilyName1 = ViewUtils.findChildView(rootView, id);
          if (tvFamilyName1 != null) {

            id = R.id.ArchiveDisplay_tvFamilyName2;
            TextView tvFamilyName2 = ViewUtils.findChildView(rootView, id);
            if (tvFamilyName2 != null) {

              id = R.id.ArchiveDisplay_tvFamilyTip;
              TextView tvFamilyTip = ViewUtils.findChildView(rootView, id);
              if (tvFamilyTip != null) {

                id = R.id.ArchiveDisplay_tvFamilyValue;
                TextView tvFamilyValue = ViewUtils.findChildView(rootView, id);
                if (tvFamilyValue != null) {

                  id = R.id.ArchiveDisplay_tvGenderTip;
                  TextView tvGenderTip = ViewUtils.findChildView(rootView, id);
                  if (tvGenderTip != null) {

                    id = R.id.ArchiveDisplay_tvGenderValue;
                    TextView tvGenderValue = ViewUtils.findChildView(rootView, id);
                    if (tvGenderValue != null) {

                      return new ArchiveDisplayBinding(rootView, tvBirthValue, tvBirthdayTip,
                              tvFamilyName1, tvFamilyName2, tvFamilyTip, tvFamilyValue, tvGenderTip,
                              tvGenderValue);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Example: if the first three views exist but the family-name-2 view is missing, id still
      // equals R.id.ArchiveDisplay_tvFamilyName2, and that id's full resource name goes into the
      // exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Base class for paged fortune hosts. Subclasses supply the content view and the page-turn
 * methods. This class redraws views after profile changes, shows the floating pay bar only for
 * profiles that are not the example, and shares a page screenshot through the system chooser.
 */
package oms.mmc.app.eightcharacters.base.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 带分页的运程宿主：记当前页，供子页翻页，档案变化后刷新，页面截图可分享。
 */
public abstract class BaZiLazyFragment extends BaZiBaseFragment {

    /** 浮在页面底部的付费栏 */
    protected View floatLayout;
    /** 当前分页 */
    public int currentIndex;

    protected abstract View getContentView();

    public abstract void previousPage(int startIndex);

    public abstract void nextPage(int startIndex);

    /** 档案变化后让页面重新测量和绘制 */
    protected void reloadView(View view) {
        if (view != null) {
            // requestLayout remeasures the view and invalidate redraws it, so content whose size
            // changed with the new profile is laid out again.
            view.requestLayout();
            view.invalidate();
        }
    }

    /** 付费栏只对非案例档案显示 */
    protected void refreshUserState() {
        // This does nothing until floatLayout is set; requireContext throws if the fragment is
        // detached.
        if (floatLayout != null) {
            boolean example = oms.mmc.app.eightcharacters.tools.UserTools.isExamplePersonSaved(requireContext());
            floatLayout.setVisibility(example ? View.GONE : View.VISIBLE);
        }
    }

    /** 把页面截图交给系统分享，标题取分页名 */
    protected void takePagePhoto(Bitmap bitmap, boolean isZipai, int pagePosition, String[] titles, int position) {
        if (bitmap == null || getActivity() == null) {
            return;
        }
        // A null titles array, or a pagePosition outside it, gives an empty title. For example,
        // position 3 with three titles gives "".
        String title = titles != null && pagePosition >= 0 && pagePosition < titles.length ? titles[pagePosition] : "";
        // insertImage stores the bitmap in the shared image collection and returns its URI string,
        // or null on failure, in which case nothing is shared.
        String path = MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), bitmap, title, title);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The chooser lets the user pick the receiving app; the page title serves as both the
        // subject and the chooser heading.
        startActivity(Intent.createChooser(intent, title));
    }
}

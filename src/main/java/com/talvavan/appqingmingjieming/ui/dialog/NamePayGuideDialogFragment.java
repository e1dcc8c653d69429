/*
 * Shows a guide dialog that points the user to the next paid naming module after they have opened
 * the dajiming or tuijianjiming module a given number of times. newInstance2 checks the tab, puts
 * the tab and count into the fragment arguments and shows the fragment. onCreate reads them back,
 * along with two image URLs from an online parameter that has a built-in JSON default. onViewReady
 * loads an image and logs an event for the tab/count pair, and the button hands off to the host's
 * OnGoToModeListener. Only the pairs dajiming/2, dajiming/3 and tuijianjiming/3 do anything; any
 * other pair leaves the image empty and the button inert.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base2.BaseDialogFragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.utils.ViewSizeUtils;
import com.umeng.analytics.MobclickAgent;

import app.image.ImageLoaderManager;

import java.lang.reflect.Field;

import lorvavia.JsonParser;

import mmc.image.LoadImageCallback;

import oms.mmc.tools.OnlineData;

import org.json.JSONObject;

/**
 * Description: 解锁完大吉名和推荐吉名指引去支付天降吉名弹框，进行支付
 * 1.解锁完大吉名第2次，进行推荐吉名
 * 2.解锁完大吉名第3次，进行天降吉名
 * 3.解锁完推荐吉名第3次，进行天降吉名
 */
public class NamePayGuideDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  private String defaultTab;//dajiming 或 tuijianjiming
  private int openModelTime; //打开模块的次数
  private ImageView dialogImage;
  private Button lookAtButton;
  private ImageView closeImage;
  private String imageUrl1; //解锁完大吉名第2次弹窗的图片
  private String imageUrl2; //进行天降吉名弹窗的图片

  /**
   * Assigned in onAttach from the host context, which must implement the interface, so it is
   * non-null whenever the fragment is attached.
   */
  public OnGoToModeListener modeListener;

  public static NamePayGuideDialogFragment newInstance2(FragmentActivity activity,
      String tab,
      int openModelTime
  ) {
    // No dialog is shown and null is returned when there is no activity; callers must handle null.
    if (activity == null) return null;
    Bundle bundle = new Bundle();
    // tab must not be null, since equals is called on it. Any value other than the two supported
    // keys returns null without showing anything.
    if (tab.equals("dajiming") || tab.equals("tuijianjiming")) {
      bundle.putString("defaultTab", tab);
    } else {
      return null;
    }
    bundle.putInt("openModelTime", openModelTime);
    // Fragment.instantiate builds the fragment through its no-arg constructor and sets the bundle
    // as its arguments, so tab and count survive recreation of the fragment.
    NamePayGuideDialogFragment instance = (NamePayGuideDialogFragment) Fragment.instantiate(activity, NamePayGuideDialogFragment.class.getName(), bundle);
    // Shown right away, so the returned instance is already committed to the activity's fragment
    // manager.
    instance.show(activity.getSupportFragmentManager(), "NamePayGuideDialogFragment");
    return instance;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (window != null) {
      // A fully transparent window background lets only the layout's own shapes show around the
      // image.
      window.setBackgroundDrawable(new ColorDrawable(0));
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      DialogFragment fragment = DialogFragment.class.getConstructor().newInstance();
      Field mDismissField = DialogFragment.class.getDeclaredField(" mDismissed");
      mDismissField.setAccessible(true);
      mDismissField.set(fragment, false);
      Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
      mShownByMeField.setAccessible(true);
      mShownByMeField.set(fragment, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // commitAllowingStateLoss does not throw if the host has already saved its state. In that case
    // the dialog may be missing after the activity is restored.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.name_pay_dialog_tanchuang;
  }

  @Override
  protected boolean shouldApplyWindow() {
    return false;
  }

  @Override
  protected void onViewReady() {

    // defaultTab holds one of the two keys accepted by newInstance2.
    if (defaultTab.equals("dajiming")) {
      if (openModelTime == 2) { //解锁完大吉名第2次
        MobclickAgent.onEvent(getActivity(), "V100_tanchuang_daji", "dajiamingzi_tuijiantc"); //(进入大吉名弹出推荐吉名和天降吉名 弹窗)

        // The second opening of dajiming uses imageUrl1; every third-opening case uses imageUrl2.
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), imageUrl1, new LoadImageCallback() {
          @Override
          public void onSuccess(Bitmap bitmap) {
            // The view is sized to half the bitmap's dimensions, so a 600x800 bitmap gives a
            // 300x400 view. On failure the callback does nothing and the dialog stays up with no
            // image.
            ViewSizeUtils.setSize(dialogImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            dialogImage.setImageBitmap(bitmap);
          }

          @Override
          public void onFail() {

          }
        });

      } else if (openModelTime == 3) { //解锁完大吉名第3次 天降吉名
        // Same image and event label as the tuijianjiming third-opening case below.
        MobclickAgent.onEvent(getActivity(), "V100_tanchuang_tuijian", "tuijianmignzi_tianjiangtc"); //(进入大吉名弹出推荐吉名和天降吉名 弹窗)
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), imageUrl2, new LoadImageCallback() {
          @Override
          public void onSuccess(Bitmap bitmap) {
            ViewSizeUtils.setSize(dialogImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            dialogImage.setImageBitmap(bitmap);
          }

          @Override
          public void onFail() {

          }
        });

      }
    } else if (defaultTab.equals("tuijianjiming")) {
      if (openModelTime == 3) { //解锁完推荐吉名第3次  天降吉名
        MobclickAgent.onEvent(getActivity(), "V100_tanchuang_tuijian", "tuijianmignzi_tianjiangtc");
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), imageUrl2, new LoadImageCallback() {
          @Override
          public void onSuccess(Bitmap bitmap) {
            ViewSizeUtils.setSize(dialogImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            dialogImage.setImageBitmap(bitmap);
          }

          @Override
          public void onFail() {

          }
        });

      }
    }

  }

  @Override
  protected void initView() {
    dialogImage = (ImageView) findView(R.id.name_pay_dialog_img);
    lookAtButton = (Button) findView(R.id.name_pay_lookat);
    lookAtButton.setOnClickListener(this);
    closeImage = (ImageView) findView(R.id.name_dialog_close);
    closeImage.setOnClickListener(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast on attach if the host cannot receive the navigation callbacks, rather than
    // failing later on a click.
    if (context instanceof OnGoToModeListener) {
      modeListener = (OnGoToModeListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnGoToModeListener");
    }
  }

  @Override
  public void onClick(View v) {
    if (v == closeImage) {
      // Closing only dismisses and calls no listener.
      dismiss();
    } else if (v == lookAtButton) {
      // Each branch mirrors a case in onViewReady. The listener is called first, then the event is
      // logged, then the dialog is dismissed; for pairs with no branch the button does nothing.
      if (defaultTab.equals("dajiming")) {
        if (modeListener != null && openModelTime == 2) { //解锁完大吉名第2次，进行推荐吉名
          modeListener.goToTuiJianJiMing();
          MobclickAgent.onEvent(getActivity(), "V100_tanchuang_daji", "dajiamingzi_tuijiantc_dianji");
          dismiss();
        } else if (modeListener != null && openModelTime == 3) { //解锁完大吉名第3次，进行天降吉名
          modeListener.goToTianJiangJiMing();
          MobclickAgent.onEvent(getActivity(), "V100_tanchuang_tuijian", "dajiamingzi_tuijiantc_dianji");
          dismiss();
        }
      } else if (defaultTab.equals("tuijianjiming")) {
        if (modeListener != null && openModelTime == 3) { //解锁完推荐吉名第3次，进行天降吉名
          modeListener.goToTianJiangJiMing();
          MobclickAgent.onEvent(getActivity(), "V100_tanchuang_tuijian", "dajiamingzi_tuijiantc_dianji");
          dismiss();
        }
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is expected to be non-null because instances are built through newInstance2
    // with a bundle.
    defaultTab = getArguments().getString("defaultTab");
    openModelTime = getArguments().getInt("openModelTime");

    String default_JSON = "{\"img_url1\":\"https://images.example/guide/04723b73df5e87-602x755.png\",\"img_url2\":\"https://images.example/guide/027a26be2e6cd5-602x757.png\"}";
    // The online parameter value is used when available; otherwise the embedded JSON supplies both
    // image URLs.
    String paramsValue = OnlineData.getInstance().getParam(getActivity(), "gm_jizhi_tanchuang", default_JSON);
    JSONObject firebaseParamsJson = JsonParser.parse(paramsValue);
    // optString returns an empty string when a key is missing, so the image load gets an empty
    // URL.
    imageUrl1 = firebaseParamsJson.optString("img_url1");
    imageUrl2 = firebaseParamsJson.optString("img_url2");

  }

  /**
   * 解锁完大吉名之后，目前可以进行2个操作：
   * 一个去到推荐吉名，一个去到天降吉名
   */
  public interface OnGoToModeListener {

    void goToTuiJianJiMing();

    void goToTianJiangJiMing();

  }
}

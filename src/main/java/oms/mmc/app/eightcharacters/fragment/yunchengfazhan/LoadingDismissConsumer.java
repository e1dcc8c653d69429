/*
 * Runs when it receives the Long from an RxJava Consumer, and it ignores the value. It removes
 * loadingView from the fragment's rootView and sets the background to GONE. rootView is read when
 * the delay ends, not when the consumer is built, so it uses whatever the fragment holds at that
 * moment.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import com.velviria.lib.jieyizhuanqu.Util.LanvaVikViewUtil;

import io.reactivex.functions.Consumer;

/**
 * 延时结束后撤掉加载中的视图和背景。
 */
class LoadingDismissConsumer implements Consumer<Long> {

    private final YunChengDevelopExampleFragment fragment;
    private final View loadingView;
    private final View background;

    LoadingDismissConsumer(YunChengDevelopExampleFragment fragment, View loadingView, View background) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.background = background;
    }

    @Override
    public void accept(Long ignored) {
        LanvaVikViewUtil.removeLoadingView(fragment.rootView, loadingView);
        background.setVisibility(View.GONE);
    }
}

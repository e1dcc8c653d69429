/*
 * Shows a paged list of the user's orders, fetched through the shared OrderNetFacade. loadOrders
 * requests one page, and its callback fills the adapter. The scroll listener set up in initViews
 * asks for the next page when the list comes to rest on its last item. The fields currentPage,
 * totalPage and loadingMore are shared between that listener and the callback, and they decide
 * whether another page may be requested. A 403 response or an empty page swaps the list for an
 * empty layout whose button opens the home screen, while other failures show a retry view or end
 * paging.
 */
package app.lanvavik.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikViewUtil;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.order.net.OrderNetFacade;
import lorvavia.Logger;
import callback.HttpCallback;
import response.HttpResponse;
import adapter.OrderAdapter;

public class OrderRecordFragment2 extends LanvaVikBaseFragment {

    private RecyclerView orderList;
    private ViewGroup listContainer;
    private View loadingView3;
    private OrderAdapter adapter;
    private OrderNetFacade orderRequest;
    /**
     * Holds the list given to the adapter in initViews; onSuccess reassigns it to each parsed
     * page, and rows reach the adapter through addData.
     */
    private List<V3OrderData> orders = new ArrayList<>();
    private View errorView;
    /**
     * Read from page.total_page in each successful response; it stays 0 until the first one
     * arrives, so the scroll listener's currentPage >= totalPage check blocks paging before then.
     */
    private int totalPage;
    /**
     * 1-based; advanced by the scroll listener before its request is sent, and reused unchanged by
     * the retry button.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int lastPosition = -1;
    /**
     * Set when a next-page request starts and cleared only in the request callback's onFinish, so
     * later idle scroll events cannot send a second request meanwhile.
     */
    private boolean loadingMore;

    /**
     * The flag travels in the arguments under "markHomeLazy" and is read back in onCreate.
     */
    public static OrderRecordFragment2 newInstance(boolean markHome) {
        Bundle args = new Bundle();
        args.putBoolean("markHomeLazy", markHome);
        OrderRecordFragment2 fragment = new OrderRecordFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderRequest = OrderNetFacade.getInstance();

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean markHome = bundle.getBoolean("markHomeLazy", false);
            // When the flag is true the fragment marks itself visible at creation; otherwise the
            // visibility hint is left untouched.
            if (markHome) {
                setUserVisibleHint(true);
            }
        }
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lanvavik_fragment_order_record, container, false);
    }


    @Override
    public void onInitData() {
        // Starts from currentPage, which is 1 for a new fragment, so this first request also shows
        // the loading view.
        loadOrders(currentPage);
    }

    @Override
    public void onBindView(@NonNull View view) {
        initViews(view);

    }

    private void initViews(View view) {
        listContainer = (FrameLayout) view.findViewById(R.id.list_background);
        orderList = (RecyclerView) view.findViewById(R.id.bazi_lanvavik_order_list);

        //创建线性布局对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView 布局
        orderList.setLayoutManager(layoutManager);
        //设置Adapter
        adapter = new OrderAdapter(orders, getContext());
        orderList.setAdapter(adapter);

        // Infinite scroll: onScrolled records the last visible position, and onScrollStateChanged
        // checks it only once scrolling stops.
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows the last visible position is 9, and 9 + 1 = 10 matches the
                // item count, so with currentPage 1 and totalPage 3 page 2 is requested; once
                // currentPage reaches 3 the totalPage check returns early.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //最后可见条目的position+1等于条目总数，说明已滚动到底部
                    if ((lastVisiblePosition + 1) == adapter.getItemCount()) {
                        //已没有更多数据，退出
                        if (adapter.noMoreData) {
                            return;
                        }
                        //已是最后一页，退出
                        if (currentPage >= totalPage) {
                            return;
                        }
                        //正在加载下一页，退出
                        if (loadingMore) {
                            return;
                        }
                        // Set before the request so the guard above rejects further idle events
                        // until onFinish clears it.
                        loadingMore = true;
                        //把底部条目滚出来
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                        //显示出正在加载数据状态
                        adapter.setLoadState(1);
                        //执行加载数据
                        loadOrders(++currentPage);

                    }
                }
            }

            /**
             * 在列表滑动的过程中实时记录最后可见条目的position
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The list stays hidden until the first page arrives and onSuccess makes it visible.
        orderList.setVisibility(View.GONE);
    }

    private void loadOrders(int page) {

        // Only the first page covers the list with the loading view; later pages show their state
        // through the adapter's setLoadState call made by the scroll listener.
        if (page == 1) {
            showLoading();
        }
        orderRequest.requestV3OrderList(page, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);

                int reason = response.getCode();
                try {
                    // A 403 removes the RecyclerView and centers the empty layout in its place;
                    // its button opens the home screen through LanvaVikManager's click listener
                    // and finishes the host activity.
                    if (403 == reason) {
                        listContainer.removeView(orderList);
                        FrameLayout.LayoutParams emptyLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        emptyLayoutParams.gravity = Gravity.CENTER;
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lanvavik_rclyview_empty_layout, listContainer, false);
                        listContainer.addView(view, emptyLayoutParams);
                        view.findViewById(R.id.btn_goto_lanvavik).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LanvaVikManager.getInstance().getClickListener().launchLanvaVikHome(getActivity());
                                getActivity().finish();
                                LanvaVikConstants.trackEvent("跳转解疑的主页面");
                            }
                        });
                    } else {
                        // Other errors on the first page show the retry view; on a later page they
                        // mark the adapter as having no more data, so paging stops.
                        if (currentPage == 1) {
                            showErrorView();
                        } else {
                            adapter.noMoreData = true;
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), getContext().getString(R.string.bazi_lanvavik_toast_net_error), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception thrown while building these views is only logged, so the error
                    // path does not propagate it.
                    Logger.log("lanvavikError", "reason==============>" + e.getLocalizedMessage());
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Releases the scroll listener's guard and removes the loading view added by
                // showLoading.
                loadingMore = false;
                LanvaVikViewUtil.removeLoadingView(listContainer, loadingView3);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String result = response.body();
                try {

                    JSONObject object = new JSONObject(result);
                    // optJSONObject returns null when "page" is missing, so the optInt call below
                    // throws and the catch block handles it like a failed page.
                    JSONObject jsonObject1 = object.optJSONObject("page");

                    totalPage = jsonObject1.optInt("total_page");

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<V3OrderData>>() {
                    }.getType();
                    // Gson parses the "list" string into V3OrderData items; a null or empty result
                    // on any page, not only the first, replaces the list with the empty layout and
                    // stops here.
                    orders = gson.fromJson(object.optString("list"), type);
                    if (orders == null || orders.size() < 1) {
                        listContainer.removeView(orderList);
                        FrameLayout.LayoutParams emptyLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        emptyLayoutParams.gravity = Gravity.CENTER;
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lanvavik_rclyview_empty_layout, listContainer, false);
                        listContainer.addView(view, emptyLayoutParams);

                        view.findViewById(R.id.btn_goto_lanvavik).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LanvaVikManager.getInstance().getClickListener().launchLanvaVikHome(getActivity());
                                getActivity().finish();
                                LanvaVikConstants.trackEvent("跳转解疑的主页面");
                            }
                        });
                        return;
                    }
                    // Both branches append the page to the adapter; only the first page also
                    // reveals the list and removes the loading view.
                    if (page == 1) {
                        adapter.addData(orders);
                        orderList.setVisibility(View.VISIBLE);
                        hideLoading();
                    } else {
                        adapter.addData(orders);
                    }
                    // Example: after page 2 of 3, currentPage 2 < 3 leaves paging open; after page
                    // 3, noMoreData becomes true.
                    if (currentPage < totalPage) {
                        adapter.noMoreData = false;
                    } else {
                        adapter.noMoreData = true;
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures follow the same split as network errors: the retry view on
                    // the first page, the end of paging on a later one.
                    if (currentPage == 1) {
                        showErrorView();
                    } else {
                        adapter.noMoreData = true;
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        });
    }

    /**
     * The retry button removes its own error view and requests currentPage again, which for page 1
     * also shows the loading view.
     */
    private void showErrorView() {
        errorView = LanvaVikViewUtil.addErrorView(getActivity(), listContainer, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanvaVikViewUtil.removeErrorView(listContainer, errorView);
                loadOrders(currentPage);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears these keys on the facade singleton before the fragment is destroyed.
        orderRequest.removeKeys("markResult", "markDelete");
        super.onDestroy();
    }

    public void showLoading() {
        // Makes the window's decor view non-clickable while the first page loads; hideLoading
        // restores it.
        getActivity().getWindow().getDecorView().setClickable(false);
        loadingView3 = LanvaVikViewUtil.addLoadingView(getContext(), listContainer);
    }

    public void hideLoading() {
        // Returns early once the fragment is detached, because getActivity() is null then.
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().setClickable(true);
        LanvaVikViewUtil.removeLoadingView(listContainer, loadingView3);
    }
}

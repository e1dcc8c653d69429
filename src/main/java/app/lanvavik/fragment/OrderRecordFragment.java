/*
 * Shows the user's order records in a paged RecyclerView, fetching pages through OrderNetFacade as
 * the user scrolls to the end. Once the view exists and the fragment is visible, the base class
 * calls onInitData, which loads page 1 behind a loading view. The scroll listener requests later
 * pages by incrementing pageIndex. Each response is parsed into OrderRecordData and added to the
 * adapter, and a short page sets the adapter's noMore flag to stop further requests. An empty
 * first page swaps the list for an empty layout. Failures show a retry view while pageIndex is 1
 * and stop paging otherwise.
 */
package app.lanvavik.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.net.OrderNetFacade;

import callback.RequestCallback;

import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.R;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikViewUtil;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import list.OrderRecordAdapter;
import response.HttpResponse;

import org.json.JSONObject;

public class OrderRecordFragment extends LanvaVikBaseFragment {
    private View loadingView2;
    private RecyclerView recyclerView;
    private OrderNetFacade orderRepository;
    private OrderRecordAdapter adapter;
    /**
     * Passed to the adapter at construction; onSuccess reassigns this field to each parsed page
     * and hands that page to adapter.addRecords.
     */
    private List<OrderRecordData> records = new ArrayList<>();
    private ViewGroup listContainer;
    /**
     * 1-based page number, advanced only by the scroll listener and reused by the error view's
     * retry.
     */
    private int pageIndex = 1;
    /**
     * Replaced by the server's per_page value on each response that parses.
     */
    private int pageSize = 10;
    private View errorView;
    /**
     * Keeps the scroll listener from starting another page request until onFinish clears it.
     */
    private boolean loadingMore = false;

    private void loadOrders(final int page) {
        // Only the first page shows the full loading view; later pages use the adapter footer set
        // by the scroll listener.
        if (page == 1) {
            showLoading();
        }
        orderRepository.requestOrderList(page, new RequestCallback() {
            @Override
            public void onError(HttpResponse response) {
                super.onError(response);
                // Skips all UI work when the response arrives after the activity is gone or
                // finishing.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (pageIndex == 1)
                    showErrorView();
                else {
                    // Setting noMore stops the scroll listener from requesting again, so a failed
                    // later page ends paging.
                    adapter.noMore = true;
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(), getContext().getString(R.string.bazi_lanvavik_toast_net_error), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingMore = false;
                // Clears the in-flight flag so the scroll listener can request another page.
                LanvaVikViewUtil.removeLoadingView(listContainer, loadingView2);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                try {
                    String responseString = (String) response.body();
                    JSONObject dataObject = new JSONObject(responseString);
                    Type dataType = new TypeToken<List<OrderRecordData>>() {
                    }.getType();
                    JSONObject paperObject = dataObject.optJSONObject("pager");
                    // Expects a body with a "pager" object holding per_page and a "list" value
                    // that Gson parses. Example: per_page 10 and 4 records sets noMore, so no
                    // further scroll loads happen.
                    pageSize = paperObject.optInt("per_page");
                    records = (List<OrderRecordData>) GsonUtils.fromJsonType(dataObject.optString("list"), dataType);
                    if (records.size() < pageSize)
                        adapter.noMore = true;
                    if (records == null || records.size() < 0) {
                        if (pageIndex == 1)
                            showErrorView();
                        else {
                            adapter.noMore = true;
                            adapter.notifyDataSetChanged();
                        }
                    } else if (records.size() == 0 && page == 1) {
                        // An empty first page removes the RecyclerView from the container and
                        // centers the empty layout in its place.
                        listContainer.removeView(recyclerView);
                        FrameLayout.LayoutParams lp =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.lanvavik_rclyview_empty_layout, listContainer, false);
                        listContainer.addView(emptyView, lp);
                        emptyView.findViewById(R.id.btn_goto_lanvavik).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LanvaVikManager.getInstance().getClickListener().launchLanvaVikHome(getActivity());
                                // The button opens the home screen through the manager's click
                                // listener and then finishes this activity.
                                getActivity().finish();
                                LanvaVikConstants.trackEvent("跳转解疑的主页面");
                            }
                        });
                    } else {
                        if (page == 1) {
                            adapter.addRecords(records);
                            // The first page also reveals the list that initRecyclerView hid and
                            // removes the loading view.
                            recyclerView.setVisibility(View.VISIBLE);
                            hideLoading();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addRecords(records);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing pager object, takes the same path as
                    // a network error.
                    e.printStackTrace();
                    if (pageIndex == 1)
                        showErrorView();
                    else {
                        adapter.noMore = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initRecyclerView(View view) {
        listContainer = (FrameLayout) view.findViewById(R.id.list_background);
        recyclerView = view.findViewById(R.id.bazi_lanvavik_order_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderRecordAdapter(records, getContext(), orderRepository, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last adapter item visible; e.g. with 10
                // items, lastVisiblePosition 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (adapter.noMore || loadingMore)
                        return;
                    loadingMore = true;
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    adapter.setFooterState(1);
                    // Pre-increment, so pageIndex already names the page being requested; e.g. 1
                    // becomes 2.
                    loadOrders(++pageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so onScrollStateChanged can compare it when scrolling
                // settles.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Stays hidden until the first page arrives in onSuccess.
        recyclerView.setVisibility(View.GONE);
    }

    public static OrderRecordFragment newInstance(boolean requestPrice) {
        Bundle args = new Bundle();
        // Stored under markHomeLazy, which onCreate turns into setUserVisibleHint(true), so the
        // first load runs once the view is created.
        args.putBoolean("markHomeLazy", requestPrice);
        OrderRecordFragment fragment = new OrderRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showErrorView() {
        // The retry removes this view and reloads pageIndex, which is 1 whenever this view is
        // shown.
        errorView = LanvaVikViewUtil.addErrorView(getActivity(), listContainer, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanvaVikViewUtil.removeErrorView(listContainer, errorView);
                loadOrders(pageIndex);
            }
        });
    }

    @Override
    public void onBindView(View view) {
        initRecyclerView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the view is created, since initRecyclerView passes it to the adapter.
        orderRepository = OrderNetFacade.getInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("markHomeLazy", false)) {
                setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderRepository.removeKeys("markResult", "markDelete");
    }

    @Override
    public void onInitData() {
        loadOrders(pageIndex);
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.lanvavik_fragment_order_record, container, false);
    }

    public void showLoading() {
        // Blocks clicks on the window's decor view while the first page loads; hideLoading makes
        // it clickable again.
        getActivity().getWindow().getDecorView().setClickable(false);
        loadingView2 = LanvaVikViewUtil.addLoadingView(getContext(), listContainer);
    }

    public void hideLoading() {
        if (getActivity() == null)
            return;
        getActivity().getWindow().getDecorView().setClickable(true);
        LanvaVikViewUtil.removeLoadingView(listContainer, loadingView2);
    }
}

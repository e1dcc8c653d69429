/*
 * Lays out result entries as vertically stacked cards inside a scroll view, choosing for each
 * entry between a text card and a score card. Callers build it with newInstance and chain setData
 * and setTitle. onViewCreated then looks up the card container and renders the stored array once.
 */
package app.lanvavik.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.ResultData;
import com.velviria.lib.jieyizhuanqu.bean.TabResultData;

import oms.mmc.util.MMCUtil;

/**
 * Renders the entries passed to setData as cards. setData must be called before the view is
 * created, otherwise no cards are rendered.
 */
public class ResultFragment extends Fragment {
    /**
     * Taken from TabResultData.getData(); while it is null, renderResults adds nothing.
     */
    private ResultData[] results;
    private LinearLayout resultContainer;
    private NestedScrollView scrollView;
    private String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lanvavik_fragment_result, null, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        renderResults();
    }

    private void initViews(View view) {
        resultContainer = (LinearLayout) view.findViewById(R.id.result_content_list);
        scrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView);
    }

    private void renderResults() {
        // One LayoutParams instance with a 20 dp top margin is shared by every card, so all cards
        // are full width and spaced alike.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MMCUtil.dpToPx(getContext(), 20f), 0, 0);

        View view;
        if (results == null) {
            return;
        }
        for (ResultData resultData : results) {
            // A score of -1 or 0 produces a text card; any other score is shown as a number card.
            if (resultData.getScore() == -1 || resultData.getScore() == 0) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.lanvavik_zhuanqu_result_view_item, resultContainer, false);
                //设置标题
                String title = resultData.getTitle();

                TextView resultTitleTV = (TextView) view.findViewById(R.id.result_title);
                // An empty title hides the title view instead of leaving a blank line.
                if (title.isEmpty()) {
                    resultTitleTV.setVisibility(View.GONE);
                } else {
                    resultTitleTV.setText(title);
                }
                //设置内容
                StringBuilder builder = new StringBuilder();
                String[] descriptions = resultData.getDescription();
                for (int i = 0; i < descriptions.length; i++) {
                    builder.append("　　");
                    builder.append(descriptions[i]);
                    if (i != descriptions.length - 1) {
                        builder.append("<br>");
                    }
                }

                ((TextView) view.findViewById(R.id.result_content)).setText(Html.fromHtml(builder.toString()));
                ((TextView) view.findViewById(R.id.result_content)).setMovementMethod(LinkMovementMethod.getInstance());

                resultContainer.addView(view, params);

            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.lanvavik_result_score_item, resultContainer, false);
                TextView scoreTextView = (TextView) view.findViewById(R.id.score);
                // The score is shown as its plain integer text, with its title below.
                scoreTextView.setText(String.valueOf(resultData.getScore()));

                TextView scoreTitleTextView = (TextView) view.findViewById(R.id.score_title);
                scoreTitleTextView.setText(resultData.getTitle());
                resultContainer.addView(view, params);
            }
        }

    }


    public static ResultFragment newInstance() {
        ResultFragment fragment = new ResultFragment();
        return fragment;
    }

    /**
     * Keeps the array from getData and returns this, so the call can be chained after newInstance.
     */
    public ResultFragment setData(TabResultData data) {
        results = data.getData();
        return this;
    }

    public ResultFragment setTitle(String title) {
        this.title = title;
        return this;
    }
}

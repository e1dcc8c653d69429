/*
 * Base class for the fortune pages. A subclass supplies a type and a period string, and load()
 * sends them to YunChengApi with the chosen contact's name, birthday and gender, then writes the
 * title and five sections into the page. load() runs from onViewCreated, after onCreateView has
 * bound the two TextViews it writes to, and subclasses may call it again when their period
 * changes. requestSeq ensures that only the newest request updates the page.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import org.json.JSONObject;

import callback.HttpCallback;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.api.YunChengApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.tools.UserTools;
import response.HttpResponse;

/**
 * 运程里的一页：取档案（示例模式下取案例）某个时段的运势，显示标题与各项运势。
 */
abstract class YunChengPage extends Fragment implements VisionListener {

    protected boolean simpleMode;
    private TextView titleView;
    private TextView contentView;
    private int requestSeq;

    /** 请求的类型和时段，例如 "Day" 和 yyyyMMdd */
    protected abstract String type();

    protected abstract String period();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bazi_yuncheng_page, container, false);
        titleView = view.findViewById(R.id.bazi_yuncheng_page_title);
        contentView = view.findViewById(R.id.bazi_yuncheng_page_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    protected void load() {
        // simpleMode picks the example contact instead of the default one. Gender 1 maps to "male"
        // and any other value to "female".
        ContactWrapper user = simpleMode ? UserTools.getExampleContact() : UserTools.getDefaultContact(requireContext());
        String gender = user.getGender() == 1 ? "male" : "female";
        // seq is captured before the request so the callback can compare it with the latest value.
        // If load runs twice quickly, the first reply sees seq 1 against requestSeq 2 and is
        // dropped.
        final int seq = ++requestSeq;
        YunChengApi.requestYearFortune(user.getName(), user.getBirthday(), gender, period(), type(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // A null view means the page was torn down, so the TextViews are not written.
                if (seq != requestSeq || getView() == null || response.body() == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                    titleView.setText(data.optString("title"));
                    // The sections are joined with blank lines in a fixed order. Missing keys
                    // become empty strings through optString, which leaves extra blank lines
                    // instead of failing.
                    contentView.setText(data.optString("zheng_ti") + "\n\n" + data.optString("gan_qing") + "\n\n"
                            + data.optString("shi_ye") + "\n\n" + data.optString("cai_fu") + "\n\n" + data.optString("jian_kang"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onVisible(boolean visible) {
    }
}

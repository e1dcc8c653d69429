/*
 * Fetches a list of articles over HTTP and shows them in a ListView; tapping an item opens its
 * link as a web page. Loading first hides the list and shows a progress bar. ArticleFetchThread
 * then makes the request off the main thread and hands the result to mHandler as message 0 for
 * failure or message 1 carrying the JSON text. The handler parses the JSON into BaziXuetang items,
 * shows the list and sets the click listener. onDestroy drops whatever messages are still queued
 * at that moment.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.bazi.ui.BaziXuetangAdapter;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;
import oms.mmc.app.eightcharacters.tools.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import lorvavia.Logger;

/**
 * 專业的fragment, 网络八字学堂
 */
public class BaziXuetangProfessionalFragment extends base.BaseFragment {
    private View mRootView;
    private BaziXuetangAdapter mAdapter;
    private ListView mListView;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestTopView(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_professional_fragment_layout, null);
        findViews();
        loadArticles();
        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both message kinds queued at this point; the fetch thread itself is not stopped.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }

    private void loadArticles() {
        mListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // 異步執行
        new ArticleFetchThread().start();
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the fragment, and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Returns early when the fragment has no activity, because the toast needs
                    // one.
                    if (getActivity() == null) {
                        return;
                    }
                    // On failure only the toast is shown; the progress bar stays visible and the
                    // list stays hidden.
                    Toast.makeText(getActivity(), R.string.oms_mmc_network_error, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    if (getActivity() == null) {
                        return;
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    // msg.obj is the JSON text that ArticleFetchThread attaches to a message with
                    // what set to 1.
                    String articleJson = msg.obj.toString();

                    List<BaziXuetang> baziXuetangs = parseArticles(articleJson);
                    new StringBuilder().append("baziXuetangs=").append(baziXuetangs);

                    mAdapter = new BaziXuetangAdapter(getActivity(), baziXuetangs);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            BaziXuetang bazi = (BaziXuetang) parent.getItemAtPosition(position);
                            // Each item opens the url it was parsed with.
                            NotificationActivity.openWebPage(getActivity(), bazi.getLink(), false);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解析文章內容
     *
     * @param json json文本
     * @return 內容清單
     */
    private List<BaziXuetang> parseArticles(String json) {
        // name,link,id
        final List<BaziXuetang> baziXuetangs = new ArrayList<BaziXuetang>();
        try {
            // Expects a JSON array of objects with id, title and url keys. The title becomes the
            // name, the url becomes the link, and every item gets type 1.
            JSONArray mJsonArray = new JSONArray(json);
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                int id = mJsonObject.getInt("id");
                String name = mJsonObject.getString("title");
                String link = mJsonObject.getString("url");
                final BaziXuetang baziXuetang = new BaziXuetang();
                // An id of 0 is not stored, so such items keep the id BaziXuetang starts with.
                if (id != 0) {
                    baziXuetang.setId(id);
                }
                baziXuetang.setName(name);
                baziXuetang.setLink(link);
                baziXuetang.setType(1);
                baziXuetangs.add(baziXuetang);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
        }
        return baziXuetangs;
    }

    /**
     * 獲取文章線程
     */
    class ArticleFetchThread extends Thread {
        @Override
        public void run() {
            String urlStr = "https://wap.example/wallpaper/admin_zx/wallpaper/newwap/data.php?softid=getarticle_ml&channel=demochannel";
            // A null result is reported to the handler as message 0; any other result is sent as
            // message 1 with the text attached.
            String articleJson = HttpUtils.doGet(urlStr, null, "utf-8");

            if (articleJson == null) {
                Logger.log("info", "网络链接异常");
                mHandler.sendEmptyMessage(0);
                return;
            }

            // obtainMessage returns a Message already targeted at mHandler.
            final Message msg = mHandler.obtainMessage();
            msg.obj = articleJson;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 查找views
     */
    private void findViews() {
        mListView = (ListView) mRootView.findViewById(R.id.zixun_listView_bazi_xuetang_professional);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.zixun_progressBar_bazi_xuetang_professional);
    }

}

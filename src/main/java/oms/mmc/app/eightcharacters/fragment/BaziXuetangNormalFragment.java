/*
 * Builds a fixed list of book titles from a string-array resource and opens a detail screen for
 * the tapped title. onCreateContentView inflates the layout, finds the ListView and then fills it.
 * Each title gets its array index as id, and a tap sends that id to ZixunActicity under the
 * "key_book_position" extra.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.bazi.ui.BaziXuetangAdapter;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.ZixunActicity;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;

/**
 * 八字学堂
 */
public class BaziXuetangNormalFragment extends base.BaseFragment {
    private View mRootView;
    private BaziXuetangAdapter mAdapter;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        requestTopView(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_normal_fragment_layout, null);
        // findViews must run before setupList, because setupList uses mListView.
        findViews();

        setupList();

        return mRootView;
    }


    private void setupList() {
        String[] books = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books);
        final List<BaziXuetang> baziXuetangs = new ArrayList<BaziXuetang>();
        for (int index = 0; index < books.length; index++) {
            BaziXuetang baziXuetang = new BaziXuetang();
            baziXuetang.setName(books[index]);
            // The id is the title's position in the resource array; for example, the third title
            // gets id 2, and the detail screen receives that value as the book position.
            baziXuetang.setId(index);
            baziXuetangs.add(baziXuetang);
        }
        // adapter
        mAdapter = new BaziXuetangAdapter(getActivity(), baziXuetangs);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaziXuetang bazi = (BaziXuetang) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ZixunActicity.class);
                intent.putExtra("key_book_position", bazi.getId());
                startActivity(intent);
            }
        });
    }

    private void findViews() {
        mListView = (ListView) mRootView.findViewById(R.id.zixun_listView_bazi_xuetang_normal);
    }


}

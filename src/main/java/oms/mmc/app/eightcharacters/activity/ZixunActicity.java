/*
 * Shows one study text chosen by the "key_book_position" intent extra. loadBook fills the title,
 * the optional introduction and its icon from resource arrays at that position, then starts
 * LoadBookTask. The task copies thirteen bundled text files into app storage once per language
 * value, then reads the selected file back. When it finishes, the content area and the share
 * button appear. The share button sends the title and the first 50 characters of the loaded text.
 * bookPosition is the state shared between the UI thread and the task.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.BaziUtils;
import oms.mmc.util.MMCUtil;

import lorvavia.IoUtils;
import lorvavia.Logger;

public class ZixunActicity extends BaseMMCActivity
{

    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    /**
     * Zero-based index shared by the title array, the introduction array, backgroundIcons and the
     * file name picked in doInBackground; it is set before the task starts.
     */
    private int bookPosition;
    private LinearLayout introLayout;
    private ImageView introIcon;
    private TextView introContent;

    /**
     * Indexed by bookPosition, with 13 entries, the same count as the files the task copies; a
     * position outside 0 to 12 throws here and in the string arrays.
     */
    public static final int[] backgroundIcons = new int[]{
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_shishenjieshuo,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_dayun_liunian,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_baziminggong,
            R.drawable.eightcharacters_xiantian_mingpan,
            R.drawable.eightcharacters_xiantian_mingpan
    };

    //show title
    private void loadBook()
    {
        Intent intent = getIntent();
        // A missing extra falls back to position 0, the first book.
        bookPosition = intent.getIntExtra("key_book_position", 0);
        // Content stays hidden while loading; onPostExecute makes it visible once the text is
        // ready.
        contentLayout.setVisibility(View.GONE);
        String bookTitle = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books)[bookPosition];
        titleView.setText(bookTitle);
        String introductionString = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_book_introductions)[bookPosition];
        // An empty introduction hides the whole intro block, so the icon and text are only filled
        // when there is something to show.
        if (introductionString.equals(""))
        {
            introLayout.setVisibility(View.GONE);
        }
        else {
            introContent.setText(introductionString);
            introIcon.setBackgroundResource(backgroundIcons[bookPosition]);
            introLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }
        // Started after bookPosition is assigned, because doInBackground reads it to choose the
        // file.
        new LoadBookTask().execute();
    }

    //title content progressBar
    private void bindViews()
    {
        titleView = (TextView) findViewById(R.id.title_textView_zixun);
        contentView = (TextView) findViewById(R.id.content_textView_zixun);
        progressBar = (ProgressBar) findViewById(R.id.book_progress_bar_zixun);
        contentLayout = (LinearLayout) findViewById(R.id.zixun_layout_zixun);
        introLayout = (LinearLayout) findViewById(R.id.introduction_layout_zixun);
        introIcon = (ImageView) findViewById(R.id.icon_introduction_imageView_zixun);
        introContent = (TextView) findViewById(R.id.content_introduction_textView_zixun);
    }

    @Override
    protected void setupRightButton(Button btn)
    {
        super.setupRightButton(btn);
        // Sizes the share button to a 20dp square, converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MMCUtil.dpToPx(ZixunActicity.this, 20.0F), MMCUtil.dpToPx(ZixunActicity.this, 20.0F));
        btn.setBackgroundResource(R.drawable.bazi_lanvavik_share_icon);
        btn.setLayoutParams(layoutParams);
        btn.setOnClickListener(new View.OnClickListener()
        {
          @Override
            public void onClick(View view)
            {
              String title = getActivity().getString(R.string.eightcharacters_app_name);
              String string = getActivity().getString(R.string.eightcharacters_bazi_xuetang);
              // The snippet is clipped with Math.min so short text does not throw. For example,
              // 120 characters gives the first 50, and 30 characters gives all 30.
              String message = String.format(getActivity().getString(R.string.eightcharacters_share_message_1),titleView.getText().toString(),contentView.getText().toString().substring(0,Math.min(50, contentView.getText().length())));
              MMCUtil.shareText(getActivity(),title,string,message);
          }
        });
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.eightcharacters_zixun_activity_layout);
        // bindViews must run first, since loadBook uses every view field it assigns.
        bindViews();
        loadBook();
    }

    private class LoadBookTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected String doInBackground(Void... voids)
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int pushLanguage = getResources().getInteger(R.integer.oms_mmc_push_language);
            // The flag key includes the language value, so a different language triggers its own
            // one-time copy into its own subfolder.
            final String key_init_books = "init_books" + pushLanguage;
            if (!sp.getBoolean(key_init_books, false))
            {
                File file = getActivity().getFileStreamPath("books");
                File lanFile = new File(file, String.valueOf(pushLanguage));
                if (!lanFile.exists())
                {
                    lanFile.mkdirs();
                }
                AssetManager assetManager = getActivity().getAssets();
                // Produces 01.txt to 13.txt. For example, i=8 gives n=9 and "09.txt", and i=9
                // gives "10.txt".
                for (int i = 0; i < 13; i++)
                {
                    int n = i + 1;
                    String fileName = String.format("%1$s.txt", (n < 10 ? "0" + n : String.valueOf(n)));
                    try
                    {
                        InputStream open = assetManager.open("books/" + pushLanguage + "/" + fileName);
                        File txtFile = new File(lanFile, fileName);
                        FileOutputStream outputStream = new FileOutputStream(txtFile);
                        IoUtils.copy(open, outputStream);
                        outputStream.close();
                        open.close();
                    } catch (IOException e)
                    {
                        // A failed file is only logged and the loop moves to the next one. The
                        // flag below is still written, so the copy is not retried later.
                        Logger.error(e.getMessage(), e);
                    }
                }
                sp.edit().putBoolean(key_init_books, true).commit();
            }
            // Turns the zero-based position into the one-based, two-digit file name. For example,
            // position 0 reads "01.txt" and position 11 reads "12.txt".
            int index = bookPosition + 1;
            int language = getResources().getInteger(R.integer.oms_mmc_push_language);
            String countStr = index < 10 ? "0" + index : String.valueOf(index);
            try
            {
                String txtFileNanme = String.format("%1$s.txt", countStr);
                new StringBuilder().append("要阅读的文件名:").append(txtFileNanme);
                File file = getFileStreamPath("books");
                File txtFile = new File(file, language + "/" + txtFileNanme);
                // Returns the whole file as text; on IOException the method falls through and
                // returns null, which onPostExecute passes to setText.
                return BaziUtils.readStream(new FileInputStream(txtFile));
            }
            catch (IOException e)
            {
                Logger.error(e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Skips all view updates if the activity is already closing when the background work
            // ends.
            if (isFinishing())
            {
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The share button becomes visible only now, so sharing happens after content has been
            // set.
            getTopBarView().getRightButton().setVisibility(View.VISIBLE);
            contentView.setText(s);
        }
    }

}

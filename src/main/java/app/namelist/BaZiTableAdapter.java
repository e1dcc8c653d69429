/*
 * Fills a fixed 7-row by 5-column table (35 cells) from the BaZiPan part of an ApiDalvinoBean and
 * shows it in a RecyclerView. setBaZiData builds the seven rows, reshapes some '#'-separated
 * fields into one- or two-line text, copies them row by row into cells and refreshes the list.
 * onBindViewHolder gives the first row and first column header colors and makes rows 2 and 4
 * taller. Every other cell is reset to the defaults its holder captured when it was created. Until
 * setBaZiData runs with a non-null BaZiPan, all 35 cells hold null and bind as blank text.
 */
package app.namelist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiDalvinoBean;

public class BaZiTableAdapter extends RecyclerView.Adapter<BaZiTableAdapter.TableViewHolder> {
    /**
     * Flat row-major store for the 7x5 grid: row r, column c sits at r * 5 + c. Its fixed length
     * is also the item count.
     */
    private final String[] cells = new String[35];
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Records the inflated cell's starting background, text colors and layout height once, at
     * creation. A recycled view styled as a header or made taller can then be put back to plain
     * form when it is bound to an ordinary cell.
     */
    static class TableViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        final Drawable.ConstantState defaultBackground;
        final ColorStateList defaultTextColors;
        final int defaultHeight;

        public TableViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tv_bazipan_content);
            Drawable background = this.text.getBackground();
            // Keeps the ConstantState rather than the Drawable, so each restore in
            // onBindViewHolder gets a fresh drawable through newDrawable().
            this.defaultBackground = background == null ? null : background.getConstantState();
            this.defaultTextColors = this.text.getTextColors();
            this.defaultHeight = this.text.getLayoutParams().height;
        }
    }

    public BaZiTableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stacks '#'-separated parts on separate lines, e.g. "a#b" becomes "a\nb". Used for the
     * two-line row 2 cells.
     */
    private String toLineBreaks(String s) {
        return s.replace("#", "\n");
    }

    /**
     * Walks the '#'-separated parts from last to first. The first character of each part goes into
     * the upper line and the second into the lower. Example: "AB#CD" gives upper "CA", lower "DB",
     * result "CA\nDB". Every part needs at least two characters, or substring throws
     * StringIndexOutOfBoundsException. That includes the single empty part produced by an empty
     * input.
     */
    private String buildVerticalText(String s) {
        String[] codes = s.split("#");
        StringBuilder upper = new StringBuilder();
        StringBuilder lower = new StringBuilder();
        for (int i = codes.length - 1; i >= 0; i--) {
            upper.append(codes[i].substring(0, 1));
            lower.append(codes[i].substring(1, 2));
        }
        return upper.append("\n").append(lower).toString();
    }

    private String toSpaced(String s) {
        return s.replace("#", " ");
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, int position) {
        holder.text.setText(this.cells[position]);
        // position < 5 is the label row and position % 5 == 0 is the label column, so position 0
        // matches both tests.
        if (position % 5 == 0 || position < 5) {
            holder.text.setBackgroundColor(this.context.getResources().getColor(R.color.nameBg));
            holder.text.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
        } else {
            // Recycled holders may still carry header colors, so non-header cells always get a new
            // copy of the original background and text colors.
            holder.text.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
            holder.text.setTextColor(holder.defaultTextColors);
        }
        // Positions 10-14 are row 2 (two-line text from toLineBreaks) and 20-24 are row 4
        // (two-line text from buildVerticalText). They get 52dp, converted to pixels with the
        // current display density.
        if ((position >= 10 && position <= 14) || (position >= 20 && position <= 24)) {
            ViewGroup.LayoutParams layoutParams = holder.text.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0f, this.context.getResources().getDisplayMetrics());
            holder.text.setLayoutParams(layoutParams);
        } else if (holder.text.getLayoutParams().height != holder.defaultHeight) {
            ViewGroup.LayoutParams layoutParams = holder.text.getLayoutParams();
            layoutParams.height = holder.defaultHeight;
            holder.text.setLayoutParams(layoutParams);
        }
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TableViewHolder(this.inflater.inflate(R.layout.name_layout_item_bazipaipan, parent, false));
    }

    /**
     * Gender 0 picks the kunzao label and any other value picks qianzao. With a null BaZiPan the
     * call returns without touching cells or notifying, so the earlier contents stay. Each
     * sub-bean (ShiShen, QianZao, ...) and its four strings are dereferenced directly.
     */
    public void setBaZiData(ApiDalvinoBean dalvinoBean) {
        ApiDalvinoBean.DataBean.BaZiPanBean mBaziPan = dalvinoBean.getData().getBaZiPan();
        String kunqian = dalvinoBean.getData().getGender() == 0 ? this.context.getString(R.string.name_dalvino_kunzao) : this.context.getString(R.string.name_dalvino_qianzao);
        if (mBaziPan != null) {
            // Row order is: column titles (empty top-left corner), shishen, gender/qianzao,
            // zanggan, zhishen, nayin, dishi. Each row is label plus year, month, day and hour,
            // which is 7 x 5 = 35 entries and matches cells exactly.
            String[][] dataBazi = new String[][]{new String[]{"", this.context.getString(R.string.name_dalvino_nianzhu), this.context.getString(R.string.name_dalvino_yuezhu), this.context.getString(R.string.name_dalvino_rizhu), this.context.getString(R.string.name_dalvino_shizhu)}, new String[]{this.context.getString(R.string.name_dalvino_shishen), mBaziPan.getShiShen().getYear(), mBaziPan.getShiShen().getMonth(), mBaziPan.getShiShen().getDay(), mBaziPan.getShiShen().getHour()}, new String[]{kunqian, toLineBreaks(mBaziPan.getQianZao().getYear()), toLineBreaks(mBaziPan.getQianZao().getMonth()), toLineBreaks(mBaziPan.getQianZao().getDay()), toLineBreaks(mBaziPan.getQianZao().getHour())}, new String[]{this.context.getString(R.string.name_dalvino_zanggan), toSpaced(mBaziPan.getZangGan().getYear()), toSpaced(mBaziPan.getZangGan().getMonth()), toSpaced(mBaziPan.getZangGan().getDay()), toSpaced(mBaziPan.getZangGan().getHour())}, new String[]{this.context.getString(R.string.name_dalvino_zhishen), buildVerticalText(mBaziPan.getZhiShen().getYear()), buildVerticalText(mBaziPan.getZhiShen().getMonth()), buildVerticalText(mBaziPan.getZhiShen().getDay()), buildVerticalText(mBaziPan.getZhiShen().getHour())}, new String[]{this.context.getString(R.string.name_dalvino_nayin), mBaziPan.getNaYin().getYear(), mBaziPan.getNaYin().getMonth(), mBaziPan.getNaYin().getDay(), mBaziPan.getNaYin().getHour()}, new String[]{this.context.getString(R.string.name_dalvino_dishi), mBaziPan.getDiShi().getYear(), mBaziPan.getDiShi().getMonth(), mBaziPan.getDiShi().getDay(), mBaziPan.getDiShi().getHour()}};
            for (int i = 0; i < dataBazi.length; i++) {
                for (int j = 0; j < 5; j++) {
                    // Example: row 3, column 2 goes to cells[17].
                    this.cells[(i * 5) + j] = dataBazi[i][j];
                }
            }
            // notifyDataSetChanged is needed because cells is changed in place and the item count
            // never changes.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.cells.length;
    }
}

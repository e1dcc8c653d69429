/*
 * An EditText whose only filter drops every character that Character.isLetter rejects, such as
 * digits, spaces and punctuation.
 */
package oms.mmc.app.eightcharacters.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 姓名输入框：只收汉字和英文字母。
 */
public class TextLetterEditText extends AppCompatEditText {

    public TextLetterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetter(c)) {
                    kept.append(c);
                }
            }
            // Returning null accepts the input unchanged; otherwise the kept letters replace it,
            // so typing or pasting "a1 b" inserts "ab".
            return kept.length() == end - start ? null : kept;
        }});
    }
}

/*
 * Turns a list of paragraphs into one string and drops the blank ones.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.List;

/**
 * 把分析段落列表排成每段一行、段首缩进两格的文字。
 */
public class TextTools {

    public static String format(List<String> paragraphs) {
        if (paragraphs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String paragraph : paragraphs) {
            // Null and blank entries are skipped before the separator check. So ["  甲 ", "", "乙"]
            // gives two lines, each trimmed and starting with two full-width spaces (U+3000).
            if (paragraph == null || paragraph.trim().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append("\u3000\u3000").append(paragraph.trim());
        }
        return builder.toString();
    }
}

/*
 * Turns the marriage advice lists into text; each format passes its own suffix and separator to
 * one shared join.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.List;

/**
 * 婚恋建议里列表内容的显示格式。
 */
public class TextFormatUtils {

    /** 年份之间用顿号分隔，例如 “2024年、2026年” */
    public static String formatYears(List<String> years) {
        return join(years, "年", "、");
    }

    /** 生肖之间用空格分隔 */
    public static String formatShengXiao(List<String> shengXiao) {
        return join(shengXiao, "", " ");
    }

    /** 每段一行 */
    public static String formatFenXi(List<String> fenXi) {
        return join(fenXi, "", "\n");
    }

    private static String join(List<String> items, String suffix, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (String item : items) {
            // The separator is added only once the builder holds text. ["2024", "2026"] with 年 and
            // 、 gives 2024年、2026年, but an empty first item with no suffix adds no separator before
            // the next item.
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item).append(suffix);
        }
        return builder.toString();
    }
}

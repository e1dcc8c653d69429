/*
 * Numbers health tips into one block of text.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.List;

/**
 * 健康养生的显示格式。
 */
public class HealthUtils {

    /** 保持健康的建议逐条编号，例如 “1. …\n2. …” */
    public static String formatKeepText(List<String> items) {
        StringBuilder builder = new StringBuilder();
        if (items == null) {
            return "";
        }
        // Numbering starts at 1 and newlines go only between items, so [a, b] gives "1. a\n2. b".
        // A null or empty list gives an empty string.
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(i + 1).append(". ").append(items.get(i));
        }
        return builder.toString();
    }
}

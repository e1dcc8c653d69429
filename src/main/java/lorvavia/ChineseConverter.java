/*
 * Converts between the two scripts with ICU transliterators, looking one up by id on each call.
 */
package lorvavia;

import android.icu.text.Transliterator;

/**
 * Converts Chinese text between simplified and traditional characters.
 */
public final class ChineseConverter {

    private ChineseConverter() {
    }

    public static String toSimplified(String text) {
        // Hant-Hans maps traditional to simplified characters; toTraditional uses the reverse id.
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    public static String toTraditional(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}

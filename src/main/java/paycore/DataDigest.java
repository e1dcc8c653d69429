/*
 * Public entry to the package-private PayConfig.md5, for callers outside paycore.
 */
package paycore;

/**
 * Fingerprints of pay server answers.
 */
public final class DataDigest {

    private DataDigest() {
    }

    /** The MD5 of the text, 32 hex digits. */
    public static String md5(String text) {
        return PayConfig.md5(text);
    }
}

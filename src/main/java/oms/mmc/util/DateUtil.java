package oms.mmc.util;

/** Date and time texts; the BaZi module's TimeStringUtils extends it with its own. */
public class DateUtil {
}

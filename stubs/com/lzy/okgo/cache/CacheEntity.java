// Stand-in for OkGo (com.lzy.net:okgo): one stored answer, keyed by the request's cache key.
package com.lzy.okgo.cache;

import java.util.Calendar;

public class CacheEntity<T> {

    public static final long CACHE_NEVER_EXPIRE = -1;

    private final String key;
    private final long localExpire;
    private final T data;

    public CacheEntity(String key, long localExpire, T data) {
        this.key = key;
        this.localExpire = localExpire;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public T getData() {
        return data;
    }

    /** True when the entry may no longer answer at baseTime. */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        // Public OkGo has no VALID_FOR_TODAY mode; in this stub the entry expires once baseTime
        // and localExpire fall on different days in the default time zone.
        if (cacheMode == CacheMode.VALID_FOR_TODAY) {
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(localExpire);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(baseTime);
            return saved.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                    || saved.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
        }
        if (cacheTime == CACHE_NEVER_EXPIRE) return false;
        return localExpire + cacheTime < baseTime;
    }
}

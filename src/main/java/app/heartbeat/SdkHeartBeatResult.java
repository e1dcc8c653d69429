/*
 * Value type for a heartbeat record made of an SDK name and a millisecond value; create builds the
 * concrete instance, and the natural order sorts by millis alone, ascending.
 */
package app.heartbeat;

import com.google.auto.value.AutoValue;

/**
 * 心跳数据 Result 类
 */
@AutoValue
public abstract class SdkHeartBeatResult implements Comparable<SdkHeartBeatResult> {

    public abstract long getMillis();

    public abstract String getSdkName();

    public static SdkHeartBeatResult create(String sdkName, long millis) {
        return new AutoSdkHeartBeatResult(sdkName, millis);
    }

    @Override
    public int compareTo(SdkHeartBeatResult other) {
        return Long.compare(getMillis(), other.getMillis());
    }
}

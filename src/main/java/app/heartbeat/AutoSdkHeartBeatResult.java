/*
 * Immutable implementation of SdkHeartBeatResult that pairs an SDK name with a millisecond value
 * and bases equality, hashing and the string form on those two fields.
 */
package app.heartbeat;

/**
 * 心跳数据 Result 类
 */

final class AutoSdkHeartBeatResult extends SdkHeartBeatResult {

    private final String sdkName;
    private final long millis;

    AutoSdkHeartBeatResult(String nullablePublicSdkName, long publicMillis) {
        // A null name is rejected here because equals and hashCode dereference sdkName without any
        // check.
        if (nullablePublicSdkName == null) {
            throw new NullPointerException("Null sdkName");
        } else {
            this.sdkName = nullablePublicSdkName;
            this.millis = publicMillis;
        }
    }

    @Override
    public long getMillis() {
        return this.millis;
    }

    @Override
    public String getSdkName() {
        return this.sdkName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SdkHeartBeatResult)) {
            return false;
        } else {
            SdkHeartBeatResult other = (SdkHeartBeatResult) o;
            return this.sdkName.equals(other.getSdkName()) && this.millis == other.getMillis();
        }
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ = h$ * 1000003;
        h$ ^= this.sdkName.hashCode();
        h$ *= 1000003;
        long l = this.millis;
        // Folds the 64-bit millis into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does, after mixing in the name's hash with the 1000003 multiplier.
        h$ ^= (int) (l ^ l >>> 32);
        return h$;
    }

    @Override
    public String toString() {
        return "SdkHeartBeatResult{sdkName=" + this.sdkName + ", millis=" + this.millis + "}";
    }
}

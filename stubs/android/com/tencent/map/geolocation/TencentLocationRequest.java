// Stand-in for the Tencent location SDK class TencentLocationRequest (the SDK is a native engine
// that cannot run on the JVM), written from the calls this project makes.
package com.tencent.map.geolocation;

/** How often updates are wanted and how much detail they carry. */
public final class TencentLocationRequest {
    private long interval = 10000L;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between updates. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Kept only; every update carries just the position fields. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }
}

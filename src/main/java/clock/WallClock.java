package clock;

/** Wall time in milliseconds; kind is the slot it was made for. */
public final class WallClock {
    public final int kind;

    public WallClock(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}

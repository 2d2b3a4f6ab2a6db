package timing;

/** Time since boot (SystemClock.elapsedRealtime); kind is the slot it was made for. */
public final class UptimeClock {
    public final int kind;

    public UptimeClock(int kind) {
        this.kind = kind;
    }
}

package app.task;

/** The bridge of a GDT video ad; its video events are only logged under tag. */
public final class VideoAdBridge {
    public String tag = "GdtVideo";
}

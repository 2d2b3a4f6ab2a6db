package app.task;

/** Told when its ad is shown or clicked. */
public interface AdNotifier {
    void notifyOnClickAd();

    void notifyOnShowAd();
}

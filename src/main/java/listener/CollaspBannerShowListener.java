package listener;

/** Told when a collapsible banner has been hidden after its time on screen. */
public interface CollaspBannerShowListener {
    void onCollaspBannerResult();
}

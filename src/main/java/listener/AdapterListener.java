package listener;

/** What an adapter of kind A tells whoever drives it; the adapter kinds' listeners are this one. */
public interface AdapterListener<A> {
    void onReceiveAdSuccess(A adapter);

    void onReceiveAdFailed(A adapter, String error);

    void onBidPrice(A adapter);

    void onShowAd(A adapter);

    void onClickAd(A adapter);

    void onCloseAd(A adapter);
}

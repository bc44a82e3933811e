package ads.controller;

/** Outcome of a controller's show(). */
public interface ShowListener {
    void onAdSuccessShow();

    void onAdFailedToShow(String msg);
}

package mediation.sdk.ads.controller;

/**
 * What an AdController reports about its ad.
 */
public interface AdEventListener {
    void onStart();

    void onReady();

    void onImpression();

    void onCompleted();

    void onClick();

    void onAdClosed();

    /**
     * AdController reports an ad error through this.
     */
    void onDismissed();
}

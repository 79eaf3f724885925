/*
 * What an ad view reports to the host app, which hands an implementation to setOnSynAdCallback.
 */
package common;

public interface SynAdCallback {

    void onAdClicked();

    void onAdDismissed();

    void onAdClosed();

    void onSkipRequested();

    void onRewardVerify(boolean verified, int amount, String name);
}

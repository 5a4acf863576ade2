/*
 * Callback contract for ad events: video and smart wall ads showing and ending, ad errors, an ad
 * of a given AdType being cached, and SDK integration errors. A nested interface covers MRAID ad
 * events.
 */
package com.evmelor.lrlynoux84083;

public interface AdCallbackListener {

    void onVideoAdShowing();
    void onVideoAdFinished();

    void onSmartWallAdShowing();
    void onSmartWallAdClosed();

    void onAdError(String errorMessage);
    void onAdCached(AdType type);
    void onSDKIntegrationError(String errorMessage);
    interface MraidCallbackListener{
        void noAdAvailableListener();
        void onErrorListener(String errorMessage);
        void onCloseListener();
        void onAdLoadingListener();
        void onAdLoadedListener();
        void onAdClickListener();
        void onAdExpandedListner();
    }


    public enum AdType {
        smartwall , overlay , video , appwall , landing_page , interstitial;
    }
}

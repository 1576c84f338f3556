// Stand-in for the Google Mobile Ads SDK listener (not served here): N() is the loaded callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void N() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the Google Mobile Ads SDK banner, which is not served here: it shows no ad, and loadAd reports a
// failed load (error 3, no fill) to the listener after it returns. pause, resume and destroy do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    /**
     * The layout attributes are passed only to FrameLayout, whereas the SDK's AdView reads its ad
     * size and ad unit from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(3));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

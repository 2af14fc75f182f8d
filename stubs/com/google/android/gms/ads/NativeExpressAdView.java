// Stand-in for Google's mobile ads SDK (an ad service, not rebuilt): an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * loadAd, resume and destroy all do nothing here, so the view stays blank. The SDK's view
     * fetches and renders an ad and pauses or frees it in these calls.
     */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

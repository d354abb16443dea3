// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner is a plain
// placeholder that reads "広告" once loaded after MobileAds.initialize.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText(MobileAds.initialized ? "広告" : "");
    }
}

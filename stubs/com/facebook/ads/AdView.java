// Stand-in for the Facebook Audience Network ad SDK: banner view that never loads (zero size).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AbstractAdListener listener;

    /**
     * placementId and size are ignored here, whereas the SDK uses them to request and size the
     * banner.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" later on the main thread, to the listener set at that time. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AbstractAdListener l = listener;
                if (l != null) {
                    l.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Drops the listener, so nothing is reported afterwards. */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}

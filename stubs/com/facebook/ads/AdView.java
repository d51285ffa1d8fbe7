// Stand-in for the Facebook Audience Network ad SDK: banner view that never loads (zero size).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AbstractAdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /** Load: reports "no fill" later on the main thread, to the listener set at that time. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AbstractAdListener l = listener;
                if (l != null) {
                    l.a(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Destroy: drops the listener, so nothing is reported afterwards. */
    public void b() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}

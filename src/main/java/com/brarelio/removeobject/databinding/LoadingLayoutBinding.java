/*
 * Binds the views of a loading layout that has no binding variables. The constructor maps nine
 * view slots by id into fields, then marks the binding dirty. executeBindings only clears that
 * mark, because there is nothing to write into the views.
 */
package com.brarelio.removeobject.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelio.removeobject.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id its slot in the array that mapBindings returns; slot 0 is left for the
     * root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.start, 1);
        sViewsWithIds.put(R.id.linvi, 2);
        sViewsWithIds.put(R.id.btnrate, 3);
        sViewsWithIds.put(R.id.btnshare, 4);
        sViewsWithIds.put(R.id.btnmore, 5);
        sViewsWithIds.put(R.id.banner_container, 6);
        sViewsWithIds.put(R.id.avi, 7);
        sViewsWithIds.put(R.id.tvLoadingAd, 8);
    }

    // views
    public final AVLoadingIndicatorView loadingIndicator;
    public final LinearLayout bannerContainer;
    public final ImageView moreButton;
    public final ImageView rateButton;
    public final ImageView shareButton;
    public final LinearLayout innerLayout;
    public final TextView loadingAdText;

    private final RelativeLayout rootLayout;
    /**
     * Starts with all bits set, and the constructor then lowers it to a single bit through
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public LoadingLayoutBinding(DataBindingComponent mBindingComponent,
                                View view) {
        super(mBindingComponent, view, 0);
        // Nine slots: the root at 0, plus the eight ids from the static table at 1 to 8.
        final Object[] bindings = mapBindings(mBindingComponent, view, 9, includes, sViewsWithIds);
        this.loadingIndicator = (AVLoadingIndicatorView) bindings[7];
        this.bannerContainer = (LinearLayout) bindings[6];
        this.moreButton = (ImageView) bindings[5];
        this.rateButton = (ImageView) bindings[3];
        this.shareButton = (ImageView) bindings[4];
        this.innerLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startButton = (ImageView) bindings[1];
        this.loadingAdText = (TextView) bindings[8];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit covers everything, since no variable or field can change separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public final ImageView startButton;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, binding only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

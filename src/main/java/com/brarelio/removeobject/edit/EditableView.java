/*
 * A sticker image the user can drag, which draws a white frame while it is in edit mode. A
 * touch-down puts the view in edit mode and tells its OnEditListener, so the screen can take other
 * stickers out of edit mode. Later moves shift the view by the finger's screen-space delta. The
 * inEdit flag controls both dragging and the frame, and every change to it goes through setInEdit
 * so the view redraws.
 */
package com.brarelio.removeobject.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Sticker image that can be dragged. Touching it puts it in edit mode, which draws a frame round
 * it; setInEdit(false) removes the frame, so a capture taken afterwards shows none.
 */
public class EditableView extends ImageView {
    /**
     * Stroke width in pixels; onDraw insets the frame by half of this, so a 4-pixel stroke sits 2
     * pixels in from each edge.
     */
    private static final float FRAME_WIDTH = 4f;

    /**
     * Notified when the user touches the view, so the screen can make it the current sticker.
     */
    public interface OnEditListener {
        void onEdit(EditableView view);
    }

    /**
     * Package-visible, so code in this package can read it directly; only setInEdit also triggers
     * a redraw.
     */
    boolean inEdit;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnEditListener onEditListener;
    /**
     * Last raw (screen) touch position. Raw coordinates are used because getX and getY in the
     * event would shift as the view itself moves.
     */
    private float lastRawX;
    private float lastRawY;

    public EditableView(Context context) {
        super(context);
        init();
    }

    public EditableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(FRAME_WIDTH);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Calling invalidate is what makes the frame appear or vanish on the next draw; a capture
     * taken after setInEdit(false) and a redraw has no frame.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            // Inset by half the stroke so the whole line stays inside the view.
            float half = FRAME_WIDTH / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Record where the drag starts so the first ACTION_MOVE gets a correct delta.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Edit mode is entered before the listener runs, so the listener sees this view
                // already marked as editing.
                setInEdit(true);
                if (onEditListener != null) {
                    onEditListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move only drags while in edit mode; if the view left edit mode mid-gesture it
                // stays put.
                if (inEdit) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // For example, a down at raw x 0 and then a move to raw x 10 shifts the view
                    // 10 pixels right. The delta is added to the current translation-inclusive X.
                    setX(getX() + rawX - lastRawX);
                    setY(getY() + rawY - lastRawY);
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps ACTION_MOVE events coming to this view after the down.
        return true;
    }
}

/*
 * Turns raw touch events on a view into press, drag and drag-stop callbacks while tracking a
 * position in screen coordinates. The owner seeds that position with setCurrentPosition.
 * ACTION_DOWN stores the finger's offset and the start time, ACTION_MOVE moves the position once
 * the hold reaches the threshold, and ACTION_UP picks press or drag stop by elapsed time.
 */
package amazing.app.karaoke2018.services.floatingwindow;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper implements View.OnTouchListener {
    private float mDx, mDy;
    private int mCurrentX, mCurrentY;
    private long mTouchTiming;
    /**
     * Touches released in under 100 ms count as a press. Moves before that point are ignored, so
     * quick taps never shift the position.
     */
    private long mTouchTimingPressThreshold = 100; // [ms]

    private OnTouchHandleListener mListener;

    public ItemTouchHelper(OnTouchHandleListener listener) {
        mListener = listener;
    }

    /**
     * A null argument leaves that axis unchanged.
     */
    public void setCurrentPosition(Integer x, Integer y) {
        if(x != null) {
            mCurrentX = x;
        }

        if(y != null) {
            mCurrentY = y;
        }
    }

    public int getCurrentX() {
        return mCurrentX;
    }

    public int getCurrentY() {
        return mCurrentY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The offset keeps the grab point fixed. With position 50 and raw x 80, mDx is
                // -30, so a move to raw x 120 gives x 90.
                mDx = mCurrentX - event.getRawX();
                mDy = mCurrentY - event.getRawY();

                mTouchTiming = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A release after at least 100 ms is reported as a drag stop even if the finger
                // never moved.
                if((System.currentTimeMillis() - mTouchTiming) < mTouchTimingPressThreshold) {
                    if(mListener != null) {
                        mListener.onPress();
                    }
                } else if(mListener != null) {
                    mListener.onDragStop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if((System.currentTimeMillis() - mTouchTiming) >= mTouchTimingPressThreshold) {
                    mCurrentX = (int)(event.getRawX() + mDx);
                    mCurrentY = (int)(event.getRawY() + mDy);
                    if(mListener != null) {
                        mListener.onDrag(mCurrentX, mCurrentY);
                    }
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the later move and up events coming
        // to this listener.
        return true;
    }

    public interface OnTouchHandleListener {
        void onPress();
        void onDrag(int x, int y);
        void onDragStop();
    }
}

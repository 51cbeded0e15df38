/*
 * Turns detector callbacks into integer codes for the owning GestureTouchListener's onGesture. A
 * long press sends 16, a single tap sends 0, and a fling sends a bit set. Each code comes with the
 * touch's x and y, and for a fling that is the starting point.
 */
package dyza.education.laguanak;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    final GestureTouchListener owner;

    GestureListener(GestureTouchListener listener)
    {
        owner = listener;
    }

    /**
     * Returning true makes onTouchEvent report the down event as consumed, so the view keeps
     * delivering the rest of the gesture to the detector.
     */
    public final boolean onDown(MotionEvent e)
    {
        return true;
    }

    public final void onLongPress(MotionEvent e)
    {
        owner.onGesture(16,(int)e.getX(),(int)e.getY());
    }

    public final boolean onSingleTapUp(MotionEvent e)
    {
        owner.onGesture(0,(int)e.getX(),(int)e.getY());
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // bits: 4 = horizontal fling, 8 = vertical fling, 1 = rightwards, 2 = downwards
        int flingDir = 0;
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        // An axis counts only when both its distance in pixels and its speed exceed 100.
        float thresh = 100;

        if (Math.abs(diffX) > thresh && Math.abs(velocityX) > thresh)
            flingDir |= 4;
        if (Math.abs(diffY) > thresh && Math.abs(velocityY) > thresh)
            flingDir |= 8;

        // Direction bits come from the sign alone, even for an axis that missed the threshold. A
        // zero difference counts as left or up.
        if (diffX > 0)
            flingDir |= 1;
        if (diffY > 0)
            flingDir |= 2;

        // Direction bits alone total at most 3, so only flings with an axis bit are reported. For
        // example, a 150-pixel rightward swipe at speed 500 gives 4|1 = 5.
        if (flingDir > 3)
        {
            owner.onGesture(flingDir,(int)e1.getX(),(int)e1.getY());
            return true;
        }

        return false;
    }
}

/*
 * Touch listener that feeds every event to a GestureDetector wired to a GestureListener. That
 * listener calls back onGesture with a gesture code and the touch position.
 */
package dyza.education.laguanak;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    final MainActivity activity;

    public GestureTouchListener(MainActivity act, Context context)
    {
        activity = act;
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Does nothing here. Subclasses override it to act on gesture codes.
     */
    public void onGesture(int direction, int x, int y) {}

}

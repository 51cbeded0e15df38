/*
 * Reports a finished tap to the activity's handleTap, using coordinates within the view.
 */
package dyza.education.laguanak;

import android.view.MotionEvent;
import android.view.View;

final class TapListener implements View.OnTouchListener {
    final MainActivity activity;

    TapListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_UP is handled and consumed. Every other action returns false.
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        MainActivity.handleTap(activity,(int)event.getX(),(int)event.getY());
        return true;
    }
}

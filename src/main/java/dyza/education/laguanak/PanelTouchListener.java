/*
 * Panel touch listener that passes each gesture code on to the activity's swipe handling.
 */
package dyza.education.laguanak;

import android.content.Context;

final class PanelTouchListener extends GestureTouchListener {

    PanelTouchListener(final MainActivity act, final Context context) {
        super(act, context);
    }

    @Override
    public final void onGesture(int direction, int x, int y) {
        // While bit 4 of swipeMode is set, every gesture is ignored.
        if ((activity.swipeMode & 4) > 0) return;
        MainActivity.handleSwipe(activity, direction);
    }
}

/*
 * Sets a view's final visibility when an animation ends: mode 1 gives visible, mode 2 invisible,
 * and any other mode gone. Only the gone case touches panel state. It clears the flag bit, may
 * advance the page, and reports idle once no panel bit remains.
 */
package dyza.education.laguanak;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    final int mode;
    final int flagBit;
    final View view;

    VisibilityAnimationListener(MainActivity act, int mode, int flag, View view) {
        activity = act;
        this.mode = mode;
        flagBit = flag;
        this.view = view;
    }

    public final void onAnimationStart(Animation animation) {}

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationEnd(Animation animation)
    {
        int finalMode = View.GONE;
        if (mode == 1) finalMode = View.VISIBLE;
        else if (mode == 2) finalMode = View.INVISIBLE;
        else
        {
            activity.panelFlags &= ~flagBit;
            // A panelFlags value of exactly 8 means only that bit remains. The page then turns
            // only if the sound effect player is idle, autoFlag is positive and a next item
            // exists.
            if (activity.panelFlags == 8)
            {
                if ((!activity.sfxPlayer.isPlaying()) && (activity.autoFlag > 0))
                {
                    if (activity.nextPageItem() > 0)
                        activity.swipePage(1);
                }
            }

            // A flagBit of 0 never triggers onPanelsIdle.
            if ((flagBit > 0) && (activity.panelFlags == 0))
                MainActivity.onPanelsIdle(activity);
        }

        view.setVisibility(finalMode);
        view.clearAnimation();
        // Bit 2 of animBusyFlags is cleared for every mode.
        activity.animBusyFlags &= ~2;
    }
}

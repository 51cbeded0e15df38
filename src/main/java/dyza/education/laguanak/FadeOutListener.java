/*
 * Ends a fade animation. A fade to zero alpha hides the view, clears this listener's bit from the
 * activity's panel flags, and reports idle once no panel bit remains. Any other target alpha just
 * leaves the view visible.
 */
package dyza.education.laguanak;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

    final MainActivity activity;
    final float alpha;
    final View view;
    final int flag;

    FadeOutListener(MainActivity act, float alpha, View view, int flag)
    {
        activity = act;
        this.alpha = alpha;
        this.view = view;
        this.flag = flag;
    }

    public final void onAnimationStart(Animation animation) {}

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationEnd(Animation animation)
    {
        if (alpha == 0)
        {
            view.setVisibility(View.GONE);
            view.clearAnimation();
            activity.panelFlags &= ~flag;

            // A flag of 0 never triggers onPanelsIdle, even when panelFlags is already 0.
            if ((flag > 0) && (activity.panelFlags == 0))
                MainActivity.onPanelsIdle(activity);
        }
        else
            view.setVisibility(View.VISIBLE);

        // Bit 1 of animBusyFlags is cleared after either branch.
        activity.animBusyFlags &= ~1;
    }
}

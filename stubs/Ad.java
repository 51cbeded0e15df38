// Stand-in for the ad service's ad (stubs/): it fetches and shows nothing; an ad "loads" a second
// after it is asked for, on the main looper, as a network would answer.
package dyza.education.laguanak;

import android.os.Handler;
import android.os.Looper;

final class Ad
{
    final AdListener listener;
    boolean loaded;

    Ad(AdListener listener) {this.listener = listener;}

    void load()
    {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded();
        }, 1000);
    }

    boolean isLoaded() {return loaded;}

    /** Takes the loaded ad and reports it closed at once. */
    void show()
    {
        loaded = false;
        listener.onAdClosed();
    }
}

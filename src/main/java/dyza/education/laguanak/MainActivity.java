/*
 * Builds a menu with one row per title, opens a page panel for the tapped row, and handles page
 * turning, clip playback, a song panel with subtitles, and interstitial ads. The touch listeners
 * call handleTap and handleSwipe. Every fade or slide sets a bit in animBusyFlags, and input is
 * dropped while any bit is set. panelFlags records which panels are showing. Clips, songs and
 * subtitles are found by resource name built from the page index, and a page simply lacks a
 * feature when no resource of that name exists.
 */
package dyza.education.laguanak;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity
{
    /**
     * Static and bound to the main looper: openSong posts bgmTicker here, so its callbacks can be
     * checked or removed on this one handler.
     */
    static final Handler bgmHandler = new Handler(Looper.getMainLooper());

    // Panel bits: 1 menu, 4 song, 8 page.
    int panelFlags = 1;
    // Bit 1 while a fade runs, bit 2 while a slide runs.
    int animBusyFlags;
    /**
     * Bit 4 is set by playPage and cleared by finishAnswer; both leave the other bits alone.
     */
    int swipeMode;
    /**
     * -1 before any playback. advanceClip stores the number of the clip it just started (1, 2, …),
     * and playPage stores -5 when the page has no first clip.
     */
    int playState = -1;
    /**
     * 0 or 1, flipped by handleSwipe's direction 16. While it is 1, turning to a page or toggling
     * it on starts that page's playback.
     */
    int autoFlag;
    /**
     * Index into titles; handleTap and swipePage keep it within 0 to titles.length - 1.
     */
    int page;
    /**
     * Counts the clips of the current page started so far; playPage resets it to 0 and advanceClip
     * counts it up.
     */
    int clip;
    int bgmTrack;
    String titleText;
    String[] titles;
    LinearLayout menu;
    TextView pageView;
    TextView songView;
    MediaPlayer sfxPlayer;
    MediaPlayer bgmPlayer;
    /**
     * One instance for the activity's life, so the same Runnable is posted each time and can be
     * found on bgmHandler afterwards.
     */
    final SubtitleTicker bgmTicker = new SubtitleTicker(this);
    Ad interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        titles = getResources().getStringArray(R.array.titles);
        menu = findViewById(R.id.menu);
        pageView = findViewById(R.id.page);
        songView = findViewById(R.id.song);
        // Each row has height 0 and weight 1, so the rows split the menu's height equally;
        // handleTap's row arithmetic depends on this.
        for (String title : titles)
        {
            TextView row = new TextView(this);
            row.setText(title);
            row.setTextSize(28);
            row.setGravity(Gravity.CENTER);
            menu.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        menu.setOnTouchListener(new TapListener(this));
        pageView.setOnTouchListener(new PanelTouchListener(this, this));
        songView.setOnTouchListener(new TapListener(this));
        // Both players start empty so that the first advanceClip or openSong has a player to
        // release before creating a real one.
        sfxPlayer = new MediaPlayer();
        bgmPlayer = new MediaPlayer();

        // The banner: once it has loaded, the first interstitial is asked for.
        new Ad(new AdEventListener(this)).load();
        interstitial = new Ad(new MainAdListener(this));
    }

    /**
     * alpha is the end opacity, and the animation starts from its complement: 0 fades from 1 to 0,
     * and 1 fades from 0 to 1. Busy bit 1 is set before the animation starts. Only a fade-in sets
     * menu bit 1 and makes the view visible, which it does first so the animation can be seen.
     */
    void fade(View view, float alpha)
    {
        Animation anim = new AlphaAnimation(1 - alpha, alpha);
        anim.setDuration(300);
        anim.setAnimationListener(new FadeOutListener(this, alpha, view, 1));
        animBusyFlags |= 1;
        if (alpha > 0)
        {
            panelFlags |= 1;
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(anim);
    }

    /**
     * mode 1 slides the view in from the left, and it first sets the panel bit (4 song, 8 page)
     * and makes the view visible. Any other mode slides the view out to the right and changes
     * neither here. Busy bit 2 blocks input while the slide runs.
     */
    void slide(View view, int mode, int bit)
    {
        Animation anim = AnimationUtils.loadAnimation(this, mode == 1 ? android.R.anim.slide_in_left : android.R.anim.slide_out_right);
        anim.setDuration(300);
        anim.setAnimationListener(new VisibilityAnimationListener(this, mode, bit, view));
        animBusyFlags |= 2;
        if (mode == 1)
        {
            panelFlags |= bit;
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(anim);
    }

    /**
     * While the song panel is showing, a tap only stops the song and slides that panel out.
     * Otherwise the tap opens the page for the tapped menu row and fades the menu out.
     */
    static void handleTap(MainActivity a, int x, int y)
    {
        if (a.animBusyFlags != 0) return;
        if ((a.panelFlags & 4) > 0)
        {
            a.bgmPlayer.stop();
            a.slide(a.songView, 0, 4);
            return;
        }
        // The menu's rows are of equal height.
        a.page = y * a.titles.length / a.menu.getHeight();
        a.pageView.setText(a.titles[a.page]);
        a.slide(a.pageView, 1, 8);
        a.fade(a.menu, 0f);
    }

    /**
     * direction is a code from the page panel's listener: 0 plays the page, 16 toggles auto mode,
     * bit 4 turns the page (back when bit 1 is also set), bit 2 closes the page, and anything else
     * opens the page's song.
     */
    static void handleSwipe(MainActivity a, int direction)
    {
        if (a.animBusyFlags != 0) return;
        if (direction == 0) a.playPage();
        else if (direction == 16)
        {
            // Turning auto mode on starts the current page at once; turning it off does not stop a
            // clip already playing.
            a.autoFlag ^= 1;
            if (a.autoFlag > 0) a.playPage();
        }
        else if ((direction & 4) > 0) a.swipePage((direction & 1) > 0 ? -1 : 1);
        // A vertical fling: downwards closes the page, upwards opens its song.
        else if ((direction & 2) > 0) a.slide(a.pageView, 0, 8);
        else a.openSong();
    }

    /**
     * Steps past either end are ignored rather than wrapped: on page 2 of 3, a step of +1 gives 3,
     * so nothing changes.
     */
    void swipePage(int step)
    {
        if (page + step < 0 || page + step >= titles.length) return;
        page += step;
        pageView.setText(titles[page]);
        if (autoFlag > 0) playPage();
    }

    int nextPageItem()
    {
        // Wraps after the last page: with 3 titles, page 2 gives 0 and page 0 gives 1.
        return page + 1 < titles.length ? page + 1 : 0;
    }

    /**
     * Sets swipeMode bit 4 and starts the page's first clip. A page without one gets playState -5
     * and a StateResetRunnable posted on pageView a second later.
     */
    void playPage()
    {
        swipeMode |= 4;
        clip = 0;
        if (advanceClip() == 1) return;
        playState = -5;
        pageView.postDelayed(new StateResetRunnable(this), 1000);
    }

    /**
     * Resources are named by page and 1-based clip number, so page 0 after two clips looks up
     * clip0_3. When that name doesn't exist, the method returns 0 and leaves the player and state
     * untouched. Otherwise it releases the old player, plays the new one and sets playState to the
     * new clip count.
     */
    int advanceClip()
    {
        int id = getResources().getIdentifier("clip" + page + "_" + (clip + 1), "raw", getPackageName());
        if (id == 0) return 0;
        sfxPlayer.release();
        sfxPlayer = MediaPlayer.create(this, id);
        sfxPlayer.setOnCompletionListener(new CompletionListener(this));
        sfxPlayer.start();
        playState = ++clip;
        return 1;
    }

    void finishAnswer()
    {
        swipeMode &= ~4;
    }

    /**
     * Pages without a raw song<page> resource get no song panel. The text is emptied before the
     * slide so an earlier subtitle isn't shown, and the ticker is posted at once.
     */
    void openSong()
    {
        int id = getResources().getIdentifier("song" + page, "raw", getPackageName());
        if (id == 0) return;
        bgmTrack = page;
        titleText = titles[page];
        bgmPlayer.release();
        bgmPlayer = MediaPlayer.create(this, id);
        bgmPlayer.start();
        songView.setText("");
        slide(songView, 1, 4);
        bgmHandler.post(bgmTicker);
    }

    static String getSubtitle(MainActivity a, String key)
    {
        int id = a.getResources().getIdentifier(key, "string", a.getPackageName());
        // A missing key gives an empty string, instead of the exception getString throws for id 0.
        return id == 0 ? "" : a.getString(id);
    }

    /**
     * Brings the menu back and starts trying to show the interstitial.
     */
    static void onPanelsIdle(MainActivity a)
    {
        a.fade(a.menu, 1f);
        retryAd(a);
    }

    void loadInterstitial()
    {
        interstitial.load();
    }

    static void retryAd(MainActivity a)
    {
        // Shows the interstitial only once it has loaded. Each call that finds it unloaded posts a
        // RetryRunnable on the menu for 1 s later.
        if (a.interstitial.isLoaded()) a.interstitial.show();
        else a.menu.postDelayed(new RetryRunnable(a), 1000);
    }

    /**
     * Closing an interstitial asks for the next one, so one can be ready by the next return to the
     * menu.
     */
    static void handleAdClosed(MainActivity a)
    {
        a.loadInterstitial();
    }
}

/*
 * Robolectric tests for the words screen. Each test puts a position into BabyWordsActivity's
 * statics and builds the activity through setup. It then sends touch events straight to the
 * activity and advances the paused main looper to check which picture, text and sound appear, and
 * when. Before each test the sounds are loaded on a background executor that the test drains
 * itself. shownPicture and idle are package-visible so that CategoriesActivityTest can reuse them.
 */
package nl.brirenia.babywordsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class BabyWordsActivityTest {

    @Before
    public void loadSounds() {
        // The executor has to be swapped in before initSounds, so that its AsyncTask work queues
        // here. runAll then runs that work synchronously, and idle(0) delivers the results it
        // posted to the main thread.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        BabyWordsActivity.initSounds(RuntimeEnvironment.getApplication());
        background.runAll();
        idle(0);
    }

    /** Opens the words screen at the position that CategoriesActivity sets before starting it. */
    private static ActivityController<BabyWordsActivity> showWord(int category, int image) {
        // setup() runs onCreate, which reads these statics, so they must be set before the
        // activity is built.
        BabyWordsActivity.currentCategoryIndex = category;
        BabyWordsActivity.currentImageIndex = image;
        return Robolectric.buildActivity(BabyWordsActivity.class).setup();
    }

    /**
     * The resource of the word's picture. Robolectric's ViewAnimator shadow makes setImageResource
     * fill the switcher's second child each time.
     */
    static int shownPicture(BabyWordsActivity words) {
        ImageSwitcher switcher = words.findViewById(R.id.imageSwitcher1);
        // getCreatedFromResId gives the resource the drawable was loaded from, so it can be
        // compared directly with R.drawable ids.
        return shadowOf(((ImageView) switcher.getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    static void idle(long millis) {
        // The paused looper's clock moves forward by millis, and every task that falls due in that
        // span runs. With 0, only tasks that are already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(Activity activity, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, y is fixed at 400 and the meta state is 0. Only x
        // varies between calls.
        activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, 400, 0));
    }

    /**
     * The gap toX − fromX decides the outcome. Per these tests, more than 120 px to the left goes
     * to the next word, more than 120 px to the right goes to the previous word, and a smaller
     * drag snaps back.
     */
    private static void drag(Activity activity, float fromX, float toX) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX);
        touch(activity, MotionEvent.ACTION_MOVE, toX);
        touch(activity, MotionEvent.ACTION_UP, toX);
    }

    private static void tap(Activity activity) {
        // A drag of zero distance counts as a tap, which shows the next word.
        drag(activity, 300, 300);
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    private static boolean played(int sound) {
        return shadowOf(BabyWordsActivity.soundPool).wasResourcePlayed(sound);
    }

    @Test
    public void showsPictureAtOnceThenTextThenItsOwnSound() {
        ActivityController<BabyWordsActivity> controller = showWord(0, 1);
        BabyWordsActivity words = controller.get();
        // The picture is there as soon as setup returns, while the text stays empty until 1000 ms
        // have passed and the sound plays by 1500 ms.
        assertEquals(R.drawable.dog, shownPicture(words));
        assertEquals(0xffc1ecfc, ((ColorDrawable) words.findViewById(R.id.layout).getBackground()).getColor());
        assertEquals("", text(words));
        idle(1000);
        assertEquals("Hond", text(words));
        assertFalse(played(R.raw.dog));
        idle(500);
        assertTrue(played(R.raw.dog));
        // Runs the rest of the lifecycle on the activity.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void movingOnCancelsTheOldWordIntrosHaveNoTextAndUnloadedSoundsStaySilent() {
        BabyWordsActivity words = showWord(0, 1).get();
        idle(500);
        // The tap comes at 500 ms, before the dog's text is due. If the dog's pending text and
        // sound were not cancelled, they would appear at the 1000 ms check.
        tap(words);
        idle(500);
        // 500 ms after the tap the new word is still blank. Its text arrives 1000 ms after it was
        // shown.
        assertEquals("", text(words));
        idle(1000);
        assertEquals("Poes", text(words));
        assertTrue(played(R.raw.cat));
        assertFalse(played(R.raw.dog));

        // Word 0 of a category is its intro: the intro plays its sound but never shows text.
        words = showWord(1, 0).get();
        idle(1500);
        assertEquals("", text(words));
        assertTrue(played(R.raw.safari));

        // An id of −1 marks the monkey's sound as not loaded, so its picture and text still show
        // but nothing plays.
        CategoriesActivity.categories[1].getBabyWord(1).setSoundPoolID(-1);
        words = showWord(1, 1).get();
        idle(1500);
        assertEquals(R.drawable.monkey, shownPicture(words));
        assertEquals("Aap", text(words));
        assertFalse(played(R.raw.monkey));
    }

    @Test
    public void tapOrLeftDragShowsNextWordIntoNextCategoryAndWraps() {
        BabyWordsActivity words = showWord(0, 4).get();
        tap(words);
        assertEquals(R.drawable.bird, shownPicture(words));
        // 300 → 179 is a 121 px drag to the left, one pixel over the threshold. It moves from the
        // bird into category 1's intro.
        drag(words, 300, 179);
        assertEquals(R.drawable.safari, shownPicture(words));

        words = showWord(5, 10).get();
        // Moving on from category 5, word 10, wraps to huisdieren.
        tap(words);
        assertEquals(R.drawable.huisdieren, shownPicture(words));
    }

    @Test
    public void rightDragShowsPreviousWordIntoPreviousCategoryAndWraps() {
        BabyWordsActivity words = showWord(1, 1).get();
        // 100 → 221 is a 121 px drag to the right. The first drag steps back to category 1's
        // intro, and the next crosses into category 0 and lands on the bird.
        drag(words, 100, 221);
        assertEquals(R.drawable.safari, shownPicture(words));
        drag(words, 100, 221);
        assertEquals(R.drawable.bird, shownPicture(words));

        words = showWord(0, 0).get();
        // Going back from category 0's intro wraps to the grasshopper.
        drag(words, 100, 221);
        assertEquals(R.drawable.grasshopper, shownPicture(words));
    }

    @Test
    public void dragOf120PixelsOrLessSnapsBack() {
        BabyWordsActivity words = showWord(0, 1).get();
        ImageSwitcher switcher = words.findViewById(R.id.imageSwitcher1);
        touch(words, MotionEvent.ACTION_DOWN, 300);
        touch(words, MotionEvent.ACTION_MOVE, 180);
        // While the finger is down, the switcher's scroll follows it: a 120 px drag to the left
        // gives scrollX 120.
        assertEquals(120, switcher.getScrollX());
        touch(words, MotionEvent.ACTION_UP, 180);
        // Releasing at exactly 120 px resets the scroll and leaves the index at 1, which shows the
        // threshold is strictly greater than 120.
        assertEquals(0, switcher.getScrollX());
        assertEquals(R.drawable.dog, shownPicture(words));
        assertEquals(1, BabyWordsActivity.currentImageIndex);
    }
}

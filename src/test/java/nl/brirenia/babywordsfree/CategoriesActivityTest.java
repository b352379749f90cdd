/*
 * Robolectric tests for the categories screen, started as Android would start it, from the
 * manifest's launcher intent. Before each test, the static sound pool, load flag, position and
 * sound ids are reset. The AsyncTask executor is also paused, so each test decides when sound
 * loading runs. start() follows each recorded intent to the activity class it names. The tests
 * cover a first launch, which shows the splash and loads the sounds once, a later launch that does
 * neither, and the screen's buttons.
 */
package nl.brirenia.babywordsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own empty executor.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void freshInstall() {
        // The app keeps its sounds and position in statics, which outlive a test.
        BabyWordsActivity.soundPool = null;
        // A null pool and a false flag make the next launch behave like a first run, which opens
        // the splash and starts loading.
        BabyWordsActivity.soundsInitialized = false;
        BabyWordsActivity.currentCategoryIndex = 0;
        BabyWordsActivity.currentImageIndex = 0;
        for (BabyWordsCategory category : CategoriesActivity.categories) {
            for (int i = 0; i < category.getBabyWordsCount(); i++) {
                // −1 is the "not loaded" value, so the check that every id is above −1 after
                // loading proves that each sound was given an id.
                category.getBabyWord(i).setSoundPoolID(-1);
            }
        }
        // The override must come before launch(), otherwise the loading task would not be held in
        // this executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Starts the activity that an intent names, as Android does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Only intents with an explicit component can be handled here, since getComponent() is
        // null otherwise. asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the app from its manifest's launcher intent. */
    static CategoriesActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The cast fails unless the manifest's launcher activity is CategoriesActivity.
        return (CategoriesActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void startFromLauncherShowsCategoriesOpensSplashOnceAndLoadsSounds() throws Exception {
        CategoriesActivity activity = launch();
        // The views are matched in order to categories[0..5]. Each one must show its category's
        // text as its description and its first word's picture as its image.
        int[] images = {R.id.category1, R.id.category2, R.id.category3, R.id.category4, R.id.category5, R.id.category6};
        for (int c = 0; c < images.length; c++) {
            ImageView image = activity.findViewById(images[c]);
            assertTrue(image.isShown());
            assertEquals(CategoriesActivity.categories[c].getText(), image.getContentDescription());
            assertEquals(CategoriesActivity.categories[c].getBabyWord(0).getImageID(),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        for (int id : new int[] {R.id.button_continue, R.id.button_info}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
        }
        // getNextStartedActivity removes the intent it returns, so each intent can be taken only
        // once.
        assertTrue(start(shadowOf(activity).getNextStartedActivity()) instanceof SplashActivity);

        BabyWordsActivityTest.idle(1);
        // Even after the main looper has run, the sounds stay unloaded while their task waits on
        // the paused executor.
        assertFalse(BabyWordsActivity.soundsInitialized);
        background.runAll();
        // After the background work has run, idle(0) delivers its result, and only then is the
        // flag set.
        BabyWordsActivityTest.idle(0);
        assertTrue(BabyWordsActivity.soundsInitialized);
        for (BabyWordsCategory category : CategoriesActivity.categories) {
            for (int i = 0; i < category.getBabyWordsCount(); i++) {
                assertTrue(category.getBabyWord(i).getSoundPoolID() > -1);
            }
        }

        SoundPool loaded = BabyWordsActivity.soundPool;
        CategoriesActivity later = launch();
        BabyWordsActivityTest.idle(1);
        // A second launch, with the statics still set, opens no splash and queues no loading task,
        // and it keeps the same pool.
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(background.hasQueuedTasks());
        assertSame(loaded, BabyWordsActivity.soundPool);
    }

    @Test
    public void tapClosesSplash() throws Exception {
        Activity splash = start(shadowOf(launch()).getNextStartedActivity());
        splash.findViewById(R.id.splash).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnCategoryStartsWordsAtItsIntro() throws Exception {
        CategoriesActivity categories = launch();
        // Drops the splash intent, so the next call returns the intent that the click started.
        shadowOf(categories).getNextStartedActivity();
        // A nonzero image index that the category tap must override: the words screen opens on the
        // third category's intro, boerderij.
        BabyWordsActivity.currentImageIndex = 3;
        categories.findViewById(R.id.category3).performClick();
        BabyWordsActivity words = (BabyWordsActivity) start(shadowOf(categories).getNextStartedActivity());
        assertEquals(R.drawable.boerderij, BabyWordsActivityTest.shownPicture(words));
    }

    @Test
    public void continueKeepsPositionAndInfoOpensOnlySplash() throws Exception {
        CategoriesActivity categories = launch();
        shadowOf(categories).getNextStartedActivity();
        BabyWordsActivity.currentCategoryIndex = 3;
        BabyWordsActivity.currentImageIndex = 4;

        categories.findViewById(R.id.button_info).performClick();
        // Info starts just one activity, the splash. The null check right after proves that
        // nothing else was started.
        assertTrue(start(shadowOf(categories).getNextStartedActivity()) instanceof SplashActivity);
        assertNull(shadowOf(categories).getNextStartedActivity());

        categories.findViewById(R.id.button_continue).performClick();
        BabyWordsActivity words = (BabyWordsActivity) start(shadowOf(categories).getNextStartedActivity());
        // Continue reopens category 3, word 4 (the squirrel) without changing the stored position.
        assertEquals(R.drawable.squirrel, BabyWordsActivityTest.shownPicture(words));
        assertEquals(3, BabyWordsActivity.currentCategoryIndex);
        assertEquals(4, BabyWordsActivity.currentImageIndex);
    }

    @Test
    public void getCategoryIndexGivesMinusOneForNullOrUnknownText() {
        // getCategoryIndex gives −1 both for null and for text that matches no category.
        assertEquals(-1, CategoriesActivity.getCategoryIndex(null));
        assertEquals(-1, CategoriesActivity.getCategoryIndex("Op de maan"));
    }
}

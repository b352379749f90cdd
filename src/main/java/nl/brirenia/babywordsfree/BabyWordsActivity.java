/*
 * Shows one picture at a time from the static category table in CategoriesActivity, moving by tap
 * or horizontal swipe and wrapping across categories at both ends. The current position lives in
 * static indices that CategoriesActivity sets before starting this screen. Each time a picture is
 * shown, its caption appears after one second and its sound after one and a half seconds, through
 * delayed runnables that a later picture change cancels. Sounds come from a static SoundPool that
 * initSounds creates and LoadSoundsTask fills in the background, so a word plays only once its
 * pool id has been stored.
 */
package nl.brirenia.babywordsfree;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BabyWordsActivity extends FullscreenClickableActivity implements ViewSwitcher.ViewFactory {
    /**
     * Static so the position survives new instances of this activity and can be set by
     * CategoriesActivity.onClick before launch.
     */
    protected static int currentCategoryIndex;
    protected static int currentImageIndex;
    private TextView textView;
    private LinearLayout layout;
    private ImageSwitcher imageSwitcher;
    private BabyWord currentBabyWord;
    /**
     * Pixels the image must be dragged away from zero scroll, at release, to count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private GestureDetector gestureScanner;
    protected static boolean soundsInitialized;
    private AdView adView;
    protected static SoundPool soundPool;
    private static LoadSoundsTask loadSoundsTask;
    /**
     * Id returned by soundPool.play; it stays 0 until a sound has been played, and onPause uses it
     * to stop that sound.
     */
    private int streamIdOfPlayedSound;
    /**
     * The most recently posted runnables, kept so the next showCurrentImage can cancel them.
     */
    private DelayedWordAction textUpdater;
    private DelayedWordAction soundPlayer;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        gestureScanner = new GestureDetector(this, simpleOnGestureListener);

        layout = findViewById(R.id.layout);
        textView = findViewById(R.id.textView1);

        imageSwitcher = findViewById(R.id.imageSwitcher1);
        // ImageSwitcher calls makeView to build its child views, so the factory must be set before
        // any image is shown.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);

        // Hardware volume keys then adjust the music stream, the same stream the SoundPool plays
        // on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        adView.pause();

        super.onPause();

        // stop playing sound
        if (streamIdOfPlayedSound != 0) {
            soundPool.stop(streamIdOfPlayedSound);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Redraws the current picture and reposts the caption and sound, so returning to this
        // screen replays the word.
        showCurrentImage();

        adView.resume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        adView.destroy();

        super.onDestroy();
    }

    private void playSound(int sound) {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Uses the current music stream volume for both channels, priority 1, no loop and normal
        // rate 1f.
        streamIdOfPlayedSound = soundPool.play(sound, streamVolume, streamVolume, 1, 0, 1f);
    }

    private boolean nextImage() {
        // Example: in category 0 with 6 words, index 5 moves to category 1, index 0; in the last
        // category (11 words), index 10 wraps to category 0, index 0.
        if (currentImageIndex + 1 < CategoriesActivity.categories[currentCategoryIndex].getBabyWordsCount()) {
            currentImageIndex++;
        } else {
            if (currentCategoryIndex + 1 < CategoriesActivity.categories.length) {
                currentCategoryIndex++;
            } else {
                currentCategoryIndex = 0;
            }
            currentImageIndex = 0;
        }
        showCurrentImage();
        // Returning true lets onSingleTapUp report the tap as handled.
        return true;
    }

    private boolean previousImage() {
        if (currentImageIndex > 0) {
            currentImageIndex--;
        } else {
            if (currentCategoryIndex > 0) {
                currentCategoryIndex--;
            } else {
                currentCategoryIndex = CategoriesActivity.categories.length - 1;
            }
            // Example: from category 0, index 0, this wraps to the last category and its last
            // index, 10 for its 11 words.
            currentImageIndex = CategoriesActivity.categories[currentCategoryIndex].getBabyWordsCount() - 1;
        }
        showCurrentImage();
        return true;
    }

    void showCurrentImage() {
        // cancel any previous runnables
        if (textUpdater != null) {
            textUpdater.canceled = true;
        }
        if (soundPlayer != null) {
            soundPlayer.canceled = true;
        }

        // show image by index
        layout.setBackgroundColor(CategoriesActivity.categories[currentCategoryIndex].getBackgroundColor());
        currentBabyWord = CategoriesActivity.categories[currentCategoryIndex].getBabyWord(currentImageIndex);
        // Clears the previous caption so it is not shown with the new image during the one-second
        // wait.
        textView.setText("");
        // Uses the word's Drawable when one is set, otherwise loads the image by resource id.
        if (currentBabyWord.getDrawable() != null) {
            imageSwitcher.setImageDrawable(currentBabyWord.getDrawable());
        } else {
            imageSwitcher.setImageResource(currentBabyWord.getImageID());
        }
        // Removes any leftover horizontal offset from a drag.
        imageSwitcher.scrollTo(0, 0); // in case we were scrolling

        // update the text after a while and play the sound slightly later
        Handler handler = new Handler();
        textUpdater = new DelayedWordAction(false);
        soundPlayer = new DelayedWordAction(true);
        handler.postDelayed(textUpdater, 1000L);
        handler.postDelayed(soundPlayer, 1500L);
    }

    /**
     * One class serves both delayed steps; playSound chooses caption or sound, and currentBabyWord
     * is read when the step runs.
     */
    class DelayedWordAction implements Runnable {
        boolean canceled;
        private boolean playSound;

        public DelayedWordAction(boolean playSound) {
            this.playSound = playSound;
        }

        @Override
        public void run() {
            if (!canceled) {
                if (!playSound) { // update text
                    textView.setText(currentBabyWord.getImageText());
                } else { // play sound
                    if (currentBabyWord.hasSound()) {
                        int soundID = currentBabyWord.getSoundPoolID();
                        // A -1 id means LoadSoundsTask has not yet loaded this word, so nothing
                        // plays.
                        if (soundID > -1) {
                            playSound(soundID);
                        }
                    }
                }
            }
        }
    }

    public View makeView() {
        ImageView i = new ImageView(this);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }

    /**
     * A tap advances; a drag shifts the switcher by distanceX, accumulating in scrollX, which
     * onTouchEvent checks on release.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return nextImage();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            imageSwitcher.scrollBy(Math.round(distanceX), 0);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureScanner.onTouchEvent(event);
        // On release, dragging the finger 200 pixels right gives scrollX -200, below -120, so the
        // previous image shows; anything within ±120 snaps back.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (imageSwitcher.getScrollX() < -SWIPE_MIN_DISTANCE) {
                previousImage();
            } else if (imageSwitcher.getScrollX() > SWIPE_MIN_DISTANCE) {
                nextImage();
            } else {
                imageSwitcher.scrollTo(0, 0);
            }
        }
        return true;
    }

    protected static void initSounds(Context context) {
        // At most one stream at a time, so starting a sound stops the one still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        loadSoundsTask = new LoadSoundsTask(context);
        // Loads every category off the main thread; pool ids appear word by word while the viewer
        // may already be in use.
        loadSoundsTask.execute(CategoriesActivity.categories);
    }
}

/*
 * Loads each word's sound into the shared SoundPool on a background thread and stores the returned
 * id on that BabyWord. BabyWordsActivity.soundPool must exist before execute, as initSounds
 * ensures, and finishing sets soundsInitialized on the main thread.
 */
package nl.brirenia.babywordsfree;

import android.content.Context;
import android.os.AsyncTask;

public class LoadSoundsTask extends AsyncTask<BabyWordsCategory, Integer, Long> {
    protected Context context;

    public LoadSoundsTask(Context context) {
        this.context = context;
    }


    protected Long doInBackground(BabyWordsCategory... categories) {
        for (final BabyWordsCategory category : categories) {
            for (int i = 0; i < category.getBabyWordsCount(); i++) {
                BabyWord babyWord = category.getBabyWord(i);
                if (babyWord.hasSound()) {
                    // The returned id is what the viewer later passes to play; words without sound
                    // keep -1.
                    babyWord.setSoundPoolID(BabyWordsActivity.soundPool.load(context, babyWord.getSoundResourceID(), 1));
                }
            }
        }
        return 1L;
    }

    protected void onProgressUpdate(Integer... progress) {
    }

    protected void onPostExecute(Long result) {
        BabyWordsActivity.soundsInitialized = true;
    }
}

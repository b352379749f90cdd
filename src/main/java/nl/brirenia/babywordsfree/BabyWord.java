/*
 * Holds one picture entry: caption text, image resource id and, when built with the three-argument
 * constructor, a raw sound resource id. LoadSoundsTask later stores the loaded SoundPool id here,
 * and the viewer plays it.
 */
package nl.brirenia.babywordsfree;

import android.graphics.drawable.Drawable;

public class BabyWord {
	private int soundResourceID = -1;
	/**
	 * Stays -1 until LoadSoundsTask stores the id returned by SoundPool.load; DelayedWordAction
	 * skips playback while it is -1.
	 */
	private int soundPoolID = -1;
	private boolean hasSound = false;
	Drawable drawable = null;
	private String imageText;
	private int imageID;

	public BabyWord(String imageText, int imageID)
	{
		this.imageText = imageText;
		this.imageID = imageID;
	}

	public BabyWord(String imageText, int imageID, int soundResourceID)
	{
		this(imageText, imageID);
		this.soundResourceID = soundResourceID;
		hasSound = true;
	}

	public String getImageText() {
		return imageText;
	}

	public int getImageID() {
		return imageID;
	}

	public int getSoundResourceID() {
		return soundResourceID;
	}

    public int getSoundPoolID() {
        return soundPoolID;
    }

    public void setSoundPoolID(int loadedID) {
        soundPoolID = loadedID;
    }

	public boolean hasSound() {
		return hasSound;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}

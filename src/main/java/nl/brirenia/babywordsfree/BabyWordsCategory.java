/*
 * Groups a caption, a background colour and a fixed array of BabyWord entries that the activities
 * index by position; getBabyWord throws for an index outside 0 to count minus 1.
 */
package nl.brirenia.babywordsfree;

public class BabyWordsCategory {
	private String text;
	private int backgroundColor;
	private BabyWord babyWords[];
	
	public BabyWordsCategory(String text, int backgroundColor, BabyWord ... babyWords)
	{
		this.text = text;
		this.backgroundColor = backgroundColor;
		this.babyWords = babyWords;
	}
	
	public String getText() {
		return text;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public BabyWord getBabyWord(int index) {
		return babyWords[index];
	}

	public int getBabyWordsCount() {
		return babyWords.length;
	}
}

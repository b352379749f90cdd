/*
 * Menu screen that owns the static table of all picture categories and sends taps into the picture
 * viewer. On first creation, while the shared SoundPool is still null, it opens the splash screen
 * and schedules sound loading for a later main-thread turn. A tapped image view is matched to a
 * category by its content description, which sets the viewer's static start position; other clicks
 * leave the indices alone, so the viewer resumes where it was. The info button only reopens the
 * splash screen.
 */
package nl.brirenia.babywordsfree;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class CategoriesActivity extends FullscreenClickableActivity {
	
	/**
	 * Array order is the order BabyWordsActivity pages through and the index getCategoryIndex
	 * returns; the six categories hold 6, 13, 7, 7, 10 and 11 words. Each first entry has an empty
	 * caption, so its picture shows with no text, and LoadSoundsTask writes pool ids into these
	 * same shared objects.
	 */
	protected static final BabyWordsCategory categories[] = {
		new BabyWordsCategory("Huisdieren", 0xffc1ecfc, // c1ecfc
				new BabyWord("", R.drawable.huisdieren, R.raw.huisdieren),
				new BabyWord("Hond", R.drawable.dog, R.raw.dog),
				new BabyWord("Poes", R.drawable.cat, R.raw.cat),
				new BabyWord("Konijn", R.drawable.bunny, R.raw.bunny),
				new BabyWord("Goudvis", R.drawable.goldfish, R.raw.goldfish),
				new BabyWord("Vogel", R.drawable.bird, R.raw.bird)
		),
		new BabyWordsCategory("Op safari", 0xfffdf1a5, // fdf1a5
				new BabyWord("", R.drawable.safari, R.raw.safari),
				new BabyWord("Aap", R.drawable.monkey, R.raw.monkey),
				new BabyWord("Giraf", R.drawable.giraffe, R.raw.giraffe),
				new BabyWord("Slang", R.drawable.snake, R.raw.snake),
				new BabyWord("Olifant", R.drawable.elephant, R.raw.elephant),
				new BabyWord("Panda", R.drawable.panda, R.raw.panda),
				new BabyWord("Neushoorn", R.drawable.rhino, R.raw.rhino),
				new BabyWord("Koala", R.drawable.koala, R.raw.koala),
				new BabyWord("Leeuw", R.drawable.lion, R.raw.lion),
				new BabyWord("Krokodil", R.drawable.crocodile, R.raw.crocodile),
				new BabyWord("Nijlpaard", R.drawable.hippo, R.raw.hippo),
				new BabyWord("Flamingo", R.drawable.flamingo, R.raw.flamingo),
				new BabyWord("Tijger", R.drawable.tiger, R.raw.tiger)
		),
		new BabyWordsCategory("Op de boerderij", 0xfffffcc3, // fffcc3
				new BabyWord("", R.drawable.boerderij, R.raw.boerderij),
				new BabyWord("Koe", R.drawable.cow, R.raw.cow),
				new BabyWord("Varken", R.drawable.pig, R.raw.pig),
				new BabyWord("Schaap", R.drawable.sheep, R.raw.sheep),
				new BabyWord("Paard", R.drawable.horse, R.raw.horse),
				new BabyWord("Eend", R.drawable.duck, R.raw.duck),
				new BabyWord("Kuiken", R.drawable.chick, R.raw.chick)
		),
		new BabyWordsCategory("In het bos", 0xffe1f389, // e1f389
				new BabyWord("", R.drawable.bos, R.raw.bos),
				new BabyWord("Hert", R.drawable.deer, R.raw.deer),
				new BabyWord("Vos", R.drawable.fox, R.raw.fox),
				new BabyWord("Uil", R.drawable.owl, R.raw.owl),
				new BabyWord("Eekhoorn", R.drawable.squirrel, R.raw.squirrel),
				new BabyWord("Beer", R.drawable.bear, R.raw.bear),
				new BabyWord("Egel", R.drawable.hedgehog, R.raw.hedgehog)
		),
		new BabyWordsCategory("In de zee", 0xffc1ecfc, // c1ecfc
				new BabyWord("", R.drawable.zee, R.raw.zee),
				new BabyWord("Vis", R.drawable.fish, R.raw.fish),
				new BabyWord("Dolfijn", R.drawable.dolphin, R.raw.dolphin),
				new BabyWord("Kwal", R.drawable.jellyfish, R.raw.jellyfish),
				new BabyWord("Schildpad", R.drawable.turtle, R.raw.turtle),
				new BabyWord("Zeester", R.drawable.starfish, R.raw.starfish),
				new BabyWord("Krab", R.drawable.crab, R.raw.crab),
				new BabyWord("Inktvis", R.drawable.squid, R.raw.squid),
				new BabyWord("Zeepaardje", R.drawable.seahorse, R.raw.seahorse),
				new BabyWord("Walvis", R.drawable.whale, R.raw.whale)
		),
		new BabyWordsCategory("In de tuin", 0xffe1f389, // e1f389
				new BabyWord("", R.drawable.tuin, R.raw.tuin),
				new BabyWord("Kikker", R.drawable.frog, R.raw.frog),
				new BabyWord("Bij", R.drawable.bee, R.raw.bee),
				new BabyWord("Rups", R.drawable.caterpillar, R.raw.caterpillar),
				new BabyWord("Lieveheersbeestje", R.drawable.ladybug, R.raw.ladybug),
				new BabyWord("Mier", R.drawable.ant, R.raw.ant),
				new BabyWord("Slak", R.drawable.snail, R.raw.snail),
				new BabyWord("Vlinder", R.drawable.butterfly, R.raw.butterfly),
				new BabyWord("Libelle", R.drawable.dragonfly, R.raw.dragonfly),
				new BabyWord("Spin", R.drawable.spider, R.raw.spider),
				new BabyWord("Sprinkhaan", R.drawable.grasshopper, R.raw.grasshopper)
		)
	};
	
	/**
	 * Linear search returning the first matching index, for example "Op safari" gives 1;
	 * String.equals is true only for a String with the same characters, so null or no match gives
	 * -1.
	 */
	public static int getCategoryIndex(CharSequence description) {
		for (int category = 0; category < categories.length; category++) {
			if (categories[category].getText().equals(description)) {
				return category;
			}
		}
        return -1;
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories);

        // initialize the sound pool only once
        if (BabyWordsActivity.soundPool == null) {
            Intent i = new Intent(this, SplashActivity.class);
            startActivityForResult(i, 0);

            // Posting with a 1 ms delay runs initSounds on a later main-thread message, after
            // onCreate has returned; this activity is the Context the loading task uses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // initialize sounds in background
                    BabyWordsActivity.initSounds(CategoriesActivity.this);
                }
            }, 1);
        }

        // Every one of these ids must exist in R.layout.categories, or findViewById returns null
        // and setOnClickListener throws.
        View view;
        view = findViewById(R.id.category1);
        view.setOnClickListener(this);
        view = findViewById(R.id.category2);
        view.setOnClickListener(this);
        view = findViewById(R.id.category3);
        view.setOnClickListener(this);
        view = findViewById(R.id.category4);
        view.setOnClickListener(this);
        view = findViewById(R.id.category5);
        view.setOnClickListener(this);
        view = findViewById(R.id.category6);
        view.setOnClickListener(this);
        view = findViewById(R.id.button_continue);
        view.setOnClickListener(this);
        view = findViewById(R.id.button_info);
        view.setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        Intent i;
        // Returns early, so the info button never starts the viewer.
        if (v.getId() == R.id.button_info) {
            i = new Intent(this, SplashActivity.class);
            startActivityForResult(i, 0);
            return;
        }

        // Only image views are matched, and their content description must equal a category's text
        // exactly.
        if (v instanceof ImageView) {
            int category = getCategoryIndex(v.getContentDescription());
            if (category > -1) {
                BabyWordsActivity.currentCategoryIndex = category;
                // Index 0 is the category's title picture, the one with the empty caption.
                BabyWordsActivity.currentImageIndex = 0;
            }
        }

        // Every click other than info launches the viewer, whether or not a category matched.
        i = new Intent(this, BabyWordsActivity.class);
        startActivityForResult(i, 0);
    }
}

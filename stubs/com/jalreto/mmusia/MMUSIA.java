package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

/**
 * Stands in for the studio's cross-promotion library, whose content comes from the studio's
 * server: Init keeps the language and referral code, and each screen is a plain one that shows
 * what it was handed.
 */
public final class MMUSIA {

	public static String language;
	public static String referral;

	public void Init(Activity activity, String language, String referral) {
		MMUSIA.language = language;
		MMUSIA.referral = referral;
	}

	/** The studio news. */
	public static void launch(Activity activity, int number) {
		open(activity, "news", number);
	}

	/** The studio's other games, shown as the game is left. */
	public static void launchBeforeExit(Activity activity, int number) {
		open(activity, "other games", number);
	}

	private static void open(Activity activity, String screen, int number) {
		activity.startActivity(new Intent(activity, MMUSIAMoreGamesActivity.class)
				.putExtra(MMUSIAMoreGamesActivity.SCREEN, screen).putExtra(MMUSIAMoreGamesActivity.NUMBER, number));
	}

}

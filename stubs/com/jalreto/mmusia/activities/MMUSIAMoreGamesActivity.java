package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalreto.mmusia.MMUSIA;

/**
 * Stands in for the studio's cross-promotion screens: one line of text made from the screen asked
 * for (more games when none is named), the language and referral code from Init and the number
 * passed.
 */
public class MMUSIAMoreGamesActivity extends Activity {

	public static final String SCREEN = "screen";
	public static final String NUMBER = "number";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String screen = getIntent().getStringExtra(SCREEN);
		TextView text = new TextView(this);
		text.setText((screen != null ? screen : "more games") + " " + MMUSIA.language + " " + MMUSIA.referral
				+ " " + getIntent().getIntExtra(NUMBER, 0));
		setContentView(text);
	}

}

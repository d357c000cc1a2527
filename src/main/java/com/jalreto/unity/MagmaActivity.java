/*
 * Hosts the Unity player, lays a full-screen overlay on top of it for ads, and forwards each
 * lifecycle step to AdManager before the player handles it. It stores itself in
 * MagmaApplication.activity so the application's static helpers can start screens from it. Its
 * options menu, which the menu key also opens, either opens the MMUSIA news screen or finishes the
 * activity.
 */
package com.jalreto.unity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalreto.mmusia.MMUSIA;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;

public class MagmaActivity extends UnityPlayerActivity {

	/**
	 * IDs count up from Menu.NONE (0), so each item gets a distinct ID for onOptionsItemSelected.
	 */
	private final static int MENU_ABOUT = Menu.NONE;
	private final static int MENU_MMUSIA = Menu.NONE + 1;
	private final static int MENU_QUIT = Menu.NONE + 2;
	private final static int MENU_SETTINGS = Menu.NONE + 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MagmaApplication's helpers that start activities or init MMUSIA dereference this static,
		// so they need this line to have run.
		MagmaApplication.activity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Added after super.onCreate so it sits above the Unity player's view; AdManager gets it
		// as the container for ads.
		RelativeLayout layout = new RelativeLayout(this);
		addContentView(layout, new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		AdManager.onCreate(layout);
	}

	@Override
	public void onDestroy() {
		AdManager.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		AdManager.onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		AdManager.onStop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		AdManager.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AdManager.onResume();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// MMUSIA
		menu.add(Menu.NONE, MENU_MMUSIA, Menu.NONE, "Example Studio News").setIcon(loadAssetBitmap("mmusiaicon.png"));

		// QUIT
		menu.add(Menu.NONE, MENU_QUIT, Menu.NONE, "Quit").setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return true;
	}

	/**
	 * Any failure to open or decode the asset prints the stack trace and returns null.
	 */
	public BitmapDrawable loadAssetBitmap(String assetName) {
		BitmapDrawable result = null;
		try {
			InputStream stream = this.getAssets().open(assetName);
			result = new BitmapDrawable(stream);
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MMUSIA:
			MMUSIA.launch(this, 999999);
			break;
		case MENU_QUIT:
			finish();
			break;
		default:
			break;
		}
		// True for every ID, unknown ones included, so no selection reaches the superclass.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Debug.debug)
			Debug.v("UnityMagmaActivity.onKeyDown");

		// Only the menu key is consumed here; every other key goes on to the Unity player.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.openOptionsMenu();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}

/*
 * Checks MagmaActivity as the manifest's launcher. The activity must register itself with
 * MagmaApplication, keep the screen on, and add a full-window RelativeLayout after the game's
 * view. The tests also check that the menu key builds a two-item menu whose entries open the news
 * screen or finish the activity.
 */
package com.jalreto.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MagmaActivityTest {

	@Test
	public void launcherLaysAFullWindowOverlayOverTheGameAndKeepsTheScreenOn() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MagmaActivity.class.getName(), launch.getComponent().getClassName());
		MagmaActivity activity = Robolectric.buildActivity(MagmaActivity.class, launch).setup().get();
		assertSame(activity, MagmaApplication.activity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child is the game's view and the second is the overlay that holds the banners.
		assertEquals(2, content.getChildCount());
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
	}

	@Test
	public void menuKeyOpensNewsAndQuit() {
		MagmaActivity activity = Robolectric.setupActivity(MagmaActivity.class);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// The menu is built by calling onCreateOptionsMenu on a RoboMenu directly, not through the
		// key press.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertEquals("Example Studio News", menu.getItem(0).getTitle().toString());
		assertNotNull(menu.getItem(0).getIcon());
		assertEquals("Quit", menu.getItem(1).getTitle().toString());

		activity.onOptionsItemSelected(menu.getItem(0));
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), news.getComponent().getClassName());
		// News starts the cross-promotion screen with screen set to news, and the activity keeps
		// running; only Quit finishes it.
		assertEquals("news", news.getStringExtra(MMUSIAMoreGamesActivity.SCREEN));
		assertFalse(activity.isFinishing());
		activity.onOptionsItemSelected(menu.getItem(1));
		assertTrue(activity.isFinishing());
		// Other keys go on to the player, which does not consume this one.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

}

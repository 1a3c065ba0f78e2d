/*
 * Exercises the home screen against the local test server: launch, the two-column category grid, a
 * failed and a refreshed list, the exit panel, sharing from the drawer, and the banner switch.
 * Most tests poll with waitFor because answers arrive asynchronously. Where the activity posts
 * delayed work, such as the two-second refresh or the closing of the drawer, the tests step the
 * main looper by hand. Two tests restart the server with their own data lines.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends StandInTest {
	@Test
	public void startsIntoMainActivityWithTheApplicationSetUp() {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest, so this also checks that MainActivity
		// is the launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(app instanceof MyApplication);
		assertEquals("HD Wallpapers", activity.getSupportActionBar().getTitle());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gridShowsCategoriesInTwoColumnsTitledInTheLocalesLanguage() throws Exception {
		// The locale is set before the activity is built, and the finally block restores US so
		// that later tests in the same JVM see English titles.
		Locale.setDefault(Locale.GERMANY);
		try {
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final RecyclerView grid = activity.findViewById(R.id.image_ListView);
			waitFor(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(2).findViewById(R.id.item_image)).getDrawable() != null);
			assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
			// Under the German locale the first category's title is translated, while the third
			// keeps "Space".
			assertEquals("Natur", ((TextView) grid.getChildAt(0).findViewById(R.id.item_title)).getText());
			assertEquals("Space", ((TextView) grid.getChildAt(2).findViewById(R.id.item_title)).getText());
			assertEquals(View.GONE, activity.findViewById(R.id.main_progress).getVisibility());

			final int[] inserted = new int[2];
			activity.mainListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					inserted[0] = positionStart;
					inserted[1] = itemCount;
				}
			});
			activity.mainListAdapter.setItems(Collections.singletonList(activity.maps.get(0)));
			// Adding one item to a list of three is reported as one insertion at position 3, not
			// as a full data change.
			assertArrayEquals(new int[]{3, 1}, inserted);
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void anItemLackingAKeyLeavesTheSpinnerAndAnEmptyGrid() throws Exception {
		// The only data line is a category without a title, because the server adds type_name only
		// when a line has a fourth field.
		startStandIn("category 9 red.png");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The test waits on the activity's failure log tag, because nothing visible changes when
		// parsing fails.
		waitFor(() -> !ShadowLog.getLogsForTag("数据失败").isEmpty());
		// The spinner stays up and no adapter is ever attached when the answer can't be parsed.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_progress).getVisibility());
		assertNull(((RecyclerView) activity.findViewById(R.id.image_ListView)).getAdapter());
		// Refresh must still clear the swipe indicator after two seconds, even though the list
		// never loaded.
		activity.mSwipeLayout.setRefreshing(true);
		activity.onRefresh();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(activity.mSwipeLayout.isRefreshing());
	}

	@Test
	public void refreshReloadsTheListTwoSecondsLaterWithEachCategoryOnce() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.maps.size() == 3);
		activity.mSwipeLayout.setRefreshing(true);
		activity.onRefresh();
		// Two seconds of looper time cover the delay before the reload request goes out, and
		// waitFor then polls for its answer.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The success tag logged twice means that both the first load and the reload have been
		// handled.
		waitFor(() -> ShadowLog.getLogsForTag("获取数据成功").size() == 2);
		// There are still three items after the reload, so the reload replaces the list rather
		// than adding the categories again.
		assertEquals(3, activity.mainListAdapter.getItemCount());
		assertFalse(activity.mSwipeLayout.isRefreshing());
	}

	@Test
	public void backShowsTheExitPanelWhoseButtonsHideItOrCloseTheApp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View panel = activity.findViewById(R.id.ad_layout);
		assertEquals(View.GONE, panel.getVisibility());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, panel.getVisibility());
		activity.findViewById(R.id.ad_but_cancel).performClick();
		assertEquals(View.GONE, panel.getVisibility());

		activity.findViewById(R.id.ad_but_Signout).performClick();
		Intent exit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		// Exactly these two flags are expected: they clear the task, so ExitActivity's finish
		// leaves nothing behind.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
		assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
	}

	@Test
	public void shareFromTheDrawerSendsTheStoreLinkAndClosesTheDrawer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// With no animation the drawer is open at once, so the share action starts from an open
		// drawer.
		drawer.openDrawer(GravityCompat.START, false);
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=wallpapers.hd.backgrounds.backdrops.themes",
				send.getStringExtra(Intent.EXTRA_TEXT));
		for (int i = 0; i < 3; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
			drawer.computeScroll(); // Robolectric draws no frames, and a frame's draw moves the drawer
		}
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void bannerIsShownWhenTheConfigTurnsAdsOn() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The ads library logs this under the "Ads" tag when loadAd starts, which shows that the
		// config answer turned ads on.
		waitFor(() -> ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("Starting ad request.")));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void bannerIsGoneWhenTheConfigTurnsAdsOffOrTheAnswerIsAnError() throws Exception {
		// The first config answers with ad 0. The second is keyed to type "other", so a request
		// for any other type falls through to a 404 and reaches onError.
		for (String config : new String[]{"config index {\"ad\":0}", "config other {\"ad\":1}"}) {
			startStandIn(config);
			final View banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adView);
			waitFor(() -> banner.getVisibility() == View.GONE);
		}
	}
}

/*
 * Follows a tap from the home grid into a category and from there to a wallpaper, checking the
 * intent each tap starts, and then checks the list's loading slot. A second test binds the adapter
 * alone to see that slot before any text is set.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecyclerActivityTest extends StandInTest {
	@Test
	public void aTappedCategoryListsItsWallpapersAndOpensOne() throws Exception {
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RecyclerView grid = home.findViewById(R.id.image_ListView);
		waitFor(() -> grid.getChildCount() == 3);
		// tap only returns the intent that the click started, so the category activity is built
		// from that intent by hand.
		Intent category = tap(grid, 0);
		assertEquals(RecyclerActivity.class.getName(), category.getComponent().getClassName());

		final RecyclerActivity activity = Robolectric.buildActivity(RecyclerActivity.class, category).setup().get();
		final RecyclerView list = activity.findViewById(R.id.recycler_list);
		// The wait covers both the list answer and the header picture from the "image" extra.
		waitFor(() -> list.getAdapter().getItemCount() == 14
				&& ((ImageView) activity.findViewById(R.id.recycler_image)).getDrawable() != null);
		assertEquals("Nature", activity.getSupportActionBar().getTitle());
		Intent wallpaper = tap(list, 1);
		assertEquals(ImageActivity.class.getName(), wallpaper.getComponent().getClassName());
		assertEquals(activity.images.get(1), wallpaper.getStringExtra("image"));
		// Only the part after the last slash is compared, because the host part carries the
		// server's port, which changes per run.
		assertEquals("green.png", wallpaper.getStringExtra("image").replaceFirst(".*/", ""));

		// Scrolling to 11 and idling makes the list bind that slot, which shows the footer text
		// that RecyclerActivity set.
		list.scrollToPosition(11);
		shadowOf(getMainLooper()).idle();
		assertEquals("Loading…", ((TextView) list.findViewHolderForAdapterPosition(11).itemView).getText());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, list.getAdapter().getItemViewType(11));
		assertEquals(1, list.getAdapter().getItemViewType(16));
	}

	@Test
	public void aFooterSlotBoundBeforeTheFooterTextIsSetStaysBlank() {
		RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
		list.setLayoutManager(new GridLayoutManager(list.getContext(), 2));
		// Twelve URLs are given and setFootViewText is never called; the 480 by 2000 layout lets
		// position 11 be bound.
		list.setAdapter(new RecycleAdapter(Collections.nCopies(12, System.getProperty("wallpapers.server") + "/red.png")));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(11).itemView).getText().toString());
	}
}

/*
 * Checks the full-screen wallpaper screen. One test reaches it by tapping a wallpaper in a
 * category, and the other starts it directly with a picture that the server sends late. Both press
 * the set-wallpaper menu item and then check the first pixel of the system wallpaper.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ImageActivityTest extends StandInTest {
	@Test
	public void aTappedWallpaperShowsFullScreenAndIsSetAsTheWallpaper() throws Exception {
		// The wait expects category "3" to give exactly one grid child before that child is
		// tapped.
		RecyclerActivity category = Robolectric.buildActivity(RecyclerActivity.class, new Intent().putExtra("id", "3")).setup().get();
		final RecyclerView list = category.findViewById(R.id.recycler_list);
		waitFor(() -> list.getChildCount() == 1);
		final ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, tap(list, 0)).setup().get();
		// The progress view is checked only after the picture has reached imageView.
		waitFor(() -> activity.imageView.getDrawable() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.setimage_progress).getVisibility());

		shadowOf(activity).clickMenuItem(R.id.action_example);
		// The activity finishes once the wallpaper has been set, so waiting for that finish marks
		// the work as done.
		waitFor(activity::isFinishing);
		assertWallpaperIsGreen(activity);
		assertEquals("Wallpaper is set up Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setTappedWhileASlowWallpaperIsStillLoadingSetsItOnceItHasArrived() throws Exception {
		// With delay=1500 the server holds the PNG back for 1500 ms, so the menu item is pressed
		// before the picture has arrived.
		String slow = System.getProperty("wallpapers.server") + "/green.png?delay=1500";
		final ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("image", slow)).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_example);
		waitFor(activity::isFinishing);
		assertWallpaperIsGreen(activity);
	}

	/** Glide may decode the picture as RGB_565, which moves each channel by a few steps. */
	private static void assertWallpaperIsGreen(ImageActivity activity) {
		int pixel = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
		assertEquals(40, Color.red(pixel), 4);
		assertEquals(160, Color.green(pixel), 4);
		assertEquals(60, Color.blue(pixel), 4);
	}
}

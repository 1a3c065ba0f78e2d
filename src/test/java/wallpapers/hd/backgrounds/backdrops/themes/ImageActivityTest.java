package wallpapers.hd.backgrounds.backdrops.themes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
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
		RecyclerActivity category = Robolectric.buildActivity(RecyclerActivity.class, new Intent().putExtra("id", "3")).setup().get();
		final RecyclerView list = (RecyclerView) category.findViewById(R.id.recycler_list);
		waitFor(() -> list.getChildCount() == 1);
		final ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, tap(list, 0)).setup().get();
		waitFor(() -> activity.imageView.getDrawable() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.setimage_progress).getVisibility());

		shadowOf(activity).clickMenuItem(R.id.action_example);
		waitFor(activity::isFinishing);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.rgb(40, 160, 60), wallpaper.getPixel(0, 0));
		assertEquals("Wallpaper is set up Successfully", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Waits until the last visible home tile shows its picture, so the printed titles and the saved
 * screen both reflect the loaded data.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric against the stand-in: prints the titles on the home grid and
 * saves the screen as target/home.png. Run with: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends StandInTest {
	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RecyclerView grid = activity.findViewById(R.id.image_ListView);
		waitFor(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_image)).getDrawable() != null);
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view, and NATIVE graphics mode is what
		// gives the draw real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so a target directory must exist there;
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream png = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}

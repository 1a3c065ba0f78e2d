package wallpapers.hd.backgrounds.backdrops.themes;

import android.os.Bundle;

/**
 * Started by the exit panel on a new, cleared task. It finishes at once, which closes the app.
 */
public class ExitActivity extends UmActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

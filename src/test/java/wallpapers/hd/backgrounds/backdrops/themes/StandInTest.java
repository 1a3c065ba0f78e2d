package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.StandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in in stubs/, with the app's wallpapers.server setting
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	private HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		startStandIn(Paths.get("stubs/stub/data.txt"));
	}

	/** Restarts the stand-in with these lines as its data. */
	void startStandIn(String... lines) throws Exception {
		Path data = Files.createTempFile("data", ".txt");
		Files.write(data, Arrays.asList(lines));
		stopStandIn();
		startStandIn(data);
	}

	private void startStandIn(Path data) throws Exception {
		server = StandIn.start(data);
		System.setProperty("wallpapers.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopStandIn() {
		server.stop(0);
	}

	/** Taps the list's child at this position and returns the intent that it started. */
	static Intent tap(RecyclerView list, int position) {
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the answers have been shown, for ten seconds at most. */
	static void waitFor(BooleanSupplier shown) throws InterruptedException {
		for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(shown.getAsBoolean());
	}
}

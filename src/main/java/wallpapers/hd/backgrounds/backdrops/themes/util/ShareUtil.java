package wallpapers.hd.backgrounds.backdrops.themes.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link as plain text through the system chooser.
 */
public class ShareUtil {
	public void setShareContent(Uri uri, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
		context.startActivity(Intent.createChooser(intent, null));
	}
}

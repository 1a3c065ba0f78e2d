package wallpapers.hd.backgrounds.backdrops.themes.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the app's requests: the server setting and the parsing of the API's answers.
 */
public class HttpUtil {
	/**
	 * When the Java system property "wallpapers.server" is set, for example to
	 * http://127.0.0.1:8080, it takes the place of the scheme and host written in the URL.
	 */
	public static String GetServerUrl(String url) {
		String server = System.getProperty("wallpapers.server");
		return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}

	/**
	 * The answer's JSON array as a list of its objects. An answer that is no array throws.
	 */
	public static List<JSONObject> GetJsonAllValue(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}
}

package wallpapers.hd.backgrounds.backdrops.themes.util;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Banner ads switched by the config server: a config such as {"ad":1} loads the banner, and any
 * other config or an error answer hides it.
 */
public class AdUtil {
	public void GetAd(String url, final AdView adView) {
		x.http().get(new RequestParams(HttpUtil.GetServerUrl(url)), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					if (new JSONObject(json).getInt("ad") == 1) {
						adView.loadAd(new AdRequest.Builder().build());
						return;
					}
				} catch (JSONException e) {
					Log.d("AdUtil", e.toString());
				}
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("AdUtil", ex.toString());
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}

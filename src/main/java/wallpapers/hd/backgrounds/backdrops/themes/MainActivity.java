/*
 * Home screen with a drawer, a two-column grid of wallpaper categories fetched from a server, and
 * an exit panel shown on Back. getImageList appends parsed categories to the shared maps list and
 * hands that list to setData, which builds the grid adapter. Tapping a cell opens RecyclerActivity
 * with that category's image, title and id. Pull-to-refresh goes through mHandler, which clears
 * maps before fetching again, so refreshed rows replace the old ones instead of adding to them.
 * Two banner ads are loaded while the views are set up.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import wallpapers.hd.backgrounds.backdrops.themes.util.AdUtil;
import wallpapers.hd.backgrounds.backdrops.themes.util.HttpUtil;
import wallpapers.hd.backgrounds.backdrops.themes.util.ShareUtil;

public class MainActivity extends UmActivity implements NavigationView.OnNavigationItemSelectedListener,
		SwipeRefreshLayout.OnRefreshListener {
	private DrawerLayout mDrawerLayout;
	private ProgressBar progressBar;
	protected ActionBarDrawerToggle mDrawerToggle;
	private RecyclerView mlistview;
	private GridLayoutManager mLayoutManager;
	MainListAdapter mainListAdapter;
	Toolbar mToolbar;
	SwipeRefreshLayout mSwipeLayout;
	/**
	 * Rows are keyed "image", "id" and "title". The activity owns this list and shares it by
	 * reference with the current adapter.
	 */
	List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
	/**
	 * Message 1 comes from onRefresh. The fetch is asynchronous, so notifyDataSetChanged here runs
	 * on the just-cleared list, and the grid refills only when onSuccess calls setData.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 1:
					maps.clear();
					getImageList();
					if (mainListAdapter != null) {
						mainListAdapter.notifyDataSetChanged();
					}
					// The spinner stops as soon as the request is issued, not when the fetch ends.
					mSwipeLayout.setRefreshing(false);
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //clears full screen bit


		setContentView(R.layout.activity_main);
		// Asks for storage read and write access at launch with request code 0. Loading the grid
		// does not wait for the answer.
		ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
		// initview must run first, because the response handler uses progressBar and mlistview,
		// which initview looks up.
		initview();
		getImageList();

	}

	private void initview() {
		mToolbar= findViewById(R.id.main_toolabr);
		mToolbar.setTitle(R.string.app_name);
		setSupportActionBar(mToolbar);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		// The toggle ties the drawer to the toolbar's navigation icon. syncState makes the icon
		// match the drawer's current open or closed state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();
		((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
		mSwipeLayout = findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		progressBar=findViewById(R.id.main_progress);
		mlistview = findViewById(R.id.image_ListView);
		progressBar.setVisibility(View.VISIBLE);

		AdView adView=findViewById(R.id.adView);
		new AdUtil().GetAd("http://www.wallpaper-config.example/apps/wallpapers/config.php?type=index",adView);

		AdView ad_main_activity=findViewById(R.id.ad_main_activity);
		new AdUtil().GetAd("http://www.wallpaper-config.example/apps/wallpapers/config.php?type=index",ad_main_activity);


		initbut();

	}

	LinearLayout ad_layout;

	/**
	 * ad_layout is the panel that onKeyDown shows on Back, and Cancel hides it again. The other
	 * button starts ExitActivity with NEW_TASK and CLEAR_TASK, so the existing task, this activity
	 * included, is cleared and ExitActivity becomes its root.
	 */
	private void initbut() {
		ad_layout=findViewById(R.id.ad_layout);
		Button ad_but_cancel=findViewById(R.id.ad_but_cancel);
		Button ad_but_Signout=findViewById(R.id.ad_but_Signout);
		ad_but_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad_layout.setVisibility(View.GONE);
			}
		});
		ad_but_Signout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setClass(MainActivity.this,ExitActivity.class);
				startActivity(intent);
			}
		});



	}

	/**
	 * Each call builds a fresh two-column vertical layout manager and a new adapter over the given
	 * list, replacing the old ones. The click listener turns the tapped view into its adapter
	 * position and reads that index of mapss, so mapss must be the list the adapter shows.
	 */
	private void setData(final List<HashMap<String, Object>> mapss) {
		mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		mlistview.setLayoutManager(mLayoutManager);
		mlistview.setAdapter(mainListAdapter = new MainListAdapter(mapss));
		mainListAdapter.setOnItemClickListener(new MainListAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view) {
				int position = mlistview.getChildAdapterPosition(view);
				Intent intent = new Intent(MainActivity.this, RecyclerActivity.class);
				// image goes through toString, while title and id are cast, so those two must be
				// stored as strings.
				intent.putExtra("image", mapss.get(position).get("image").toString());
				intent.putExtra("title", (String) mapss.get(position).get("title"));
				intent.putExtra("id", (String) mapss.get(position).get("id"));
				startActivity(intent);
			}
		});
	}


	/**
	 * Asynchronous: it returns before any data arrives. Each call appends to maps, so any later
	 * call must clear the list first, as the refresh handler does. On a request error or a parse
	 * exception the error is only logged, setData is not reached, and the progress bar stays
	 * visible.
	 */
	private void getImageList() {


		String url="http://203.0.113.10/webapps/wallpapers_10000/api.php?action=type";
		try{
			RequestParams params = new RequestParams(HttpUtil.GetServerUrl(url));
			x.http().get(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String json) {
					try {
						List<JSONObject> curitem = HttpUtil.GetJsonAllValue(json);


						for (JSONObject ci : curitem) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// type_name holds its own JSON object of titles keyed by two-letter
							// language code.
							JSONObject jsonObject = new JSONObject(ci.getString("type_name"));
							map.put("image", ci.getString("background"));
							map.put("id", ci.getString("id"));


							// The title uses the first two characters of the default locale, for
							// example "fr" from fr_FR. When type_name has no such key, the "en"
							// entry is used instead.
							if(Locale.getDefault().toString().substring(0,2) != null) {
								if (!jsonObject.has(Locale.getDefault().toString().substring(0, 2))) {
									map.put("title", jsonObject.getString("en"));
								} else {
									map.put("title", jsonObject.getString(Locale.getDefault().toString().substring(0, 2)));
								}
							}else {
								map.put("title", jsonObject.getString("en"));
							}
							maps.add(map);
						}

						// setData receives maps itself, so the adapter and the clear() in the
						// refresh handler work on the same list.
						setData(maps);
						progressBar.setVisibility(View.GONE);

						Log.d("获取数据成功", json);
					} catch (Exception ex) {
						Log.d("数据失败", ex.toString());
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Log.d("获取数据失败",ex.toString());
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});


		}catch(Exception e){
			e.toString();
		}
	}




	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Only the share item does anything beyond closing the drawer. Every item closes the
		// drawer and is reported as handled.
		if (item
				.getItemId() == R.id.nav_share) {
			new ShareUtil().setShareContent(Uri.parse("https://play.google.com/store/apps/details?id=wallpapers.hd.backgrounds.backdrops.themes"), MainActivity.this);
		}
		mDrawerLayout.closeDrawer(GravityCompat.START);

		return true;
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay keeps the refresh spinner visible before message 1 reloads the list.
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back shows the exit panel. Every key, Back included, returns false without being passed
		// to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ad_layout.setVisibility(View.VISIBLE);
		}

		return false;
	}
}

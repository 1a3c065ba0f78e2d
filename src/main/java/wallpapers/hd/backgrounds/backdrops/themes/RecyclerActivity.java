/*
 * Shows one category: the toolbar title and header picture come from the starting intent's "title"
 * and "image" extras, and an asynchronous request for the "id" extra fills the grid later. The
 * images list feeds the adapter and also answers taps: onSuccess appends each item's "image" URL
 * and notifies the adapter, and a tap turns the tapped view into its adapter position and sends
 * the URL at that index to ImageActivity.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import wallpapers.hd.backgrounds.backdrops.themes.util.HttpUtil;

/**
 * One category: its picture above a two-column grid of its wallpapers, fetched from the API for
 * the "id" extra. A tap on a wallpaper opens it in ImageActivity.
 */
public class RecyclerActivity extends UmActivity {
	private RecyclerView mRecyclerView;
	RecycleAdapter recycleAdapter;
	List<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycler);
		Toolbar mToolbar = findViewById(R.id.recycler_toolbar);
		mToolbar.setTitle(getIntent().getStringExtra("title"));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Glide.with(this).load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.recycler_image));

		mRecyclerView = findViewById(R.id.recycler_list);
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		// The adapter starts with the empty images list, and rows appear only after the request's
		// callback fills it and calls notifyDataSetChanged.
		mRecyclerView.setAdapter(recycleAdapter = new RecycleAdapter(images));
		// The footer slot has no image view; it shows this text once the list reaches it.
		recycleAdapter.setFootViewText(getString(R.string.loading));
		recycleAdapter.setOnItemClickListener(new RecycleAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// The position comes from the tapped child view and indexes images directly, so a
				// tap needs a position that lies inside that list.
				int position = mRecyclerView.getChildAdapterPosition(view);
				Intent intent = new Intent(RecyclerActivity.this, ImageActivity.class);
				intent.putExtra("image", images.get(position));
				startActivity(intent);
			}
		});
		getImageList(getIntent().getStringExtra("id"));
	}

	private void getImageList(String id) {
		// The id is appended as it came in the extra, and GetServerUrl then replaces the scheme
		// and host when the wallpapers.server property is set.
		String url = "http://203.0.113.10/webapps/wallpapers_10000/api.php?action=list&id=" + id;
		x.http().get(new RequestParams(HttpUtil.GetServerUrl(url)), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// If the answer is not a JSON array, or an item has no "image", the code
					// throws into the catch below, which only logs it; in the second case, entries
					// added before that item stay in images without a notify.
					for (JSONObject ci : HttpUtil.GetJsonAllValue(json)) {
						images.add(ci.getString("image"));
					}
					recycleAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					Log.d("RecyclerActivity", ex.toString());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed request is only logged, and the grid stays empty under its header.
				Log.d("RecyclerActivity", ex.toString());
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

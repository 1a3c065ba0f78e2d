/*
 * Shows one image, whose URL arrives in the "image" intent extra, and lets the user make it the
 * wallpaper. onCreate loads it with Glide into the ImageView. The menu action fetches the same URL
 * again, stores the result in the bitmap field and starts Setimage. Setimage waits on a worker
 * thread, then calls setimage to apply the home wallpaper and, where the platform offers it, the
 * lock-screen one; afterwards it shows a toast and closes the activity. The progress bar stays
 * visible while each load or apply is pending.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.lang.reflect.Method;

import wallpapers.hd.backgrounds.backdrops.themes.util.AdUtil;

public class ImageActivity extends UmActivity {
	 WallpaperManager mWallManager;
	 int width=0;
	 ImageView imageView;
	private Handler mHandler;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		imageView=findViewById(R.id.im);
		imageurl=getIntent().getStringExtra("image");
		mToolbar= findViewById(R.id.image_toolbar);
		progressBar=findViewById(R.id.setimage_progress);
		// Partly transparent so the image stays visible under the toolbar; the empty title leaves
		// only the up arrow.
		mToolbar.setAlpha(0.6f);
		mToolbar.setTitle("");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		progressBar.setVisibility(View.VISIBLE);



		// Loading into a SimpleTarget rather than straight into the view lets the callback set the
		// crop scale type and hide the progress bar only once the bitmap has arrived.
		Glide.with(this)
				.load(imageurl)
				.asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						imageView.setImageBitmap(resource);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						progressBar.setVisibility(View.GONE);
					}
				});

		AdView adView=findViewById(R.id.adView_image);

		new AdUtil().GetAd("http://www.wallpaper-config.example/apps/wallpapers/config.php?type=index",adView);
	}

	Bitmap bitmap;
	/**
	 * Runs on the Setimage worker thread. The suggested size is the screen in pixels, for example
	 * 1080 by 1920, so the wallpaper is sized to the display. An IOException from setBitmap skips
	 * both the lock-screen step and the analytics hit, and is only printed.
	 */
	private void setimage(Bitmap resource) {
		try {
			WallpaperManager mWallManager = WallpaperManager.getInstance(this);
			DisplayMetrics dm=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int ow = dm.widthPixels;
			int oh = dm.heightPixels;
			Log.v("sss++++++++",""+ow);
			Log.v("sss+++++++",""+oh);
			mWallManager.suggestDesiredDimensions(ow,oh);
			mWallManager.setBitmap(resource);
			SetLockWallPaper(resource);
			MyApplication application = (MyApplication) getApplication();
			Tracker mTracker = application.getDefaultTracker();
			mTracker.setScreenName("设置壁纸成功");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());


		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Calls setBitmapToLockWallpaper by reflection, looked up on the manager's runtime class.
	 * Where no such method exists, getMethod throws, the Throwable catch swallows it, and the lock
	 * screen is left unchanged.
	 */
	private void SetLockWallPaper(Bitmap bitmap){
		try {
			WallpaperManager wpManager = WallpaperManager.getInstance(this);
			Class wallpaperCls = wpManager.getClass();
			Method setWallPaperMethod = wallpaperCls.getMethod("setBitmapToLockWallpaper",new Class[]{Bitmap.class});
			setWallPaperMethod.invoke(wpManager, new Object[]{bitmap});
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}

	private ProgressBar progressBar;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	String imageurl;
	private Toolbar mToolbar;

	View makesaveview;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only this item starts the wallpaper flow, and every item still reaches the superclass.
		if (id == R.id.action_example) {
			makesaveview=item.getActionView();
							progressBar.setVisibility(View.VISIBLE);
							// A second request fetches the same URL. Its callback stores the result
							// in the bitmap field and only then starts Setimage, which reads it.
							Glide.with(this)
									.load(imageurl)
									.asBitmap()
									.into(new SimpleTarget<Bitmap>() {
										@Override
										public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
											bitmap=resource;
											new Setimage().execute();
										}
									});
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning true claims every touch that no child view handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consume all touch events
		return true;
	}

	/**
	 * The parameters and the result are unused. onPostExecute runs on the UI thread once
	 * doInBackground returns.
	 */
	class Setimage extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// Adds a one-second pause before applying. If the sleep is interrupted, setimage
				// is skipped, but the toast and finish still follow.
				Thread.sleep(1000);
				setimage(bitmap);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.GONE);

			Toast.makeText(ImageActivity.this,"Wallpaper is set up Successfully",Toast.LENGTH_LONG).show();
			finish();
		}
	}
}

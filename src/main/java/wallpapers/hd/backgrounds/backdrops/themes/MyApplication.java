/*
 * Initializes the xUtils HTTP library and Google Analytics when the process starts, and hands out
 * one shared analytics tracker.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.xutils.x;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        sAnalytics = GoogleAnalytics.getInstance(this);

       GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(1);

    }

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    public MyApplication() {
        super();
    }

    //    获取Tracker单例
    public synchronized Tracker getDefaultTracker() {
        // The tracker is created on the first call only. synchronized keeps callers on different
        // threads to one tracker. This needs sAnalytics, which onCreate sets.
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker("UA-00000000-0");
        }

        return sTracker;
    }
}

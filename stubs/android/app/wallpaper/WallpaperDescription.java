/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names in
 * its signatures. Android 15's framework, which the tests run on, lacks it, and without it
 * WallpaperManager can't load there. Nothing on Android 15 calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

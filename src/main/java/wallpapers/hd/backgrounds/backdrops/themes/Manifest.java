/*
 * Declares the app-specific C2D_MESSAGE permission name as a string constant.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="wallpapers.hd.backgrounds.backdrops.themes.permission.C2D_MESSAGE";
    }
}

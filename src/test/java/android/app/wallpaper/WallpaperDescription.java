package android.app.wallpaper;

/**
 * Test host shim: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its members, and the
 * SDK 35 android-all has none, so WallpaperManager could not be loaded under Robolectric without it. Never built.
 */
public class WallpaperDescription {
}

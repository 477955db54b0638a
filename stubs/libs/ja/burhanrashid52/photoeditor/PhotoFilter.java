/*
 * Stand-in for ja.burhanrashid52:photoeditor's PhotoFilter (the library is not served by the
 * registry). The app only names the type, in editimages.filters.FilterListener.
 */
package ja.burhanrashid52.photoeditor;

public enum PhotoFilter {
}

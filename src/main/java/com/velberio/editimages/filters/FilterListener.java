/*
 * Callback through which a chosen PhotoFilter is passed to its listener.
 */
package com.velberio.editimages.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}

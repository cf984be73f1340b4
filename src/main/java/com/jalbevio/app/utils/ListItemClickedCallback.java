/*
 * Lets a list tell its owner the position of a tapped row.
 */
package com.jalbevio.app.utils;

public interface ListItemClickedCallback {
    void onListItemClicked(int position);
}

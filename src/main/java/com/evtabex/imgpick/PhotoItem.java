/*
 * One photo in the grid: its file path and whether it is selected.
 */
package com.evtabex.imgpick;

public final class PhotoItem
{
    public String path;
    public boolean selected = false;
}

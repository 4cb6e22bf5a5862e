package com.evtabex.bicycle.utils;

/**
 * How an image is fitted to a target size: CROP fills it and cuts the overflow, FIT shows the whole
 * image inside it.
 */
public enum ImageScaleMode
{
	CROP, FIT
}

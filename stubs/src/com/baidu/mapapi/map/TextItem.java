// Stand-in for the Baidu SDK class TextItem: one label of a TextOverlay.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TextItem {
    public GeoPoint pt;
    public String text;
    public Symbol.Color fontColor;
    public int align;
    public int fontSize;
}

// Stand-in for the Baidu SDK class MKOLUpdateElement: the download state of one city package.
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    public int ratio;
    public int status;
    public int size;
}

// Stand-in for the Baidu navi SDK class MapStatus: the navigator map's camera.
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
    public int _CenterPtX;
    public int _CenterPtY;
    public float _Level = 15;
    public int _Overlooking;
    public int _Rotation;
    public int _Xoffset;
    public int _Yoffset;
}

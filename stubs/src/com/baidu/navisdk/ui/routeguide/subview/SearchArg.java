// Stand-in for the Baidu navi SDK class SearchArg: the answer of a space search.
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public class SearchArg {
    public int mNetMode;
    public ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();
}

// Stand-in for the Baidu SDK class MKTransitRouteResult: the project only names it in listener signatures.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}

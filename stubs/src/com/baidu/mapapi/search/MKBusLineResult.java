// Stand-in for the Baidu SDK class MKBusLineResult: the project only names it in listener signatures.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}

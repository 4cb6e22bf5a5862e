// Stand-in for the Baidu SDK class MKSuggestionResult: the project only names it in listener signatures.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}

// Stand-in for the Baidu navi SDK class BNSubject: a source of observer events.
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}

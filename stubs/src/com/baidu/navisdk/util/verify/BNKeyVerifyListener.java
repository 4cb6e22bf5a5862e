// Stand-in for the Baidu SDK type BNKeyVerifyListener: result of the navi key check.
package com.baidu.navisdk.util.verify;

public interface BNKeyVerifyListener {
    void onVerifySucc();

    void onVerifyFailed(int code, String message);
}

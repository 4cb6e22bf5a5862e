/*
 * Uses reflection when the class loads to check whether the running platform has the account
 * classes and the AudioManager media-button and audio-focus methods. Each result goes into a
 * static flag that stays false if any lookup throws. Only the audio flag is exposed, through
 * isAudioApiAvailable, and it does not change after the static initializer has run.
 */
package com.evtabex.bicycle.utils;

import android.content.ComponentName;

/**
 * @描述: 属性检查
 */
public final class FeatureDetector {
    /**
     * 账户API是否支持
     */
    private static boolean hasAccountApi = false;
    /**
     * 音频API是否支持
     */
    private static boolean hasAudioApi = false;
    static {
        // 是否支持账户API
        try {
            Class.forName("android.accounts.Account");
            Class.forName("android.accounts.AccountAuthenticatorResponse");
            hasAccountApi = true;
        } catch (Exception ex) {
            // 不支持
        }
        // 是否支持音频Api
        try {
            final String CLASS_NAME = "android.media.AudioManager";
            final String CLASS_NAME_LISTENER = "android.media.AudioManager$OnAudioFocusChangeListener";
            final String METHOD_REGISTER_BUTTON = "registerMediaButtonEventReceiver";
            final String METHOD_REQUEST_FOCUS = "requestAudioFocus";
            // 加载类
            Class<?> class1 = Class.forName(CLASS_NAME);
            Class<?> class2 = Class.forName(CLASS_NAME_LISTENER);
            // 加载方法(不报错则支持)
            class1.getMethod(METHOD_REGISTER_BUTTON,
                    new Class[] { ComponentName.class });
            // getMethod must match the exact parameter types: a ComponentName for the button
            // receiver, and the focus listener plus two ints for the focus request. A mismatch
            // throws NoSuchMethodException and leaves hasAudioApi false.
            class1.getMethod(METHOD_REQUEST_FOCUS,
                    new Class[] { class2, int.class, int.class });
            hasAudioApi = true;
        } catch (Exception ex) {
            // 不支持
        }
    }

    /***
     * 判断是否支持音频Api
     * @return true支持Api
     */
    public static boolean isAudioApiAvailable() {
        return hasAudioApi;
    }
}

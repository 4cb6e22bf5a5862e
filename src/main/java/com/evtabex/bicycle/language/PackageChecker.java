/*
 * Reports whether an Android package is installed by asking the PackageManager for its info,
 * treating the package named by EjEngine.EJ_PACKAGE as present without any lookup.
 */
package com.evtabex.bicycle.language;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtabex.bicycle.tts2.EjEngine;

public final class PackageChecker
{
    /**
     * pkg must be non-null, because equals is called on it. A NameNotFoundException from
     * getPackageInfo means the package is not installed and becomes false. The context is used
     * only for packages other than the built-in one.
     */
    public static boolean isInstalled(Context context, String pkg)
    {
        // The built-in engine package is always treated as installed
        if (!pkg.equals(EjEngine.EJ_PACKAGE))
        {
            PackageManager pm = context.getPackageManager();
            try
            {
                if (pm.getPackageInfo(pkg, 0) != null)
                {
                    return true;
                } else
                {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e)
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    public PackageChecker()
    {
    }
}

/*
 * Stand-in for the push SDK's JPushInterface, which no registry here serves; a push service is not
 * rebuilt here, so init only lets the app start.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }
}

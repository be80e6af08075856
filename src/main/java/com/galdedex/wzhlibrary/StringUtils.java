/*
 * Puts a string on the system clipboard as plain text under a fixed label, replacing whatever clip
 * was there.
 */
package com.galdedex.wzhlibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtils {

    public static void copy(String string, Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("复制", string));
    }

}

/*
 * Shows AlertDialogs with a fixed title over an Activity: a message dialog with two buttons, and a
 * custom-view dialog handed back to the caller.
 */
package com.galdedex.wzhlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static void alert(Activity activity, String message, DialogInterface.OnClickListener onClickListener){
        new AlertDialog.Builder(activity)
                .setTitle("提示").setMessage(message).setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only closes the dialog; the caller's listener runs
                        // just for the positive button.
                        dialog.dismiss();
                    }
                }).show();
    }

    public static AlertDialog alert(Activity activity, View view){
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setView(view)
                .create();
        // No buttons are set, so the caller must keep this shown dialog and dismiss it.
        dialog.show();
        return dialog;
    }
}

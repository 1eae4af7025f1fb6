/*
 * Three callbacks, each handed its AlertDialog, covering the success, error and
 * internet-connection outcomes.
 */
package com.torbemex.ak_flower_shop.ui.callback;

import android.support.v7.app.AlertDialog;

public interface DialogActionListener {
    public void successCallback(AlertDialog alertDialog);
    public void errorCallback(AlertDialog alertDialog);
    public void internetConnectionCallback(AlertDialog alertDialog);
}

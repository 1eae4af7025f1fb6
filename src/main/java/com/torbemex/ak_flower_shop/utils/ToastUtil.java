/*
 * Shows long toasts with custom layouts. The success, error and tips layouts each hold a TextView
 * with the id text, which receives the message. Each method inflates its layout, fills in the
 * text, shows the toast at once and returns it, so the caller can cancel it early.
 */
package com.torbemex.ak_flower_shop.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.ak_flower_shop.R;

public class ToastUtil {


    public Toast showSuccessToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent works here, because the inflated view becomes the toast's
        // own root.
        View layout = inflater.inflate(R.layout.layout_success, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        return toast;
    }

    public Toast showErrorToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_error, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        return toast;
    }

    public Toast showInfoToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This method differs from the other two only in the layout resource it inflates.
        View layout = inflater.inflate(R.layout.layout_tips, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        return toast;
    }
}

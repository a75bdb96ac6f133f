/*
 * Closes the clicked dialog; NetworkUtils' server-error dialog uses it for its confirm button.
 */
package com.alritor.util;

import android.content.DialogInterface;

//关闭DIALOG
final class DismissErrorListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}

/*
 * Closes the dialog whose button was clicked; AppUpdater's update dialog uses it for cancel.
 */
package com.alritor.util;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {  
    @Override public final void onClick(final DialogInterface dialog, final int id) {
    	dialog.dismiss();
    }
}

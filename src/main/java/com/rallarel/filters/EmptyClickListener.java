/*
 * Dialog button listener whose onClick ignores every click.
 */
package com.rallarel.filters;

import android.content.DialogInterface;

final class EmptyClickListener implements
		android.content.DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
	}
}

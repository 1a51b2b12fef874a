/*
 * Long-click listener that consumes every long press without doing anything else.
 */
package com.appsflyer.adx;

import android.view.View;

class Default$1$1$2 implements View.OnLongClickListener {

	final Default$1$1 owner;
	
	Default$1$1$2(final Default$1$1 outer) {
		owner = outer;
	}

	@Override
	public boolean onLongClick(final View v) {
		return true;
	}
	
}

/*
 * Minimal activity that shows the main layout and inflates the main menu, using the resource ids
 * held in LayoutIds and MenuIds.
 */
package com.galrovel.android.sdk.offlinepay.libs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layoutMain);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.menuMain, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
}

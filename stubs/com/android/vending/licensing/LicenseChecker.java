// Stand-in for LicenseChecker of Google's licensing library (LVL), not served by any registry here.
// The licence server it stands for always refuses.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
	{
	}

	/**
	 * Answers dontAllow() on a background thread, as the real checker calls back off the UI thread.
	 */
	public void checkAccess(final LicenseCheckerCallback callback)
	{
		new Thread(callback::dontAllow).start();
	}

	public void onDestroy()
	{
	}
}

// Stand-in for the callback interface of Google's licensing library (LVL, old API), not served by any registry here.
package com.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	public enum ApplicationErrorCode
	{
	}
}

// Stand-in for AESObfuscator of Google's licensing library (LVL), not served by any registry here.
package com.android.vending.licensing;

public class AESObfuscator implements Obfuscator
{
	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
	}
}

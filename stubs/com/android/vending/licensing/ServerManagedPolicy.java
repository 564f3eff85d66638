// Stand-in for ServerManagedPolicy of Google's licensing library (LVL), not served by any registry here.
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy
{
	public ServerManagedPolicy(Context context, Obfuscator obfuscator)
	{
	}
}

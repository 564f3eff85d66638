// Stand-in for the Obfuscator interface of Google's licensing library (LVL), not served by any registry here.
package com.android.vending.licensing;

public interface Obfuscator
{
}

// Stand-in for the Policy interface of Google's licensing library (LVL), not served by any registry here.
package com.android.vending.licensing;

public interface Policy
{
}

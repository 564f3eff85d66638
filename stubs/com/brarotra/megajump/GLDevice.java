package com.brarotra.megajump;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the phone's GL device (the platform's GL10, whose native code does not run under
 * Robolectric): a GL10/GL11/GL11Ext that accepts every call and draws nothing.
 */
public class GLDevice
{
	public static GL10 create()
	{
		return (GL10)Proxy.newProxyInstance(GLDevice.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
						: method.getReturnType() == int.class ? Integer.valueOf(0) : null);
	}
}

package com.sun.net.ssl.internal.ssl;

import java.security.Security;

/**
 * Stand-in for the JSSE provider class that evmeTra.SSLUtil names, gone from today's JDKs: it
 * offers the running JDK's own SunJSSE services under this class.
 */
public class Provider extends java.security.Provider {

	public Provider() {
		super("SunJSSE-compat", "1.0", "The running JDK's SunJSSE services");
	}

	public synchronized Service getService(String type, String algorithm) {
		return Security.getProvider("SunJSSE").getService(type, algorithm);
	}
}

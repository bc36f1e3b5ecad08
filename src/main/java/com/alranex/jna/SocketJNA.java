/*
 * Binds the native SocketJNA library: initSock opens a socket to an IP and port,
 * RegisterRecvStream installs a callback that gets each length and string, and SendStream sends a
 * string.
 */
package com.alranex.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;

/**
 * JNA interface for the SocketJNA library.
 *
 */
public interface SocketJNA extends Library {
	int initSock(String szIP, int nPort);
	
	public interface FUNCTION extends Callback {
		public void callback(int nLength, String str);
	}
	int RegisterRecvStream(FUNCTION function);
	NativeLong SendStream(int nLength, String str);
	
	SocketJNA INSTANCE = (SocketJNA) Native.loadLibrary("SocketJNA", SocketJNA.class);
}

/*
 * Runs the SocketJNA receive setup on a background thread: start launches run, which registers a
 * callback that prints each received length and string, then opens the socket to the stored IP and
 * port.
 */
package com.alranex.jna;

public class ChatReceiver implements Runnable {
	private String _ip;
	
	private String getIP() {
		return _ip;
	}
	
	public void setIP(String ip) {
		_ip = ip;
	}

	private int _port;
	
	private int getPort() {
		return _port;
	}
	
	public void setPort(int port) {
		_port = port;
	}

	public ChatReceiver(String ip, int port) {
		setIP(ip);
		setPort(port);		
	}
	
	/**
	 * A static field keeps the callback reachable while native code may call it.
	 */
	public static SocketJNA.FUNCTION CallBackFunction = new SocketJNA.FUNCTION() {
		@Override
		public void callback(int size, String str) {
			System.out.println("size="+size+", str="+str);
		}
	};
	
	private static SocketJNA chatJNA = SocketJNA.INSTANCE;
	private int _iSize;
	private String _strChatMessage;
	private Thread _requestThread;

	@Override
	public void run() {
		
		System.out.println("Run the callback Socket...");
		chatJNA.RegisterRecvStream(CallBackFunction);
		chatJNA.initSock(getIP(), getPort());
	}
	
	private void setChatMessage(String str) {
		_strChatMessage = str;
	}

	public void start() {
		// A thread is made only when none exists or the last one has ended.
		if (_requestThread == null || !_requestThread.isAlive()) {
			_requestThread = new Thread(this);
			_requestThread.start();
		}		
	}
}

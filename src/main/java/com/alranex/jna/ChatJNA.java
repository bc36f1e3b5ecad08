/*
 * Binds the native ChatJNA library: a chat packet structure, a two-number structure, a call that
 * registers a receive callback and a call that sends a packet to a user ID.
 */
package com.alranex.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;

public interface ChatJNA extends Library {
	/**
	 * FieldOrder fixes the native memory layout and must follow the native struct's order; each
	 * text field comes after the int holding its size.
	 */
	@Structure.FieldOrder({"iContentSize", "szContent", "iSenderNameSize", "szSenderName", "iTimeSize", "szTime", "iFontInfoSize", "szFontInfo"})
	public static class CHAT_PACKET extends Structure {
        public static class ByReference extends CHAT_PACKET implements Structure.ByReference {};
        //Chatting message
        public int iContentSize;
        public String szContent;
        //Sender name
        public int iSenderNameSize;
        public String szSenderName;
        //Time
        public int iTimeSize;
        public String szTime;
        //Font Information
        public int iFontInfoSize;
        public String szFontInfo;

    }
	@Structure.FieldOrder({"iNumber", "iNumber2"})
	public static class CHAT_NUMBER extends Structure {
        public static class ByReference extends CHAT_NUMBER implements Structure.ByReference {};
        //CHAT_NUMBER message
        public int iNumber;
        public int iNumber2;
    }
	
	int RegisterRecvStream1(FUNCTION function);
	public interface FUNCTION extends Callback {
		public void callback(CHAT_PACKET node);
	}
	
	void SendStream(String iUserID, CHAT_PACKET node);
	/**
	 * The library loads when the interface is first initialized and fails with an
	 * UnsatisfiedLinkError if it cannot be found.
	 */
	static ChatJNA INSTANCE = (ChatJNA) Native.loadLibrary("ChatJNA", ChatJNA.class);

}

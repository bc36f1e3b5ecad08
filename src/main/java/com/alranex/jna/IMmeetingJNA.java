/*
 * Declares the Java side of the native MPC library: the callback types it calls back through, the
 * input structures for single commands, and the entry points that send commands and streams. Every
 * SendCommand overload maps to the same native function; JNA chooses the overload from the second
 * argument's Java type and marshals it as a structure pointer, a C string or a function pointer.
 * Callbacks are installed by passing a CommandCallback or StreamCallback to SendCommand, after
 * which native code reports command results and incoming streams through them.
 */
package com.alranex.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA interface for the iMmeeting MPC library.
 *
 */
public interface IMmeetingJNA extends Library {
	static IMmeetingJNA INSTANCE = (IMmeetingJNA) Native.loadLibrary("MPC", IMmeetingJNA.class);

	public static interface CommandCallback extends Callback {
		public void callback(int cmd, Pointer data, int size, String inst); 
	}
	
	public static interface StreamCallback extends Callback {
		public void callback(int StmType, int hostID, Pointer strm, int s);
	}

	@Structure.FieldOrder({"szUserName", "szEmailAddr", "szSecureKey", "szMeetingID", "szCallNo", "szSNServerURL", "nSNUDPPort", "nSNTCPPort"})
	public static class JOIN_MEETING_in extends Structure {
		public String szUserName;		
		public String szEmailAddr;			
		public String szSecureKey;
		public String szMeetingID;
		public String szCallNo;
		public String szSNServerURL;
		// Ports are Java shorts, which are signed, so a port above 32767 must be cast: 40000
		// becomes (short)40000 = -25536, which carries the same 16 bits.
		public short nSNUDPPort;
		public short nSNTCPPort;
		
		/* This class is for passing JoinMeeting_In as TYPE of parameter in JNA */
		public static class ByValue extends JOIN_MEETING_in implements Structure.ByValue {};
	}

	@Structure.FieldOrder({"szCompanyId", "szUserName", "szPassword", "csEmailAddr"})
	public static class OPEN_MEETING_in extends Structure {
		public String szCompanyId;
		public String szUserName;
		public String szPassword;
		public String csEmailAddr;
	}
	
	@Structure.FieldOrder({"szWebId", "szSecureKey", "szIp", "szLoginNum"})
	public static class LOGIN_in extends Structure {
		public String szWebId;
		public String szSecureKey;
		public String szIp;
		public String szLoginNum;
	}

	@Structure.FieldOrder({"szToWebId", "szMsg"})
	public static class NOTIFY_in extends Structure {
		public String szToWebId;
		public String szMsg;
	}

	@Structure.FieldOrder({"nServerID"})
	public static class AGENT_START_in extends Structure {
		public int nServerID;
	}
	
	@Structure.FieldOrder({"nSenderID"})
	public static class KICKOUT_in extends Structure {
		public int nSenderID;
	}
	
	@Structure.FieldOrder({"nSize", "szFriends"})
	public static class SET_FRIEND_LIST_in extends Structure {
		public int nSize;
		public String szFriends;
	}
	
	@Structure.FieldOrder({"pMeeting"})
	public static class SUPPORTER_REDIRECT_MEETING_in extends Structure {
		public String pMeeting;
	}
	
	@Structure.FieldOrder({"audioDevId"})
	public static class SET_AUDIO_in extends Structure {
		public int audioDevId;
	}
	
	@Structure.FieldOrder({"audioVoumn"})
	public static class SET_AUDIO_Volumn_in extends Structure {
		// A Java long is always 64 bits, so this field is an 8-byte integer in the native layout.
		public long audioVoumn; 
	}
	
	void SendCommand(int Cmd, Pointer inData);
	void SendCommand(int Cmd, CommandCallback cbFunc); 
	void SendCommand(int Cmd, StreamCallback cbFunc);
	/**
	 * NativeLong follows the platform's C long width, 32 or 64 bits.
	 */
	NativeLong SendStream(int StmT, String szTargetHosts, byte[] pStream, int Size);
	
	/**
	 * The native side writes a pointer to the friend list into the reference passed in.
	 */
	void GetFriendList(PointerByReference ppFreindList);
	void CloseFriendList();
	
	void SendCommand(int Cmd, SET_FRIEND_LIST_in inData); 
	
	Pointer SendCommand(int Cmd, SUPPORTER_REDIRECT_MEETING_in inData);
	Pointer SendCommand(int Cmd, OPEN_MEETING_in inData);
	Pointer SendCommand(int Cmd, SET_AUDIO_Volumn_in inData);
	Pointer SendCommand(int Cmd, SET_AUDIO_in inData);
	void SendCommand(int Cmd, JOIN_MEETING_in inData);
	void SendCommand(int Cmd, KICKOUT_in inData);
	void SendCommand(int Cmd, AGENT_START_in inData);
	void SendCommand(int Cmd, String inData);
	void SendCommand(int Cmd, LOGIN_in inData);
	void SendCommand(int Cmd, NOTIFY_in inData);
}

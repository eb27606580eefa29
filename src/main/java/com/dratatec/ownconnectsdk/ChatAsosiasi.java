/*
 * Conversation subtype for association chat, built from the sender, the message time and the
 * message kind.
 */
package com.dratatec.ownconnectsdk;

public class ChatAsosiasi extends Conversation
{
	public ChatAsosiasi(UserNasgor userNasgor, long waktuPesan, int jenisPesan, String isiPesan) 
	{
		super(userNasgor, waktuPesan, jenisPesan);
	}
}

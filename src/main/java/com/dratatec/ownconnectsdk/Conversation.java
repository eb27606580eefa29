package com.dratatec.ownconnectsdk;

/**
 * One entry of an association's chat list: who sent it, when, and of which kind.
 */
public class Conversation
{
	UserNasgor pengirim;
	long waktuPesan;
	int jenisPesan;

	Conversation(UserNasgor pengirim, long waktuPesan, int jenisPesan)
	{
		this.pengirim = pengirim;
		this.waktuPesan = waktuPesan;
		this.jenisPesan = jenisPesan;
	}
}

/*
 * A mutable record of one user's id, name and several int attributes, with accessors for only some
 * of them.
 */
package com.dratatec.ownconnectsdk;

public class UserNasgor
{
	int idUser;
	String username;
	int jabatan;
	int status;
	int jenis;
	int level;
	int jumlahBahan;

	/**
	 * Values are stored exactly as given, with no range checks.
	 */
	public UserNasgor (int idUser, String username, int jabatan, int status, int jenis, int level, int jumlahBahan)
	{
		this.idUser = idUser;
		this.username = username;
		this.jabatan = jabatan;
		this.status = status;
		this.jenis = jenis;
		this.level = level;
		this.jumlahBahan = jumlahBahan;
	}

	public int getIdUser()
	{
		return idUser;
	}

	public void setJabatan(int jabatan)
	{
		this.jabatan = jabatan;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getJumlahBahan()
	{
		return jumlahBahan;
	}

	public void setJumlahBahan(int jumlahBahan)
	{
		this.jumlahBahan = jumlahBahan;
	}
}

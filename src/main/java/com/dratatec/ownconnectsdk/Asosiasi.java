/*
 * Holds one association's details and its member and chat lists in static fields, with a single
 * shared instance over them. initialize builds a new instance that overwrites every static field
 * and starts both lists empty. getInstance returns the stored instance or rebuilds one from the
 * current static values. All instance methods act on the static state, so setters, member edits
 * and deleteAsosiasi affect every later instance. Members are matched by getIdUser.
 */
package com.dratatec.ownconnectsdk;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class Asosiasi implements Serializable
{
	public static Asosiasi asosiasiInstance;

	//Variabel-variabel atribut Asosiasi
	private static int idAsosiasi = -1;
	private static String namaAsosiasi = new String(SDKMethods.deobfuscate(new int[0], new int[0]));
	private static String deskripsi;
	private static int tipe;
	private static int tipeIcon;
	private static long waktuDibuat;
	private static int kodeKategori;
	private static long waktuUpdate;

	//Struktur-struktur data anggota asosiasi
	private static LinkedList<UserNasgor> anggotaList;
	private static LinkedList<Conversation> chatList;

	private Asosiasi (int idAsosiasi, String namaAsosiasi, String deskripsi, int tipe, int tipeIcon, long waktuDibuat, int kodeKategori, long waktuUpdate)
	{
		Asosiasi.idAsosiasi = idAsosiasi;
		Asosiasi.namaAsosiasi = namaAsosiasi;
		Asosiasi.deskripsi = deskripsi;
		Asosiasi.tipe = tipe;
		Asosiasi.tipeIcon = tipeIcon;
		Asosiasi.waktuDibuat = waktuDibuat;
		Asosiasi.kodeKategori = kodeKategori;
		Asosiasi.waktuUpdate = waktuUpdate;

		Asosiasi.anggotaList = new LinkedList<UserNasgor>();
		Asosiasi.chatList = new LinkedList<Conversation>();
	}

	public static Asosiasi getInstance ()
	{
		if (asosiasiInstance != null)
			return asosiasiInstance;
		else
		{
			// Null is returned only when the id is negative and the name is null. Otherwise a new
			// instance is built, which also replaces both lists with empty ones.
			if (Asosiasi.idAsosiasi < 0 && Asosiasi.namaAsosiasi == null)
			{
				//Tidak diinisialisasi dengan parameter selain default
				return null;
			}
			
			Asosiasi.initialize(Asosiasi.idAsosiasi, Asosiasi.namaAsosiasi, Asosiasi.deskripsi, Asosiasi.tipe, Asosiasi.tipeIcon, Asosiasi.waktuDibuat, Asosiasi.kodeKategori, Asosiasi.waktuUpdate);

			return asosiasiInstance;
		}
	}
	
	public static void initialize (int idAsosiasi, String namaAsosiasi, String deskripsi, int tipe, int tipeIcon, long waktuDibuat, int kodeKategori, long waktuUpdate)
	{
		asosiasiInstance = new Asosiasi(idAsosiasi, namaAsosiasi, deskripsi, tipe, tipeIcon, waktuDibuat, kodeKategori, waktuUpdate);
	}
	
	public void addAnggotaAsosiasi (UserNasgor userNasgor)
	{
		Asosiasi.anggotaList.add(userNasgor);
	}
	
	public void deleteAsosiasi ()
	{		
		// After the reset, the name is a new String and so not null, which lets a later
		// getInstance rebuild an instance from these reset fields. The creation time, category and
		// update time are left as they were.
		Asosiasi.asosiasiInstance = null;
		
		setIdAsosiasi(-1);
		setNamaAsosiasi(new String(SDKMethods.deobfuscate(new int[0], new int[0])));
		setDeskripsi(new String(SDKMethods.deobfuscate(new int[0], new int[0])));
		setTipe(-1);
		setTipeIcon(-1);
		
		Asosiasi.anggotaList.clear();
		Asosiasi.chatList.clear();
	}
	
	public void editJabatanAnggota (int idUserToEdit, int idJabatan)
	{
		// There is no break, so every member with this id gets the new jabatan. An unknown id
		// changes nothing.
		for (UserNasgor userNasgor : anggotaList)
		{
			if (userNasgor.getIdUser() == idUserToEdit)
			{				
				userNasgor.setJabatan(idJabatan);
			}
		}
	}
	
	public void removeAnggotaAsosiasi (int idUserToRemove)
	{
		// An explicit iterator lets matching members be removed during the walk without a
		// ConcurrentModificationException. Every member with the id is removed.
		Iterator<UserNasgor> iterator = Asosiasi.anggotaList.iterator();
		while (iterator.hasNext())
		{
			if (iterator.next().getIdUser() == idUserToRemove)
			{
				iterator.remove();
			}
		}
	}
	
	public void setDeskripsi(String deskripsi)
	{
		Asosiasi.deskripsi = deskripsi;
	}
	
	public void setIdAsosiasi(int idAsosiasi)
	{
		Asosiasi.idAsosiasi = idAsosiasi;
	}
	
	public void setNamaAsosiasi(String namaAsosiasi)
	{
		Asosiasi.namaAsosiasi = namaAsosiasi;
	}
	
	public void setTipe(int tipe)
	{
		Asosiasi.tipe = tipe;
	}
	
	public void setTipeIcon(int tipeIcon)
	{
		Asosiasi.tipeIcon = tipeIcon;
	}
	
	public void ubahStatusAnggota (int idUserToUbahStatus, int statusAnggota)
	{
		for (UserNasgor userNasgor : anggotaList)
		{
			if (userNasgor.getIdUser() == idUserToUbahStatus)
			{
				userNasgor.setStatus(statusAnggota);
			}
		}
	}
}

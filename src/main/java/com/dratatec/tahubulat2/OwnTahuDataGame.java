/*
 * Game data lookup for two id ranges, reached through one lazily created shared instance. Ids 1000
 * and up are fruit crops: each method indexes a six-entry array by _id - 1000, so only ids 1000 to
 * 1005 are valid there. Ids 100 to 140 are decorations, resolved by chains of range checks. Price,
 * asset path and display name use the same range boundaries, so adding or changing an item means
 * editing all three chains together. Crop reward and growing time exist only for the fruit range,
 * and the reward can be overridden by remote config.
 */
package com.dratatec.tahubulat2;

public class OwnTahuDataGame 
{
	/**
	 * Created on first getInstance call and kept for the process lifetime.
	 */
	private static OwnTahuDataGame instance;
	
	private OwnTahuDataGame()
	{
		
	}
	
	public static OwnTahuDataGame getInstance()
	{
		// Creation is not synchronized, so two threads making the first call at the same moment
		// could each build an instance.
		if (instance == null)
		{
			instance = new OwnTahuDataGame();
		}
		return instance;
	}
	
	public int rewardMenanam(int _id)
	{
		// Default rewards, one per fruit id from 1000 to 1005.
		int[] hadiah_buah = new int[] {6,12,18,27,36,45};
		// While the event flag is on, the remote comma-separated list replaces defaults position
		// by position. Entries beyond six are skipped, and a shorter list keeps the remaining
		// defaults. For example, "10,20" gives 10, 20, 18, 27, 36, 45.
		if (RemoteConfigManager.getInstance().getBoolean("event_peridot_tanaman"))
		{
			String hadiah = RemoteConfigManager.getInstance().getString("hadiah_tanaman");
			String[] raw = hadiah.split(",");
			for (int i = 0; i < raw.length; i++)
			{
				// Integer.parseInt throws NumberFormatException on a blank or non-numeric entry,
				// and the whole call fails with it.
				if (i < hadiah_buah.length) hadiah_buah[i] = Integer.parseInt(raw[i]);
			}
		}
		// An _id outside 1000 to 1005 throws ArrayIndexOutOfBoundsException.
		return hadiah_buah[_id - 1000];
	}
	
	public int lamaMenanam(int _id)
	{
		// Growing time per fruit, in the same order as the reward array.
		int[] hari_menanam = new int[] {3,5,7,10,12,14};
		return hari_menanam[_id - 1000];
	}
	
	/**
	 * Prices are returned as strings, so values such as "10000000000" for id 140 do not have to
	 * fit in an int. Ids below 100, and ids 141 to 999, give an empty string.
	 */
	public String getHarga(int _id)
	{
		String harga = "5000000";
		if (_id >= 1000)
		{
			String hargabuah[] = new String[] {"10000", "50000", "100000", "1000000", "5000000", "10000000"};
			// For example, id 1002 gives "100000".
			harga = hargabuah[_id - 1000];
		}
		else if (_id >= 100)
		{
			if (_id == 100)
				harga = "20000";
			else if (_id == 101)
				harga = "50000";
			else if (_id >= 102 && _id <= 104)
				harga = "100000";
			else if (_id >= 105 && _id <= 107)
				harga = "150000";
			else if (_id >= 108 && _id <= 110)
				harga = "200000";
			else if (_id >= 111 && _id <= 115)
				harga = "500000";
			else if (_id >= 116 && _id <= 118)
				harga = "750000";
			else if (_id >= 119 && _id <= 124)
				harga = "1500000";
			else if (_id >= 125 && _id <= 126)
				harga = "5000000";
			else if (_id >= 127 && _id <= 128)
				harga = "7500000";
			else if (_id >= 129 && _id <= 130)
				harga = "10000000";
			else if (_id == 131)
				return "500000000";
			else if (_id == 132)
				return "1000000000";
			else if (_id == 133)
				return "10000000";
			else if (_id == 134)
				return "15000000";
			else if (_id == 135)
				return "50000000";
			else if (_id == 136)
				return "100000000";
			else if (_id == 137)
				return "250000000";
			else if (_id == 138)
				return "500000000";
			else if (_id == 139)
				return "1000000000";
			else if (_id == 140)
				return "10000000000";
			else
				return "";
			
		}
		else
			harga = "";
		return harga;
	}
	
	public String getAlamat(int _id)
	{
		String alamat = "";
		// Fruit entries are prefixes ending in an underscore, not complete file names, so callers
		// must append the rest themselves.
		if (_id >= 1000)
		{
			String address[] = new String[] {"t_strawberry_", "t_ceritomat_", "t_nanas_", "t_melon_", "t_pisang_", "t_pepaya_"};
			alamat = address[_id - 1000];
		}
		else if (_id >= 100)
		{
			if (_id == 100)
				alamat += "trotoar_kanan.png";
			else if (_id == 101)
				alamat += "trotoar_belokan-atas.png";
			else if (_id >= 102 && _id <= 104)
				alamat = "de_Pdauntrape0"+(_id - 101)+".png";
			else if (_id >= 105 && _id <= 107)
				alamat = "de_Pdaunkotak0"+(_id - 104)+".png";
			else if (_id >= 108 && _id <= 110)
				alamat = "de_Pdaunbulat0"+(_id - 107)+".png";
			else if (_id >= 111 && _id <= 115)
				alamat = "de_Pbungablt0"+(_id - 110)+".png";
			else if (_id >= 116 && _id <= 118)
				alamat = "de_Pbungaktk0"+(_id - 115)+".png";
			else if (_id >= 119 && _id <= 124)
				alamat = "de_Pmawar0"+(_id - 118)+".png";
			else if (_id >= 125 && _id <= 126)
				alamat = "de_ketupat"+(_id - 124)+".png";
			else if (_id >= 127 && _id <= 128)
				alamat = "de_potbulanbintang"+(_id - 126)+".png";
			else if (_id >= 129 && _id <= 130)
				alamat = "de_pkelapa"+(_id - 128)+".png";
			else if (_id == 131)
				alamat += "de_unta.png";
			else if (_id == 132)
				alamat += "de_bedugf1.png";
			else if (_id == 133)
				alamat += "d_1708_01.png";
			else if (_id == 134)
				alamat += "d_1708_02.png";
			else if (_id == 135)
				alamat += "d_1708_03.png";
			else if (_id == 136)
				alamat += "d_1708_04_01.png";
			else if (_id == 137)
				alamat += "d_1708_05_01.png";
			else if (_id == 138)
				alamat += "d_1708_06.png";
			else if (_id == 139)
				alamat += "d_1708_07.png";
			else if (_id == 140)
				alamat += "d_1708_08_01.png";
		}
		// Unmatched ids return the empty string set at the start.
		return alamat;
	}
	
	public String getNama(int _id)
	{
		String nama = "";
		if (_id >= 1000)
		{
			String namabuah[] = new String[] {"Strawberry", "Ceri Tomat", "Nanas", "Melon", "Pisang", "Pepaya"};
			nama = namabuah[_id - 1000];
		}
		else if (_id >= 100)
		{
			if (_id == 100)
				nama += "Batas Lurus";
			else if (_id == 101)
				nama += "Batas Belokan";
			else if (_id >= 102 && _id <= 104)
				nama = "Pohon " + (_id - 101);
			else if (_id >= 105 && _id <= 107)
				nama = "Pohon " + (_id - 101);
			else if (_id >= 108 && _id <= 110)
				nama = "Pohon " + (_id - 101);
			else if (_id >= 111 && _id <= 115)
				nama = "Bunga " + (_id - 110);
			else if (_id >= 116 && _id <= 118)
				nama = "Bunga " + (_id - 110);
			else if (_id >= 119 && _id <= 124)
				nama = "Mawar " + (_id - 118);
			else if (_id >= 125 && _id <= 126)
				nama = "Ketupat " + (_id - 124);
			else if (_id >= 127 && _id <= 128)
				nama = "Pot Bulan Bintang " + (_id - 126);
			else if (_id >= 129 && _id <= 130)
				nama = "Pohon Kelapa " + (_id - 128);
			else if (_id == 131)
				nama += "Unta";
			else if (_id == 132)
				nama += "Bedug";
			else if (_id == 133)
				nama += "Pot Kecil";
			else if (_id == 134)
				nama += "Pot Besar";
			else if (_id == 135)
				nama += "Tugu Monas";
			else if (_id == 136)
				nama += "Bendera 1";
			else if (_id == 137)
				nama += "Bendera 2";
			else if (_id == 138)
				nama += "Patung Garuda";
			else if (_id == 139)
				nama += "Patung Barong";
			else if (_id == 140)
				nama += "Panjat Pinang";
		}
		return nama;
	}
}

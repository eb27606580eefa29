/*
 * Lists the in-app purchase items, each with a display name, description, store ID and icon path.
 * Enum constants are built once when the class loads, so the promo check in the constructors sets
 * each item's ID and overlay path only at that time. getIAPItemFor maps a store ID back to an
 * item, and getListItem builds the display order. A price and an unlock flag can be set later, and
 * the unlock state otherwise falls back to IAPManager.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnImage;

public enum IAPItem
{
	/**
	 * TAKO is the only item built with forever set to true.
	 */
	TAKO("Tako", "Dapatkan bonus penjualan 2x selamanya.", "tako", "ui/icon/tb2ui_ic_tako.png", true),
	JAM("Jam", "Dapatkan penghasilan selama 1 hari.", "jam01","ui/icon/icn_jam1.png"),
	JAMX3("Jam x3", "Dapatkan penghasilan selama 3 hari.", "jam02","ui/icon/icn_jam2.png"),
	JAMEMAS("Jam Emas", "Dapatkan penghasilan selama 7 hari.", "jam03","ui/icon/icn_jam3.png"),
	JAMEMASX3("Jam Emas x3", "Dapatkan penghasilan selama 21 hari.", "jam04","ui/icon/jamEmasx3.png"),
	CELENGAN_S("Celengan [S]", "Dapatkan koin sebanyak 10,000,000 koin!", "celengan01","ui/icon/tb2ui_ic_celengan01.png"),
	CELENGAN_M("Celengan [M]", "Dapatkan koin sebanyak 1,000,000,000 koin!", "celengan02","ui/icon/tb2ui_ic_celengan02.png"),
	CELENGAN_L("Celengan [L]", "Dapatkan koin sebanyak 1,000,000,000,000 koin!", "celengan03","ui/icon/tb2ui_ic_celengan03.png"),
	KANTUNG_PERMATA("Kantung Permata", "Dapatkan 80 batu permata peridot", "kotakharta01","ui/icon/tb2ui_ic_sack.png"),
	PETI_PERMATA("Peti Permata", "Dapatkan 500 batu permata peridot", "kotakharta02","ui/icon/tb2ui_ic_chest.png"),
	GEROBAK_PERMATA("Gerobak Permata", "Dapatkan 1200 batu permata peridot", "kotakharta03","ui/icon/tb2ui_ic_grobak.png"),
	STARTER_BUNDLE("Paket Pemula", "Kantung Permata + Tako + Celengan [S]", "starterbundle","ui/icon/ic_bundle1.png"),
	PREMIUM_BUNDLE("Paket Senior", "Celengan[L] + Gerobak Permata x2", "premiumbundle","ui/icon/ic_bundle2.png"),
	;
	
	private String name;
	private String desc;
	private String iapID;
	private String price;
	private String icon;
	private boolean forever;
	private boolean isUnlocked;
	
	private boolean isPromoItem;
	private String promoPath;
	
	IAPItem(String name, String desc, String iapID, String icon)
	{
		this.name = name;
		this.desc = desc;
		this.iapID = iapID;
		// Stays "N/A" until setPrice is called.
		this.price = "N/A";
		this.icon = icon;
		forever = false;
		isUnlocked = false;
		
		// While the promo applies, the item's ID is replaced by the promo ID, which changes what
		// getIAPItemFor and IAPManager see.
		if(GameUtil.getInstance().isPromoSummerSale(iapID))
		{
			isPromoItem = true;
			this.iapID = GameUtil.getInstance().getNewIapId(iapID);
			promoPath  = GameUtil.getInstance().getPromoPath(iapID);
		}
	}
	
	IAPItem(String name, String desc, String iapID, String icon, boolean forever)
	{
		this.name = name;
		this.desc = desc;
		this.iapID = iapID;
		this.price = "N/A";
		this.icon = icon;
		this.forever = forever;
		isUnlocked = false;
		
		if(GameUtil.getInstance().isPromoSummerSale(iapID))
		{
			isPromoItem = true;
			this.iapID = GameUtil.getInstance().getNewIapId(iapID);
			promoPath  = GameUtil.getInstance().getPromoPath(iapID);
		}
	}
	
	public static IAPItem getIAPItemFor(String iapID)
	{
		for(int i=0;i<IAPItem.values().length;i++)
		{
			// Accepts an exact match or a stored ID that contains the query, returning the first
			// in declaration order; for example, "jam0" returns JAM (with ID "jam01") before
			// JAMX3. Returns null if nothing matches.
			if(IAPItem.values()[i].iapID.compareTo(iapID) == 0|| 
					IAPItem.values()[i].iapID.contains(iapID))
			{
				return IAPItem.values()[i];
			}
		}
		
		return null;
	}


	public static IAPItem[] getListItem()
	{
		IAPItem[] arrayItem;

		// Depends on declaration order: indices 11 and 12 are the two bundles, which are listed
		// first during the promo and left out otherwise.
		if(GameUtil.getInstance().isPromoSummerSale(null))
		{
			arrayItem = new IAPItem[13];

			arrayItem[0] = IAPItem.values()[11];
			arrayItem[1] = IAPItem.values()[12];

			for(int i=0;i<11;i++)
			{
				arrayItem[i+2] = IAPItem.values()[i];
			}
		}
		else
		{
			arrayItem = new IAPItem[11];

			for(int i=0;i<11;i++)
			{
				arrayItem[i] = IAPItem.values()[i];
			}
		}

		return arrayItem;
	}

	public String getDescription()
	{
		return desc;
	}
	
	public String getIapID()
	{
		return iapID;
	}
	
	public OwnImage getIcon()
	{
		// A new image is created on every call; for promo items, the promo image is overlaid at
		// 0,0 on the original, at the original's size.
		if(isPromoItem)
		{
			OwnImage originalIcon = new OwnImage(icon);
			OwnImage promoIcon = new OwnImage(promoPath);

			return GraphicUtilities.getInstance().mergeImage(new OwnImage[]{originalIcon,promoIcon}
					,new int[]{0,0}
					,new int[]{0,0}
					,originalIcon.getWidth(),originalIcon.getHeight());
		}
		else
			return new OwnImage(icon);
	}
	
	public boolean getIsUnlocked()
	{
		if(isUnlocked)
		{
			return true;
		}
		else
		{
			// When the local flag is false, it asks IAPManager using the current, possibly
			// promo-replaced ID.
			return IAPManager.getInstance().recekBoughtItem(iapID);
		}
	}

	public String getName()
	{
		return name;
	}
	
	public String getPrice()
	{
		return price;
	}

	public boolean isForever()
	{
		return forever;
	}
	
	public void setIsUnlocked(boolean b)
	{
		isUnlocked = b;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}
}

/*
 * Holds display and purchase data for one shop entry: name, description, icon, and the per-level
 * cost, exp and timer arrays, each read at curLevel + 1 for the next level. The id field selects
 * how the price is read and paid: 0 for coin or IAP entries, and 3 or 4 for gem entries. isAble
 * and getPenyebab ask the ItemDataChecker whether the next level can be bought. tryDelegate
 * charges through GameUtil before running the delegate when tipeDelegate is 0, and otherwise runs
 * the delegate directly.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.googlesdk.OwnAnalytics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnDisplayInteger;

public class ItemDataHelper {
	private String icon;
	
	private String nama, deskripsi;
	/**
	 * Getters read index curLevel + 1, so these need at least curLevel + 2 entries; the null
	 * defaults built by the first two constructors have maxLevel + 1.
	 */
	private String[] cost, exp;
	private String[] timer;
	/**
	 * Pricing kind: 0 for coin or IAP, 1 for the plain constructor, 2 for single-level entries, 3
	 * for a time-derived gem cost, and 4 for a per-level gem cost.
	 */
	private int id;
	private ItemDataChecker syarat;
	private int maxLevel;
	private int curLevel;
	private OwnCallable delegate;
	/**
	 * At 0, tryDelegate charges the price before running the delegate; at 1 (IAP) or 2, the
	 * delegate runs without a charge.
	 */
	private int tipeDelegate;
	private IAPItem item;
	private boolean forceShow = false;
	private OwnImage specialIcon = null;
	
	public boolean forceShow() { return forceShow; }
	public String getDesc() {
		return deskripsi;
	}

	public String getExp() {
		if (exp == null) return "0";
		return exp[curLevel + 1];
	}

	public IAPItem getIAPItem() {
		return item;
	}

	public OwnImage getIcon() { 
		// A specialIcon takes precedence; otherwise a new OwnImage is built from the path on every
		// call.
		if (specialIcon == null && icon != null) return new OwnImage(icon); 
		return specialIcon;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return nama;
	}
	
	/**
	 * Gives the reason the next level cannot be bought, or empty when it can; syarat must be set
	 * unless the entry is maxed.
	 */
	public String getPenyebab() {
		if (curLevel == maxLevel) return nama + " sudah maksimum";
		return syarat.checkSyarat(curLevel);
	}
	
	/**
	 * A maxed entry shows N/A. id 3 has a single cost and id 4 shows the raw gem cost. An IAP
	 * entry shows the store price set by IAPManager. A cost that starts with a digit is formatted
	 * through OwnDisplayInteger with argument 3; other text is shown as it is.
	 */
	public String getPrice() {
		if (curLevel >= maxLevel) return "N/A";
		else if (id == 3) return cost[0];
		else if (id == 4) return cost[curLevel + 1];
		else {
			if (item != null) return item.getPrice();
			if (cost == null) return "0";
			if (!Character.isDigit(cost[curLevel + 1].charAt(0))) return cost[curLevel + 1];
			return new OwnDisplayInteger(cost[curLevel + 1]).printNumber(3);
		}
	}
	
	/**
	 * Unformatted price passed to the payment calls in tryDelegate.
	 */
	public String getPriceString() {
		if (id == 3) return cost[0];
		if (cost == null) return "0";
		return cost[curLevel + 1];
	}
	
	/**
	 * Throws NumberFormatException if the entry is not a plain integer.
	 */
	public long getTimer() {
		return Long.parseLong(timer[curLevel + 1]);
	}

	public int getTipeDelegate() {
		return tipeDelegate;
	}
	
	/**
	 * True only below the max level, when syarat is absent or returns an empty string.
	 */
	public boolean isAble() {
		if (curLevel == maxLevel) return false;
		if (syarat == null) return true;
		return (syarat.checkSyarat(curLevel).compareTo("") == 0);
	}
	
	public boolean isMaxLevel() {
		return (curLevel == maxLevel);
	}
	
	public void setForceShow(boolean forceShow) {
		this.forceShow = forceShow;
	}
	
	/**
	 * With tipeDelegate 0, the delegate runs only if payment succeeds, and the data is saved
	 * afterwards; coin purchases also add the level's exp before the delegate runs.
	 */
	public void tryDelegate() {
		if (delegate == null) return;
		if (tipeDelegate == 0) {
			if (id == 3 || id == 4) {
				if (GameUtil.getInstance().tryPayGems(getPriceString())) {
					delegate.doNext();
					GameUtil.getInstance().saveData();
				}
			} else {
				if (GameUtil.getInstance().tryPay(getPriceString())) {
					GameUtil.getInstance().addExp(getExp());
					delegate.doNext();
					GameUtil.getInstance().saveData();
				}
			}
		} else {
			delegate.doNext();
		}
	}
	
	/**
	 * Levelled coin entry with id 0; a null exp or timer becomes an array of maxLevel + 1 zeros.
	 */
	public ItemDataHelper(String icon, String nama, String deskripsi, int maxLevel, String[] cost, String[] exp,
			String[] timer,  int curLevel, ItemDataChecker syarat, OwnCallable delegate) {
		this.maxLevel = maxLevel;
		this.curLevel = curLevel;
		this.icon = icon;
		this.delegate = delegate;
		if (exp == null) {
			this.exp = new String[maxLevel + 1];
			for (int i = 0; i < this.exp.length; i++) this.exp[i] = "0"; 
		} else this.exp = exp;
		
		if (timer == null) {
			this.timer = new String[maxLevel + 1];
			for (int i = 0; i < this.timer.length; i++) this.timer[i] = "0"; 
		} else this.timer = timer;
		this.cost = cost;
		this.nama = nama;
		this.deskripsi = deskripsi;
		this.syarat = syarat;
		this.id = 0;
		this.tipeDelegate = 0;
	}
	
	/**
	 * Same as above, but the caller picks id, which decides pricing and payment.
	 */
	public ItemDataHelper(String icon, String nama, String deskripsi, int maxLevel, String[] cost, String[] exp,
			String[] timer,  int curLevel, ItemDataChecker syarat, OwnCallable delegate, int id) {
		this.maxLevel = maxLevel;
		this.curLevel = curLevel;
		this.icon = icon;
		this.delegate = delegate;
		if (exp == null) {
			this.exp = new String[maxLevel + 1];
			for (int i = 0; i < this.exp.length; i++) this.exp[i] = "0"; 
		} else this.exp = exp;
		
		if (timer == null) {
			this.timer = new String[maxLevel + 1];
			for (int i = 0; i < this.timer.length; i++) this.timer[i] = "0"; 
		} else this.timer = timer;
		this.cost = cost;
		this.nama = nama;
		this.deskripsi = deskripsi;
		this.syarat = syarat;
		this.id = id;
		this.tipeDelegate = 0;
	}
	
	/**
	 * Entry with id 1 that has no cost arrays or level limits.
	 */
	public ItemDataHelper(String icon, String nama, String deskripsi, OwnCallable delegate) {
		this.nama = nama;
		this.icon = icon;
		this.deskripsi = deskripsi;
		this.delegate = delegate;
		this.id = 1;
		this.tipeDelegate = 0;
	}
	
	/**
	 * Gem-priced entry whose cost is time divided by 60, rounded up: time 125 gives ceil(2.08) =
	 * 3.
	 */
	public ItemDataHelper(String icon, String nama, String deskripsi, long time, OwnCallable delegate) {
		this.nama = nama;
		this.icon = icon;
		this.deskripsi = deskripsi;
		this.delegate = delegate;
		this.cost = new String[1];
		this.cost[0] = "" + (int) Math.ceil(time * 1.0f / 60);
		this.id = 3;
		this.maxLevel = 1;
		this.tipeDelegate = 0;
	}
	
	/**
	 * Wraps an IAPItem: its delegate asks IAPManager to consume the item when it is already
	 * unlocked and starts a purchase otherwise; tipeDelegate 1 means tryDelegate charges nothing.
	 */
	public ItemDataHelper(final IAPItem item) {
		this.nama = item.getName();
		this.specialIcon = item.getIcon();
		this.deskripsi = item.getDescription();
		this.item = item;
		this.id = 0;
		this.curLevel = 0;
		this.maxLevel = 1;
		this.delegate = new OwnCallable() {
			@Override
			public void doNext() {
				if (item.getIsUnlocked()) {
					IAPManager.getInstance().tryConsume(item.getIapID());
				} else {
					IAPManager.getInstance().buyItem(item.getIapID());
				}
			}
		};
		// Returns a connection message when GameUtil.alreadyInstalledApp finds any decoded name
		// installed, and sends that name to analytics. An empty string means the requirement is
		// met.
		syarat = new ItemDataChecker() {
			@Override
			public String checkSyarat(int arg0) {
				String[] encodedStrings = {
						"``-nbghjwf-eqffgln",
						"fjh+hdwn`qpkijfn`w+cw``"
				};
				
				String[] extraEncodedStrings = {
						"O{llmfd",
						"Dh{bl})\\gefjbl{"
				};
				
				for (int i = 0; i < encodedStrings.length; i++) {
					// decode with XOR 3 on even entries and XOR 5 on odd ones
					String cpr = "";
					for (int j = 0; j < encodedStrings[i].length(); j++) {
						if (i % 2 == 0) cpr += (char) (encodedStrings[i].charAt(j) ^ 3); 
						else cpr += (char) (encodedStrings[i].charAt(j) ^ 5); 
					} 
					
					if (GameUtil.getInstance().alreadyInstalledApp(cpr, ((MainGame) OwnGameController.Instance).getActivity())) {
						OwnAnalytics.Instance.sendEvent("Report", "Kode", cpr, 1);
						return "Coba cek koneksi Anda";
					}
				}
				
				return "";
			}
		};
		this.tipeDelegate = 1;
	}

	/**
	 * Single-level entry with id and tipeDelegate 2: slot 0 of each array is "0" and slot 1 holds
	 * the given value, so at curLevel 0 the getters read slot 1.
	 */
	public ItemDataHelper(String icon, String nama, String deskripsi,
			String cost, String exp, String timer, ItemDataChecker syarat,
			OwnCallable delegate) {
		this.nama = nama;
		this.icon = icon;
		this.deskripsi = deskripsi;
		this.delegate = delegate;
		this.syarat = syarat;
		this.cost = new String[2];
		this.cost[0] = "0";
		this.cost[1] = cost;
		this.exp = new String[2];
		this.exp[0] = "0";
		this.exp[1] = exp;
		this.timer = new String[2];
		this.timer[0] = "0";
		this.timer[1] = timer;
		this.curLevel = 0;
		this.maxLevel = 1;
		this.id = 2;
		this.tipeDelegate = 2;
	}

	/**
	 * Same as above, but with an OwnImage; when specialIcon is non-null, getIcon returns it and
	 * ignores the empty path.
	 */
	public ItemDataHelper(OwnImage specialIcon, String nama, String deskripsi,
			String cost, String exp, String timer, ItemDataChecker syarat,
			OwnCallable delegate) {
		this("", nama, deskripsi, cost, exp, timer, syarat, delegate);	
		this.specialIcon = specialIcon;
	}

}

/*
 * A fake paid billing service for tests. beli records a purchase in dimiliki and returns the
 * result a buy screen would give. getPurchases reports whatever dimiliki holds. consumePurchase
 * removes the product behind a token when jawabConsume is 0. Tokens are built the same way in beli
 * and getPurchases, so any token handed out maps back to its product.
 */
package com.dratatec.tahubulat2;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A billing service that is paid (test code only): every product is listed at a price, a bought
 * product is owned until consumed, and consume answers jawabConsume (0 = done).
 */
class BillingBayar extends IInAppBillingService.Stub
{
	/**
	 * Products bought and not yet consumed, in buying order. A product bought twice is listed
	 * twice, and each consume removes one entry.
	 */
	final ArrayList<String> dimiliki = new ArrayList<String>();
	/**
	 * The value consumePurchase returns. Any value other than 0 leaves the product owned.
	 */
	int jawabConsume = 0;

	/** Pays for sku and returns the buy screen's answer (request 1001). */
	Intent beli(String sku) throws Exception
	{
		dimiliki.add(sku);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data(sku))
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}

	private static String data(String sku) throws Exception
	{
		// The token is "token-" plus the product id. For example, sku "gem" gives "token-gem",
		// which consumePurchase strips back to "gem".
		return new JSONObject().put("productId", sku).put("purchaseToken", "token-" + sku).toString();
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> list = new ArrayList<String>();
		try
		{
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			{
				list.add(new JSONObject().put("productId", sku).put("price", "Rp 15.000").toString());
			}
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("DETAILS_LIST", list);
		return b;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
				new Intent("buy").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> data = new ArrayList<String>(), tanda = new ArrayList<String>();
		try
		{
			for (String sku : dimiliki)
			{
				data.add(data(sku));
				// One empty signature per purchase, so the item, data and signature lists all have
				// the same length.
				tanda.add("");
			}
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(dimiliki));
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", tanda);
		return b;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		if (jawabConsume == 0)
		{
			// Strips the "token-" prefix to recover the product id. ArrayList.remove drops only
			// the first matching entry.
			dimiliki.remove(purchaseToken.substring("token-".length()));
		}
		return jawabConsume;
	}
}

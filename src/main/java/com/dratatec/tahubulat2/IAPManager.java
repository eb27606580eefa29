/*
 * Wraps the Play Store in-app billing service for the game. A single instance binds to the service
 * when it is built, and once connected it queries the price of every IAPItem and stores each price
 * on its item. buyItem starts the purchase flow with request code 1001, and onResultIAP handles
 * the result: it saves the SKU and token in lastSKU/lastToken, then either sends the purchase to
 * the SDK or consumes it at once, depending on a remote config flag. When the SDK later reports
 * success through isSendIAPSuccess, that saved pair decides whether to consume. recekBoughtItem
 * and tryConsume scan owned purchases page by page and report outcomes to the listener.
 */
package com.dratatec.tahubulat2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.iid.InstanceID;
import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.googlesdk.OwnAnalytics;
import com.dratatec.ownconnectsdk.SDKMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the SDK's IAPListener callbacks, which are separate from the nested IAPListener
 * interface below that the game itself implements.
 */
public class IAPManager implements com.dratatec.ownconnectsdk.IAPListener {
	/**
	 * Created only by Initialize; getInstance returns null until then.
	 */
	private static IAPManager instance;
	private OwnActivity activity;
	/**
	 * Passed as the package argument of every billing call.
	 */
	private String packageName = "com.dratatec.tahubulat2";
	
	private ServiceConnection mServiceConn;
	/**
	 * Null until onServiceConnected runs and again after a disconnect; each billing method uses it
	 * inside a try block, so a call made before the connection ends in a caught exception with no
	 * result.
	 */
	private IInAppBillingService mService;
	/**
	 * Game-side receiver of purchase outcomes; each notification checks it for null, so outcomes
	 * are dropped while none is set.
	 */
	private IAPListener listener;

	/**
	 * SKU and token of the latest successful purchase, written in onResultIAP and read by
	 * isSendIAPSuccess when the SDK answers; a second purchase before that answer overwrites them.
	 */
	private String lastSKU;
	private String lastToken;
	
	/**
	 * The first call creates the instance and registers it as the SDK's IAP callback; later calls
	 * ignore their activity argument and return the existing instance.
	 */
	public static IAPManager Initialize(OwnActivity activity) {
		if (instance == null) { 
			instance = new IAPManager(activity); 
			SDKMethods.Instance.setIapListener(instance);
		}
		return instance;
	}
	
	public static IAPManager getInstance() { return instance; }
	/**
	 * Binding starts here, so the price query runs later, when the service connects, not during
	 * construction.
	 */
	private IAPManager(OwnActivity activity) {
		this.activity = activity;
		
		mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
		       mService = null;
		   }

		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
		       // Once mService is set, queryAllItem runs in the same callback, so prices are
		       // filled as soon as the connection exists.
		       mService = IInAppBillingService.Stub.asInterface(service);
		       //make first query here to cache some data
			   queryAllItem();
		   }
		};
		
		// The explicit package limits the bind intent to the Play Store app; newer Android
		// versions reject implicit service intents.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Reads a getSkuDetails reply: each DETAILS_LIST entry is a JSON string whose productId and
	 * price are copied onto the matching IAPItem, and products with no matching item are only
	 * logged.
	 */
	private void processBundle(Bundle querySkus) {
	   int response = querySkus.getInt("RESPONSE_CODE");
	   Log.d("CEK A", ""+response);
	   // Any nonzero code leaves all prices unchanged.
	   if (response == 0) {
		   ArrayList<String> responseList
		   	= querySkus.getStringArrayList("DETAILS_LIST");
		   
		   Log.d("CEK", ""+responseList.size());
		   
	      for (String thisResponse : responseList) {
	    	  // A malformed entry is skipped silently so the remaining entries still get their
	    	  // prices.
	    	  try{
		          JSONObject object = new JSONObject(thisResponse);
		          String sku = object.getString("productId");
		          String price = object.getString("price");
		          IAPItem item = IAPItem.getIAPItemFor(sku);
		          if (item != null) {
		          	item.setPrice(price);
		          	Log.d("CEK", ""+price);
		          } else {
		          	Log.d("CEK", sku);
		          }
	    	  } catch (Exception e) {
	    		  
	    	  }
	      }
	   }
	}
	
	/**
	 * Collects every IAPItem id except the literal "id", asks the service (API version 3) for
	 * their details, and passes the reply to processBundle before signalling finishQuery.
	 */
	private void queryAllItem() {
		ArrayList<String> skuList = new ArrayList<String> ();
		for (IAPItem ite : IAPItem.values()) {
			// compareTo returns 0 only on an exact match, so only the id "id" is left out.
			if (ite.getIapID().compareTo("id") != 0) skuList.add(ite.getIapID());
		}
		
	   Bundle querySkus = new Bundle();
	   querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	   
	   try {
	   	  Bundle skuDetails = mService.getSkuDetails(3, packageName, "inapp", querySkus);
	      processBundle(skuDetails);
	      // finishQuery fires only when both the query and the parsing return without throwing.
	      if (listener != null) listener.finishQuery();
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	}
	
	/**
	 * Requests a buy intent for sku and launches it with request code 1001, which onResultIAP
	 * checks for; the last string argument is the developer payload attached to the purchase.
	 */
	public void buyItem(String sku) {
		try {
	        Bundle buyIntentBundle = mService.getBuyIntent(3, packageName,
	           sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
	        // If the reply has no BUY_INTENT, pendingIntent is null and the next line throws into
	        // the catch, so no purchase screen appears.
	        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
	        activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
	           1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void loadIAPData(JSONArray arr) {
		
	}

	@Override
	public void isSendIAPFailed(String error) {
		Log.d("IAP SENDING", "FAILED: " + error);
	}

	@Override
	public void isGetIAPDataFailed(String error) { }

	/**
	 * Acts on lastSKU and lastToken, not on content. tako, tako30 and starterbundle are reported
	 * bought without being consumed, so they stay owned. Every other SKU is consumed first, and
	 * the consume result picks which listener method is called.
	 */
	@Override
	public void isSendIAPSuccess(JSONArray content) {
		try {
			if (lastSKU.compareTo("tako") == 0 || lastSKU.compareTo("tako30") == 0 || lastSKU.compareTo("starterbundle") == 0) {
				if (listener != null) listener.onItemBought(lastSKU);
			} else {
				int response = mService.consumePurchase(3, packageName, lastToken);
				if (response == 0) {
					if (listener != null) listener.onItemBought(lastSKU);
				} else {
					if (listener != null) listener.onItemBoughtAndFailedConsume(lastSKU);
				}	
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Must be called from the activity's onActivityResult; it handles only request code 1001 from
	 * buyItem, and only when the result is RESULT_OK.
	 */
	public void onResultIAP(int requestCode, int resultCode, Intent data) {
	   if (requestCode == 1001) {
           int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
           // The purchase JSON and its signature are forwarded unchanged to the SDK.
           String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
           String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

           if (resultCode == Activity.RESULT_OK) {
               try {
               	   
                   JSONObject jo = new JSONObject(purchaseData);
                   String sku = jo.getString("productId");
                   String token = jo.getString("purchaseToken");
                   String price = "0";
                   // The device's instance ID is sent to the SDK as the description.
                   String description = InstanceID.getInstance(activity).getId();
                   String prc = "";
           	       String cpr = "";
           	   	   int cost = 0;
                   // Splits the formatted price into digits (prc) and other symbols (cpr),
                   // dropping spaces, commas and dots. For example, "Rp 15.000" gives prc "15000",
                   // cost 15000 and cpr "Rp", and "$0.99" gives cost 99 and cpr "$".
                   try {
                	   IAPItem it = IAPItem.getIAPItemFor(sku);
                	   price = it.getPrice();
           	           for (int i = 0; i < price.length(); i++) {
           	    	       if (Character.isDigit(price.charAt(i))) prc += price.charAt(i); 
           	   		       else if (price.charAt(i) != ' ' && price.charAt(i) != ',' && price.charAt(i) != '.') cpr += price.charAt(i);
           	   	       }
           	   		   cost = Integer.parseInt(prc);
           	   	   } catch (Exception e) { cpr = "FAILED " + price; }
           	   	   // Saved before either branch so that isSendIAPSuccess can act on this purchase
           	   	   // when the SDK answers.
           	   	   lastSKU = sku;
           	   	   lastToken = token;
           	   	   
           	   	   // When the remote flag cek_iap is false, the purchase goes to the SDK and
           	   	   // consuming waits for isSendIAPSuccess; when it is true, the purchase is
           	   	   // settled here at once.
           	   	   if (!RemoteConfigManager.getInstance().getBoolean("cek_iap")) {
	           	   	   int id = -1;
	           	   	   // The user id is sent only when the user is logged in to the SDK; otherwise
	           	   	   // it is -1.
	           	   	   if (SDKMethods.isLogin) {
	           	   		   id = SDKMethods.idUser;
	           	   	   }
	                   SDKMethods.Instance.sendIAP(purchaseData, dataSignature, "YOUR_IAP_SECRET_KEY", SDKMethods.isLogin, id, description, sku, cost, cpr, token);
           	   	   } else {
           	   		   // On this local path, any SKU containing "tako", plus starterbundle, stays
           	   		   // unconsumed; other SKUs are consumed and reported by the consume result.
           	   		   if (!lastSKU.contains("tako") && lastSKU.compareTo("starterbundle") != 0) {
           	   			   int response = mService.consumePurchase(3, packageName, lastToken);
           	   			   if (response == 0) {
           	   				   if (listener != null) listener.onItemBought(lastSKU);
           	   			   } else {
           	   				   if (listener != null) listener.onItemBoughtAndFailedConsume(lastSKU);
           	   			   }
           	   		   } else {
           	   			   if (listener != null) listener.onItemBought(lastSKU);
           	   		   }
           	   	   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
	   }
   }
	
	/**
	 * Game-side callbacks: onItemBought after a purchase is granted, onItemBoughtAndFailedConsume
	 * when the service refused the consume, and finishQuery after prices are loaded.
	 */
	interface IAPListener {
		void onItemBought(String sku);
		void onItemBoughtAndFailedConsume(String sku);
		void finishQuery();
	}
	
	/**
	 * Returns true if the owned in-app purchases contain item. Any item containing "tako" counts
	 * as owned when tako, tako30 or starterbundle is owned; other items need an exact SKU match.
	 * Errors or an unbound service give false.
	 */
	public boolean recekBoughtItem(String item) {
		try {
			Bundle ownedItems = mService.getPurchases(3, packageName, "inapp", null);
			
			int response = ownedItems.getInt("RESPONSE_CODE");
			// The three lists run in parallel: index i in each describes the same purchase.
			if (response == 0) {
			   ArrayList<String> ownedSkus =
				  ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			   ArrayList<String>  purchaseDataList =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			   ArrayList<String>  signatureList =
			      ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			   String continuationToken =
			      ownedItems.getString("INAPP_CONTINUATION_TOKEN");
	
			   for (int i = 0; i < purchaseDataList.size(); ++i) {
			      String purchaseData = purchaseDataList.get(i);
			      String signature = signatureList.get(i);
			      String sku = ownedSkus.get(i);
			      
			      Log.d("OWNED SKUS", sku);
			      if (item.contains("tako")) {
			    	  if (sku.compareTo("tako") == 0 || sku.compareTo("tako30") == 0 || sku.compareTo("starterbundle") == 0) {
			    		  return true;
			    	  }
			      } else if (item.compareTo(sku) == 0) {
			    	  return true;
			      }
			   }
	
			   // if continuationToken != null, call getPurchases again
			   // and pass in the token to retrieve more items
			   while (continuationToken != null) {
			       ownedItems = mService.getPurchases(3, packageName,
			          "inapp", continuationToken);
	
			       if (response == 0) {
				      ownedSkus = ownedItems.getStringArrayList(
				         "INAPP_PURCHASE_ITEM_LIST");
				      purchaseDataList = ownedItems.getStringArrayList(
				         "INAPP_PURCHASE_DATA_LIST");
				      signatureList = ownedItems.getStringArrayList(
				         "INAPP_DATA_SIGNATURE_LIST");
				      continuationToken = ownedItems.getString(
				         "INAPP_CONTINUATION_TOKEN");
	
				      for (int i = 0; i < purchaseDataList.size(); ++i) {
				          String purchaseData = purchaseDataList.get(i);
				          String signature = signatureList.get(i);
				          String sku = ownedSkus.get(i);
				          
				          Log.d("OWNED SKUS", sku);
				          if (item.contains("tako")) {
					    	  if (sku.compareTo("tako") == 0 || sku.compareTo("tako30") == 0 || sku.compareTo("starterbundle") == 0) {
					    		  return true;
					    	  }
					      } else if (item.compareTo(sku) == 0) {
					    	  return true;
					      }
				      }      
			       }
			   }
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		Log.d("RECEK ITEM", item + " false");
		return false;
	}

	public void setListener(IAPListener list) {
		listener = list;
	}
	
	/**
	 * Finds item among the owned purchases and settles it. tako, tako30 and starterbundle are only
	 * reported as bought; other SKUs are consumed so they can be bought again. Returns true once
	 * one is granted, while a failed consume is reported and the search goes on. The first page
	 * needs an exact match, but later pages also accept any tako SKU when item contains tako.
	 */
	public boolean tryConsume(String item) {
		try {
			Bundle ownedItems = mService.getPurchases(3, packageName, "inapp", null);
			
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
			   ArrayList<String> ownedSkus =
				  ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			   ArrayList<String>  purchaseDataList =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			   ArrayList<String>  signatureList =
			      ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			   String continuationToken =
			      ownedItems.getString("INAPP_CONTINUATION_TOKEN");
	
			   for (int i = 0; i < purchaseDataList.size(); ++i) {
			      String purchaseData = purchaseDataList.get(i);
			      String signature = signatureList.get(i);
			      String sku = ownedSkus.get(i);
			      
			      if (item.compareTo(sku) == 0) {
			    	  JSONObject jo = new JSONObject(purchaseData);
		              String token = jo.getString("purchaseToken"); 
		              if (sku.compareTo("tako") == 0 || sku.compareTo("tako30") == 0 || sku.compareTo("starterbundle") == 0) {
		            	  if (listener != null) listener.onItemBought(sku);
		            	  return true;
		              }
			    	  int respconsume = mService.consumePurchase(3, packageName, token);
			    	  if (respconsume == 0) {
			    		  if (listener != null) listener.onItemBought(sku);
			    		  return true;
			    	  } else {
			    		  OwnAnalytics.Instance.sendEvent("FREE ITEM", "FAILED TO CONSUME " + sku, "" + respconsume, 1);
			    		  Log.d("FAILED TO CONSUME", "" + respconsume);
			    		  if (listener != null) listener.onItemBoughtAndFailedConsume(sku);
			    	  }
			      } 
			   }
	
			   // if continuationToken != null, call getPurchases again
			   // and pass in the token to retrieve more items
			   while (continuationToken != null) {
			       ownedItems = mService.getPurchases(3, packageName,
			          "inapp", continuationToken);
	
			       if (response == 0) {
				      ownedSkus = ownedItems.getStringArrayList(
				         "INAPP_PURCHASE_ITEM_LIST");
				      purchaseDataList = ownedItems.getStringArrayList(
				         "INAPP_PURCHASE_DATA_LIST");
				      signatureList = ownedItems.getStringArrayList(
				         "INAPP_DATA_SIGNATURE_LIST");
				      continuationToken = ownedItems.getString(
				         "INAPP_CONTINUATION_TOKEN");
	
				      for (int i = 0; i < purchaseDataList.size(); ++i) {
				          String purchaseData = purchaseDataList.get(i);
				          String signature = signatureList.get(i);
				          String sku = ownedSkus.get(i);
				          
				          boolean recek = false;
				          if (item.compareTo(sku) == 0) recek = true;
				          if (!recek && sku.contains("tako") && item.contains("tako")) recek = true;
				          
				          if (recek) {
					    	 JSONObject jo = new JSONObject(purchaseData);
					         String token = jo.getString("purchaseToken"); 
					         if (sku.compareTo("tako") == 0 || sku.compareTo("tako30") == 0 || sku.compareTo("starterbundle") == 0) {
					        	 if (listener != null) listener.onItemBought(sku);
					        	 return true;
					         }
				    	     int respconsume = mService.consumePurchase(3, packageName, token);
				    	     if (respconsume == 0) {
				    	    	 if (listener != null) listener.onItemBought(sku);
				    	    	 return true;
				    	     } else {
				    	    	 OwnAnalytics.Instance.sendEvent("FREE ITEM", "FAILED TO CONSUME " + sku, "" + respconsume, 1);
					    		 Log.d("FAILED TO CONSUME", "" + respconsume);
				    	    	 if (listener != null) listener.onItemBoughtAndFailedConsume(sku);
				    	     }
				          }

				      }      
			       }
			   }
			}
		} catch (Exception e) { 
			// Any exception, including one from an unbound service, is reported under the same
			// analytics category, and the method returns false.
			OwnAnalytics.Instance.sendEvent("FREE ITEM", "FAILED TO CONSUME", e.getMessage() + "", 1);
			e.printStackTrace(); 
		}
		
		return false;
	}
}

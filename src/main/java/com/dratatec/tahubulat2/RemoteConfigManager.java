/*
 * Lazily created singleton around FirebaseRemoteConfig. The constructor registers default values,
 * starts an asynchronous fetch with a three-hour cache, and activates the fetched values when the
 * fetch succeeds. When the fetch completes, whether it succeeded or failed, it copies the host_oc
 * value into the connection SDK's host. The getters read the active values, which are the defaults
 * until a fetch has been activated.
 */
package com.dratatec.tahubulat2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    private static RemoteConfigManager Instance;
    private FirebaseRemoteConfig remoteConfig;
    private RemoteConfigManager(){
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setDeveloperModeEnabled(false);

        remoteConfig.setConfigSettings(builder.build());
        // Defaults are stored as strings; getBoolean and getLong parse them, so
        // getLong("timer_bank") gives 2 before any fetch.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("timer_bank", "2");
        hashMap.put("hadiah_peridot","false");
        hashMap.put("cek_iap", "true");
        hashMap.put("versi", "1.1.0");
        hashMap.put("versi_paksa", "1.1.0");
        hashMap.put("summer_sale","false");
        hashMap.put("host_oc","http://203.0.113.10/Forum/OCSDK2/");
        hashMap.put("versi_paksa", "1.1.0");
        hashMap.put("event_peridot_tanaman","false");
        hashMap.put("hadiah_tanaman","6,12,18,27,36,45");
        remoteConfig.setDefaults(hashMap);
        long cacheExpiration = 10800; // 3 hours in seconds.

        // The fetch is asynchronous, so the constructor returns before any remote value arrives.
        Task<Void> task = remoteConfig.fetch(cacheExpiration);

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                remoteConfig.activateFetched();
            }
        });

        // A completion listener runs on both success and failure, so the host is always set, from
        // either the fetched value or the default.
        task.addOnCompleteListener(new OnCompleteListener<Void>(){
            @Override
            public void onComplete(Task<Void> task) {
                // The OwnConnect SDK's server is the one remote config names.
                com.dratatec.ownconnectsdk.Connect.host = remoteConfig.getString("host_oc");
            }
        });
    }

    /**
     * The first call creates the instance and starts the fetch.
     */
    public static RemoteConfigManager getInstance(){
        if(Instance == null){
            Instance = new RemoteConfigManager();
        }
        return Instance;
    }

    public boolean getBoolean(String key){
        return remoteConfig.getBoolean(key);
    }

    public long getLong(String key){
        return remoteConfig.getLong(key);
    }

    public String getString(String key){
        return remoteConfig.getString(key);
    }
}

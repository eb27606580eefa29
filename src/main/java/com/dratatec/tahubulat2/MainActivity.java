/*
 * Android entry activity that creates the game and passes platform events on to it. onCreate sets
 * the VM policy, initialises the SDK, sizes the game to the screen and publishes itself in a
 * static field. The game starts only in onFinishInitialize, after analytics is set up. Activity
 * results are sorted by request code: 9009 loads a chosen cloud snapshot, 9001 finishes sign-in,
 * and any other code goes to the in-app purchase manager. Permission results for sharing either
 * resume the share or show one of two pop-ups.
 */
package com.dratatec.tahubulat2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.googlesdk.OwnAnalytics;
import com.dratatec.ownconnectsdk.SDKMethods;

public class MainActivity extends OwnActivity
{
	private MainGame mainGame;
    /**
     * Set in onCreate, so it is null until the first activity has been created.
     */
    public static MainActivity mainActivity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9009)
        {
            // A result without snapshot metadata, for example when the picker is cancelled, is
            // ignored.
            if (intent != null && intent.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA"))
            {
                // Load a snapshot.
                SnapshotMetadata snapshotMetadata =
                        intent.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                String currentSaveName = snapshotMetadata.getUniqueName();
                // The snapshot's unique name picks the cloud save to load, and the result is
                // handed to the game to decide whether it may be applied.
                mainGame.bolehLoadCloud( GPLayService.getInstance().loadCloudSave(currentSaveName));

            }
        }
        else if (requestCode == 9001)
        {
            // Only a successful sign-in result retries the connection; any other result code shows
            // the sign-in failure message.
            if (resultCode == RESULT_OK) {
                GPLayService.getInstance().tryConnect();
            }
            else
                {
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.sign_in_failed);
            }
        }
        else
            {
            IAPManager.getInstance().onResultIAP(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        mainGame.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Installs a VM policy built with no checks enabled, replacing the process policy before
        // the base activity is created.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        super.onCreate(savedInstanceState);
        SDKMethods.Initialize(this);
        // The game's logical width is fixed at 768 and the height follows the screen's aspect
        // ratio; a 1080 by 1920 screen gives 768*1920/1080 = 1365 after integer division.
        mainGame = new MainGame(this, 768, 768*getHeightScreen()/getWidthScreen());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainActivity = this;

        RemoteConfigManager.getInstance();
    }

    @Override
    public void onFinishInitialize()
    {
        OwnAnalytics.initializeInstance("UA-00000000-0", this);
        mainGame.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2100 is the storage permission request used by sharing. Only the first grant result is
        // read; an interrupted request brings none and is ignored.
        if (requestCode == 2100 && grantResults.length > 0)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission granted.

                OwnAnalytics.Instance.sendEvent("Share","Permission","Sukses", 1);
                GameUtil.getInstance().resumeShare();
            }
            else
            {
                // User refused to grant permission.

                OwnAnalytics.Instance.sendEvent("Share","Permission","Gagal", 1);
                // Android returns false here once the user has chosen not to be asked again, so
                // the game points them to the settings screen instead of explaining the refusal.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    mainGame.showPopUpPermissionGagal();
                }
                else
                {
                    mainGame.showPopUpSettings();
                }
            }
        }
    }
}

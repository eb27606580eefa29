/*
 * Keeps the game's shared player state in one instance that Initialize creates and getInstance
 * returns: upgrade levels, coin, gems and exp counters, the lists of buildings and cars, a pool of
 * reusable buyers and the decoration stock. loadData or loadDataFromCloud fill this state from a
 * JSON string, through loadNewData or loadOldData depending on which version key is present.
 * saveData writes the state back locally and, once the tutorial is done, to cloud save.
 * calculateTPM and calculateHargaTahu turn the levels into a per-minute count and a unit price,
 * which getRevenueFor multiplies into coin. Scroll physics, road path searches and screenshot
 * sharing share the same instance.
 */
package com.dratatec.tahubulat2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnSaveData;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.googlesdk.OwnAnalytics;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.ui.OwnDisplayInteger;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.isometris.TBITile;
import com.dratatec.isometris.TBIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.LinkedList;

import org.json.JSONObject;

public class GameUtil
{
    /**
     * The one shared instance. It stays null until Initialize runs, so any getInstance call made
     * before that returns null.
     */
    private static GameUtil Instance;

    /**
     * Written into every save by saveData. showNewUpdatesPopUp compares it with latestVersion as a
     * plain string comparison, not a numeric one.
     */
    private String                      versi                   = "2.8.0";
    /**
     * Cursor into userBought for getBeliTahuBocah. It is advanced before each read, so the first
     * call reads slot 1 and slot 0 is read on every tenth call.
     */
    private int                         count                   = 0;
    /**
     * Ten per-buyer purchase amounts. updateArrayBuyer fills them so that their average equals
     * getMean, and it refills them whenever the speaker level changes.
     */
    private int                         userBought[]            = new int[10];
    /**
     * Only getApikey reads this value. No other code in this class uses it.
     */
    private String                      apikey                  = "YOUR_API_KEY";
    /**
     * Vertical fling state for getYScroll. deceleration is the acceleration applied against vSlide
     * while a fling runs, and dTempuh is the movement of the last drag frame, which sets vSlide on
     * release.
     */
    private int                         deceleration, dTempuh;
    /**
     * Horizontal counterparts of the fields above, used only by getXScroll.
     */
    private int                         decelerationX, dTempuhX;
    private float                       vSlide, vSlideX;
    private boolean                     isPositive,             isPositiveX;
    /**
     * True while a resting scroll that went past a limit is being moved back inward at 100 per
     * second. getYScroll clears it once outMovement reaches 10.
     */
    private boolean                     outOfBound              = false, outOfBoundX;
    /**
     * Offset of the drag or fling in progress. It is added into the committed totals only when a
     * release happens or a fling stops, so the returned position is always the total plus this
     * offset.
     */
    private int                         yPergeseranSementara, xPergeseranSementara;
    /**
     * currentslide and currentSlideX hold OwnGameController.DTIME from the last hold frame and
     * divide the release movement to get a speed. outMovement and outMovementX accumulate the
     * bounce-back distance. The delay fields are only reset here.
     */
    private float                       delayslide, currentslide, outMovement = 0, delayslideX, currentSlideX, outMovementX;
    /**
     * Committed vertical scroll offset. resetScroll zeroes it, and setyPergeseranTotal sets it
     * directly.
     */
    private int                         yPergeseranTotal        = 0;
    private int                         xPergeseranTotal        = 0;
    /**
     * Set to 20 at the start of each scroll call. A release whose last-frame movement is under 20
     * gives no fling. getYScroll also uses it as a dead zone on the drag delta.
     */
    private int                         treshold;
    /**
     * activity, image and notes carry a share request from shareScreenShot to resumeShare, which
     * may run later, after a permission prompt. resumeShare sets all three back to null, and
     * doRequest also needs activity to be set.
     */
    private OwnActivity                 activity;
    private Bitmap                      image;
    private String                      notes;
    /**
     * Only getXScroll uses this. It is true between a hold and its release, so a release outside
     * the scroll area flings only a drag that started inside it.
     */
    private boolean                     changeHold;
    /**
     * Drag offset from the previous hold frame. On release, the current offset minus this value is
     * the movement of the last frame.
     */
    private int                         prevDeltaY, prevDeltaX;

    /**
     * Both fonts are loaded when the instance is built, so GraphicUtilities must be usable before
     * Initialize is called.
     */
    public Typeface                     textFont                = GraphicUtilities.getInstance().loadTypeface("font/ComicNeue-Bold.ttf");
    public Typeface                     titleFont               = GraphicUtilities.getInstance().loadTypeface("font/ADLIB.TTF");

    /**
     * Placed buildings, in load and placement order. getLevelBangunan, getParkTile and saveData
     * walk this list in order, and the first two take the first building with a matching id.
     */
    private LinkedList<GameBangunan>    listBangunan            = new LinkedList<GameBangunan>();
    /**
     * Buyers handed back by returnPembeli. getNewPembeli takes from the front before it creates
     * new ones.
     */
    private LinkedList<GamePembeli>     poolPembeli             = new LinkedList<GamePembeli>();
    /**
     * Cars in save order. On load, a car whose tile is not a road is moved to the parking slot
     * that matches its position in this list.
     */
    private LinkedList<GameMobil>       mobils                  = new LinkedList<GameMobil>();

    /**
     * Only loadOldData uses this object, for reading older save data.
     */
    private JSONObject                  oldStringSave;
    /**
     * Two local save files. The one in oldSaveData is read only when newSaveData loads an empty
     * string, and saveData writes only to newSaveData. Both need MainActivity.mainActivity to
     * exist when Initialize runs.
     */
    private OwnSaveData                 oldSaveData             = new OwnSaveData(MainActivity.mainActivity, "tabuldua.own", "12401ujkfmsd");
    private OwnSaveData                 newSaveData             = new OwnSaveData(MainActivity.mainActivity, "buehehe.own", "ansfm3mdlsa");
    /**
     * saveData puts values into this same object. loadNewData replaces it with the parsed save, so
     * any keys in a loaded save that saveData does not write stay in later saves.
     */
    private JSONObject                  newStringSave           = new JSONObject();

    /**
     * Version read from the last loaded save. It is "1.0.0" when that key is missing and versi
     * when no save exists at all.
     */
    private String                      latestVersion           = "";
    private boolean                     haveLogin;
    /**
     * Upgrade levels all start at 0. Each one is saved and loaded under its own key. The first
     * group and the later chili and mayo levels feed calculateHargaTahu, and the promotion levels
     * feed the buyer counts.
     */
    private int                         levelTahu,              levelTelur, levelMinyak, levelTepung, levelGaramMerica, levelKeju,
            levelSausBBQ;
    private int                         levelCengek,            levelSambalIjo, levelSambalOncom, levelMayo, levelBrosur, levelPoster,
            levelSocmed;
    private int                         levelTabloid,           levelMajalahWaktu, levelFestival, levelTVArtist, levelLampuSorot,
            levelTeknologi, levelBrankas;
    private int                         levelLokomotif,         levelGerbong, levelSpeaker, jumlahGerbong;
    /**
     * An empty string means no name is set, which is the case cekAdaNamaKota reports as true.
     */
    private String                      namaKota                = "";
    /**
     * Default to 8 and 5 when a loaded save lacks these keys.
     */
    private int                         sfxVolume, bgmVolume;
    /**
     * coin is the spendable balance. totalUang grows with every addAmountToCoin and tryPay never
     * lowers it, so it drives the money achievements and the leaderboard score.
     */
    private OwnDisplayInteger           coin                    = new OwnDisplayInteger("0");
    private OwnDisplayInteger           totalUang               = new OwnDisplayInteger("0");
    /**
     * hargaTahu and tahuPerMenit are caches. getHargaTahu, getTahuPerMenit and getRevenueFor
     * recompute them before use.
     */
    private OwnDisplayInteger           hargaTahu               = new OwnDisplayInteger("1");
    private OwnDisplayInteger           tahuPerMenit            = new OwnDisplayInteger("20");
    private OwnDisplayInteger           gems                    = new OwnDisplayInteger("0");
    /**
     * While this is above 0, calculateTPM doubles the per-minute count. setTakoTimeLeft caps it at
     * 7200, and changeTakoTimeLeft adds to it without that cap.
     */
    private long                        takoTimeLeft;
    private OwnDisplayInteger           exp                     = new OwnDisplayInteger("0");
    private OwnUIStaticImage            barExp;

    /**
     * HUD labels set from outside. They stay null until their setters run. Most updates check for
     * null, but addGems, tryPay and tryPayGems write to lGems or lUang directly.
     */
    private OwnLabel                    lUang, lHarga, lTPD, lKota, lGems;

    /**
     * One slot per decoration id, indexed as id minus 100, so the valid ids are 100 to 140.
     */
    private int[]                       stockInventoryDekorasi  = new int[41];

    /**
     * jumlahGerbong starts at 1, and updateArrayBuyer runs with levelSpeaker still 0, so all ten
     * buyer slots start at 1.
     */
    private GameUtil()
    {
        jumlahGerbong = 1;
        updateArrayBuyer();
    }

    /**
     * Replaces any existing instance, which resets every level, counter and list to its starting
     * value.
     */
    public static void Initialize()
    {
        Instance = new GameUtil();
    }

    public static GameUtil getInstance()
    {
        return Instance;
    }

    /**
     * Average purchase per buyer: 1 plus a tenth of the speaker level, so level 5 gives 1.5.
     */
    private float getMean()
    {
        return levelSpeaker * 1f / 10f + 1;
    }

    /**
     * Buyer count per minute for promotion type jenis (0 to 7), used by getTotalPembelian. A type
     * counts only when the level of the first building with id 4 is at least jenis. That level is
     * -1 when no such building exists, which gives 0 for every type.
     */
    private int getNPembeli(int jenis)
    {
        int level = getLevelBangunan(4);
        // Spawn factor from the locomotive level. Level 0 gives 60 / 10 = 6, and level 10 gives 60
        // / 9 ≈ 6.67.
        float spawnRate = 60f / (10f - getLevelLokomotif() * 1f / 10);
        if (level < jenis) return 0;
        int nPembeli = 0;
        if (jenis == 0)
        {
            //brosur
            if (level != -1)
            {
                nPembeli = 1;
                if (getLevelBrosur() >= 4)
                {
                    nPembeli++;
                }
                if (getLevelBrosur() >= 7)
                {
                    nPembeli++;
                }
                // Compound assignment casts the float product back to int, which drops the
                // fraction. Brosur level 4 gives 2 buyers; with locomotive level 5 the factor is
                // about 6.32, and with one wagon 2 × 6.32 = 12.63 becomes 12.
                nPembeli *= spawnRate * getJumlahGerbong();
            }
        }
        else if (jenis == 1)
        {
            //poster
            if (getLevelPoster() >= 2 && getLevelPoster() < 7)
            {
                // From here on, each branch casts spawnRate × jumlahGerbong to int before
                // dividing, and integer division drops remainders. Poster levels below 2 halve the
                // count, 2 to 6 keep it and 7 and up double it. With a factor of 6 these give 3, 6
                // and 12.
                nPembeli = (int) (spawnRate * getJumlahGerbong());
            }
            else if (getLevelPoster() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) * 2;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 2;
            }
        }
        else if (jenis == 2)
        {
            //socmed
            if (getLevelSocmed() >= 3 && getLevelSocmed() < 7)
            {
                // Social media and the later types switch at levels 3 and 7. With a factor of 6
                // and one wagon, the divisors 3, 2 and 1 here give 2, 3 and 6, and a divisor of 7
                // or 8 in later types gives 0.
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 2;
            }
            else if (getLevelSocmed() >= 7)
            {
                nPembeli = (int) (spawnRate * getJumlahGerbong());
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 3;
            }
        }
        else if (jenis == 3)
        {
            //tabloid
            if (getLevelTabloid() >= 3 && getLevelTabloid() < 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 3;
            }
            else if (getLevelTabloid() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 2;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 4;
            }
        }
        else if (jenis == 4)
        {
            //MG
            if (getLevelMajalahWaktu() >= 3 && getLevelMajalahWaktu() < 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 4;
            }
            else if (getLevelMajalahWaktu() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 3;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 5;
            }
        }
        else if (jenis == 5)
        {
            //Festival
            if (getLevelFestival() >= 3 && getLevelFestival() < 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 5;
            }
            else if (getLevelFestival() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 4;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 6;
            }
        }
        else if (jenis == 6)
        {
            //TV
            if (getLevelTVArtist() >= 3 && getLevelTVArtist() < 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 6;
            }
            else if (getLevelTVArtist() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 5;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 7;
            }
        }
        else if (jenis == 7)
        {
            //lampu sorot
            if (getLevelLampuSorot() >= 3 && getLevelLampuSorot() < 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 7;
            }
            else if (getLevelLampuSorot() >= 7)
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 6;
            }
            else
            {
                nPembeli = ((int) (spawnRate * getJumlahGerbong())) / 8;
            }
        }
        return nPembeli;
    }

    /**
     * Total purchases per minute for one promotion type: buyers from getNPembeli times the amount
     * each buyer takes from getBeliTahuPromo. Brosur level 4 with a factor of 6 gives 12 × 5 = 60.
     * Any jenis outside 0 to 7 gives 0.
     */
    private int getTotalPembelian(int jenis)
    {
        int totalPembelian = 0;
        if (jenis == 0)
        {
            totalPembelian = getNPembeli(0) * getBeliTahuPromo(0);
        }
        else if (jenis == 1)
        {
            totalPembelian = getNPembeli(1) * getBeliTahuPromo(1);
        }
        else if (jenis == 2)
        {
            totalPembelian = getNPembeli(2) * getBeliTahuPromo(2);
        }
        else if (jenis == 3)
        {
            totalPembelian = getNPembeli(3) * getBeliTahuPromo(3);
        }
        else if (jenis == 4)
        {
            totalPembelian = getNPembeli(4) * getBeliTahuPromo(4);
        }
        else if (jenis == 5)
        {
            totalPembelian = getNPembeli(5) * getBeliTahuPromo(5);
        }
        else if (jenis == 6)
        {
            totalPembelian = getNPembeli(6) * getBeliTahuPromo(6);
        }
        else if (jenis == 7)
        {
            totalPembelian = getNPembeli(7) * getBeliTahuPromo(7);
        }
        return totalPembelian;
    }

    /**
     * Applies a save in the current format. Each key is applied only when it is present, so
     * missing keys keep the values already set. The whole body sits in one try, so the first
     * failing parse stops the rest of the load and keeps whatever was applied before it. isCloud
     * is only passed on to TimeUtil.
     */
    private void loadNewData(String data, boolean isCloud)
    {
        try
        {
            newStringSave = new JSONObject(data);
            if (newStringSave.has("v4mellc"))
            {
                latestVersion = newStringSave.getString("v4mellc");
            }
            else
            {
                latestVersion = "1.0.0";
            }
            // When the save lacks the two clock keys, the current elapsed-realtime and wall-clock
            // values are used as the last login times.
            long lastTimeIdle = SystemClock.elapsedRealtime();
            long lastTime = System.currentTimeMillis();
            if (newStringSave.has("eplfnakse"))
            {
                lastTimeIdle = newStringSave.getLong("eplfnakse");
            }
            if (newStringSave.has("mv3mislcs"))
            {
                lastTime = newStringSave.getLong("mv3mislcs");
            }
            // Runs before every getTimeIdle call below, which subtract the idle time from the
            // saved countdowns.
            TimeUtil.getInstance().setLastLogin(lastTime, lastTimeIdle, isCloud);

            if (newStringSave.has("u49nkub"))
            {
                setCoin(newStringSave.getString("u49nkub"));
            }
            if (newStringSave.has("t93jifwem"))
            {
                setTotalUang(newStringSave.getString("t93jifwem"));
            }
            if (newStringSave.has("sspmleme"))
            {
                // setLevelSpeaker also rebuilds userBought, so the buyer amounts match the loaded
                // level.
                setLevelSpeaker(newStringSave.getInt("sspmleme"));
            }
            if (newStringSave.has("ti4ni3ff3l"))
            {
                setLevelTahu(newStringSave.getInt("ti4ni3ff3l"));
            }
            if (newStringSave.has("ektmemte"))
            {
                setLevelTelur(newStringSave.getInt("ektmemte"));
            }
            if (newStringSave.has("fjiempds"))
            {
                setLevelMinyak(newStringSave.getInt("fjiempds"));
            }
            if (newStringSave.has("kjen3kcd"))
            {
                setLevelTepung(newStringSave.getInt("kjen3kcd"));
            }
            if (newStringSave.has("3lmf3alsm"))
            {
                setLevelGaramMerica(newStringSave.getInt("3lmf3alsm"));
            }
            if (newStringSave.has("mfmelmlgr"))
            {
                setLevelKeju(newStringSave.getInt("mfmelmlgr"));
            }
            if (newStringSave.has("xfk3m2aas"))
            {
                setLevelSausBBQ(newStringSave.getInt("xfk3m2aas"));
            }
            if (newStringSave.has("kaakmp32pdsds"))
            {
                setLevelCengek(newStringSave.getInt("kaakmp32pdsds"));
            }
            if (newStringSave.has("ivmwkd32dwdsa"))
            {
                setLevelSambalIjo(newStringSave.getInt("ivmwkd32dwdsa"));
            }
            if (newStringSave.has("samomvelacg"))
            {
                setLevelSambalOncom(newStringSave.getInt("samomvelacg"));
            }
            if (newStringSave.has("nfmewmvwvdgs"))
            {
                setLevelMayo(newStringSave.getInt("nfmewmvwvdgs"));
            }
            if (newStringSave.has("menbiwv3m"))
            {
                setLevelBrosur(newStringSave.getInt("menbiwv3m"));
            }
            if (newStringSave.has("me2mf3fms"))
            {
                setLevelPoster(newStringSave.getInt("me2mf3fms"));
            }
            if (newStringSave.has("smcleaceesa"))
            {
                setLevelSocmed(newStringSave.getInt("smcleaceesa"));
            }
            if (newStringSave.has("tnfkamoafls"))
            {
                setLevelTabloid(newStringSave.getInt("tnfkamoafls"));
            }
            if (newStringSave.has("mataimeafkd"))
            {
                setLevelMajalahWaktu(newStringSave.getInt("mataimeafkd"));
            }
            if (newStringSave.has("fekcmsasc"))
            {
                setLevelFestival(newStringSave.getInt("fekcmsasc"));
            }
            if (newStringSave.has("tievemlasg"))
            {
                setLevelTVArtist(newStringSave.getInt("tievemlasg"));
            }
            if (newStringSave.has("losafemgoe"))
            {
                setLevelLampuSorot(newStringSave.getInt("losafemgoe"));
            }
            if (newStringSave.has("brksmdwa"))
            {
                setLevelTeknologi(newStringSave.getInt("brksmdwa"));
            }
            if (newStringSave.has("zmkmdwls"))
            {
                setLevelBrankas(newStringSave.getInt("zmkmdwls"));
            }
            if (newStringSave.has("genkemls"))
            {
                setJumlahGerbong(newStringSave.getInt("genkemls"));
            }
            if (newStringSave.has("lockecasdd"))
            {
                setLevelLokomotif(newStringSave.getInt("lockecasdd"));
            }
            if (newStringSave.has("lecgemsmfe"))
            {
                setLevelGerbong(newStringSave.getInt("lecgemsmfe"));
            }
            if (newStringSave.has("1mkfmwmpxa"))
            {
                setGems(newStringSave.getString("1mkfmwmpxa"));
            }
            if (newStringSave.has("tmekmfkes"))
            {
                // The saved remaining time minus the idle time. A long absence can make it zero or
                // negative, which calculateTPM treats as off. setTakoTimeLeft then caps the result
                // at 7200.
                setTakoTimeLeft(newStringSave.getLong("tmekmfkes") - TimeUtil.getInstance().getTimeIdle());
            }
            if (newStringSave.has("ecomslcs"))
            {
                setExp(newStringSave.getString("ecomslcs"));
            }
            if (newStringSave.has("skvmemksvm"))
            {
                setSfxVolume(newStringSave.getInt("skvmemksvm"));
            }
            else
            {
                setSfxVolume(8);
            }
            if (newStringSave.has("bmvdmekss"))
            {
                setBgmVolume(newStringSave.getInt("bmvdmekss"));
            }
            else
            {
                setBgmVolume(5);
            }
            if (newStringSave.has("nkafmkmdas"))
            {
                this.setNamaKota(newStringSave.getString("nkafmkmdas"));
            }
            if (newStringSave.has("ocwimcaslefe"))
            {
                haveLogin = newStringSave.getBoolean("ocwimcaslefe");
            }
            if (newStringSave.has("kvmkdaslcmle"))
            {
                // Decoration stock is stored as a comma-separated list in slot order.
                // setStockInventoryDekorasi ignores entries past slot 40. A non-numeric entry
                // throws and ends the whole load.
                String s = newStringSave.getString("kvmkdaslcmle");

                String split[] = s.split(",");
                for (int i = 0; i < split.length; i++)
                {
                    setStockInventoryDekorasi(Integer.parseInt(split[i]), i);
                }
            }
            if (newStringSave.has("hu7baru"))
            {
                // Buildings are saved as records separated by '#' with comma-separated fields: id,
                // level, x, y, state, rotation and time left, plus three watering-date fields and
                // a watering count for ids of 1000 and above. Any failure inside this try stops
                // building loading without logging anything, and the cars are still loaded after
                // it.
                String bangunandata = newStringSave.getString("hu7baru");
                try
                {
                    String[] datas;
                    if (bangunandata.contains("#"))
                    {
                        datas = bangunandata.split("#");
                    }
                    else
                    {
                        datas = new String[1];
                        datas[0] = bangunandata;
                    }
                    for (int i = 0; i < datas.length; i++)
                    {
                        Log.d("TabulUtil", "building data : " + datas[i]);
                        String record = datas[i];

                        String[] split = record.split(",");
                        // An empty save string still splits into one empty record, and this check
                        // skips it, so a save with no buildings creates none.
                        if (!split[0].isEmpty())
                        {
                            int id = Integer.parseInt(split[0]);
                            // saveData stores getLevel(), and one less than that value is passed
                            // to the constructors below.
                            int level = Integer.parseInt(split[1]) - 1;
                            int idxx = Integer.parseInt(split[2]);
                            int idxy = Integer.parseInt(split[3]);
                            // Out-of-range coordinates are clamped onto the map: x against the row
                            // width and y against the row count. For example, x = -3 becomes 0.
                            if (idxx < 0)
                            {
                                idxx = 0;
                            }
                            else if (idxx >= getMap()[0].length)
                            {
                                idxx = getMap()[0].length - 1;
                            }
                            if (idxy < 0)
                            {
                                idxy = 0;
                            }
                            else if (idxy >= getMap().length)
                            {
                                idxy = getMap().length - 1;
                            }
                            short state = (short) Integer.parseInt(split[4]);
                            int rotation = Integer.parseInt(split[5]);
                            int timeleft = Integer.parseInt(split[6]);
                            GameBangunan bangunan;
                            // Id 3 builds GameParkiran and id 5 builds GameStasiun, and neither is
                            // given the rotation. Ids of 1000 and above build GameTanaman, and all
                            // other ids build GameBangunan.
                            if (id == 3)
                            {
                                bangunan = new GameParkiran(level, state);
                            }
                            else if (id == 5)
                            {
                                bangunan = new GameStasiun(level, state);
                            }
                            else if (id >= 1000)
                            {
                                bangunan = new GameTanaman(id, level, state, rotation);
                            }
                            else
                            {
                                bangunan = new GameBangunan(id, level, state, rotation);
                            }
                            bangunan.setIdxX(idxx);
                            bangunan.setIdxY(idxy);

                            // states 1 and 4 are still counting down
                            if (state == 1 || state == 4)
                            {
                                timeleft -= TimeUtil.getInstance().getTimeIdle();
                            }
                            bangunan.setTimeBuildLeft(timeleft);
                            listBangunan.add(bangunan);
                            // Runs after the building has its tile indices, because it is called
                            // once x and y are set.
                            bangunan.setBuildingHere();

                            if (id >= 1000)
                            {
                                // A record with all 11 fields restores the watering count and last
                                // watering date. A shorter plant record starts at 0 waterings with
                                // today's date from TimeUtil.
                                if (split.length == 11)
                                {
                                    ((GameTanaman) bangunan).setJumlahSiramYangSudahDilakukan(Integer.parseInt(split[10]));
                                    ((GameTanaman) bangunan).setTanggalTerakhirDisiram(Integer.parseInt(split[7]), Integer.parseInt(split[8]), Integer.parseInt(split[9]));
                                }
                                else
                                {
                                    ((GameTanaman) bangunan).setJumlahSiramYangSudahDilakukan(0);
                                    ((GameTanaman) bangunan).setTanggalTerakhirDisiram(TimeUtil.getInstance().getDate(), TimeUtil.getInstance().getMonth(), TimeUtil.getInstance().getYear());
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            // Cars are saved as records separated by '#'. saveData writes each one as level, x
            // index and y index.
            if (newStringSave.has("b4jay51"))
            {
                String mobildata = null;

                mobildata = newStringSave.getString("b4jay51");

                String[] datas = null;
                if (mobildata.contains("#"))
                {
                    datas = mobildata.split("#");
                }
                else
                {
                    datas = new String[1];
                    datas[0] = mobildata;
                }
                for (int i = 0; i < datas.length; i++)
                {
                    Log.d("TabulUtil", "mobil data " + i + " " + datas[i]);
                    String record = datas[i];
                    String[] split = record.split(",");

                    // Every loaded car is built with 1 as its first argument and the saved level
                    // as its second.
                    GameMobil mobil = new GameMobil((byte) 1, Integer.parseInt(split[0]));
                    // The map is indexed row first, so field 2 (y) selects the row and field 1 (x)
                    // the column.
                    mobil.setTile(getMap()[Integer.parseInt(split[2])][Integer.parseInt(split[1])]);
                    // A car whose saved tile is not a road is placed two rows above parking slot
                    // i. getParkTile needs a building with id 3, which is why the buildings are
                    // loaded first.
                    if (!((GameTile) mobil.getParentTile()).isJalan())
                    {
                        GameTile tile = getParkTile(i);
                        mobil.setTile(getMap()[tile.getIdxY() - 2][tile.getIdxX()]);
                    }
                    mobils.add(mobil);

                }
            }
        }
        catch (Exception e)
        {
            // Prints the failure. Values applied before it stay set, and nothing is rolled back.
            e.printStackTrace();
        }
    }

    /**
     * Applies a save in the older format. The time, level, volume and login keys are the same ones
     * loadNewData reads. This format reads no lampu sorot level and no city name, and its building
     * and car records use a different field layout.
     */
    private void loadOldData(String data, boolean isCloud)
    {
        try
        {
            oldStringSave = new JSONObject(data);
            if (oldStringSave.has("v3mellc"))
            {
                latestVersion = oldStringSave.getString("v3mellc");
            }
            else
            {
                latestVersion = "1.0.0";
            }
            long lastTimeIdle = SystemClock.elapsedRealtime();
            long lastTime = System.currentTimeMillis();
            if (oldStringSave.has("eplfnakse"))
            {
                lastTimeIdle = oldStringSave.getLong("eplfnakse");
            }
            if (oldStringSave.has("mv3mislcs"))
            {
                lastTime = oldStringSave.getLong("mv3mislcs");
            }
            TimeUtil.getInstance().setLastLogin(lastTime, lastTimeIdle, isCloud);

            // Here the decoration stock is read before the coins, unlike in loadNewData. A bad
            // entry still ends the whole load.
            if (oldStringSave.has("kvmkdaslcmle"))
            {
                String s = oldStringSave.getString("kvmkdaslcmle");

                String split[] = s.split(",");
                for (int i = 0; i < split.length; i++)
                {
                    setStockInventoryDekorasi(Integer.parseInt(split[i]), i);
                }
            }

            if (oldStringSave.has("u49nkub"))
            {
                setCoin(oldStringSave.getString("u49nkub"));
            }
            if (oldStringSave.has("t93jifwem"))
            {
                setTotalUang(oldStringSave.getString("t93jifwem"));
            }
            if (oldStringSave.has("sspmleme"))
            {
                setLevelSpeaker(oldStringSave.getInt("sspmleme"));
            }
            if (oldStringSave.has("ti4ni3ff3l"))
            {
                setLevelTahu(oldStringSave.getInt("ti4ni3ff3l"));
            }
            if (oldStringSave.has("ektmemte"))
            {
                setLevelTelur(oldStringSave.getInt("ektmemte"));
            }
            if (oldStringSave.has("fjiempds"))
            {
                setLevelMinyak(oldStringSave.getInt("fjiempds"));
            }
            if (oldStringSave.has("kjen3kcd"))
            {
                setLevelTepung(oldStringSave.getInt("kjen3kcd"));
            }
            if (oldStringSave.has("3lmf3alsm"))
            {
                setLevelGaramMerica(oldStringSave.getInt("3lmf3alsm"));
            }
            if (oldStringSave.has("mfmelmlgr"))
            {
                setLevelKeju(oldStringSave.getInt("mfmelmlgr"));
            }
            if (oldStringSave.has("xfk3m2aas"))
            {
                setLevelSausBBQ(oldStringSave.getInt("xfk3m2aas"));
            }
            if (oldStringSave.has("kaakmp32pdsds"))
            {
                setLevelCengek(oldStringSave.getInt("kaakmp32pdsds"));
            }
            if (oldStringSave.has("ivmwkd32dwdsa"))
            {
                setLevelSambalIjo(oldStringSave.getInt("ivmwkd32dwdsa"));
            }
            if (oldStringSave.has("samomvelacg"))
            {
                setLevelSambalOncom(oldStringSave.getInt("samomvelacg"));
            }
            if (oldStringSave.has("nfmewmvwvdgs"))
            {
                setLevelMayo(oldStringSave.getInt("nfmewmvwvdgs"));
            }
            if (oldStringSave.has("menbiwv3m"))
            {
                setLevelBrosur(oldStringSave.getInt("menbiwv3m"));
            }
            if (oldStringSave.has("me2mf3fms"))
            {
                setLevelPoster(oldStringSave.getInt("me2mf3fms"));
            }
            if (oldStringSave.has("smcleaceesa"))
            {
                setLevelSocmed(oldStringSave.getInt("smcleaceesa"));
            }
            if (oldStringSave.has("tnfkamoafls"))
            {
                setLevelTabloid(oldStringSave.getInt("tnfkamoafls"));
            }
            if (oldStringSave.has("mataimeafkd"))
            {
                setLevelMajalahWaktu(oldStringSave.getInt("mataimeafkd"));
            }
            if (oldStringSave.has("fekcmsasc"))
            {
                setLevelFestival(oldStringSave.getInt("fekcmsasc"));
            }
            if (oldStringSave.has("tievemlasg"))
            {
                setLevelTVArtist(oldStringSave.getInt("tievemlasg"));
            }
            if (oldStringSave.has("brksmdwa"))
            {
                setLevelTeknologi(oldStringSave.getInt("brksmdwa"));
            }
            if (oldStringSave.has("zmkmdwls"))
            {
                setLevelBrankas(oldStringSave.getInt("zmkmdwls"));
            }
            if (oldStringSave.has("genkemls"))
            {
                setJumlahGerbong(oldStringSave.getInt("genkemls"));
            }
            if (oldStringSave.has("lockecasdd"))
            {
                setLevelLokomotif(oldStringSave.getInt("lockecasdd"));
            }
            if (oldStringSave.has("lecgemsmfe"))
            {
                setLevelGerbong(oldStringSave.getInt("lecgemsmfe"));
            }
            if (oldStringSave.has("1mkfmwmpxa"))
            {
                setGems(oldStringSave.getString("1mkfmwmpxa"));
            }
            if (oldStringSave.has("tmekmfkes"))
            {
                setTakoTimeLeft(oldStringSave.getLong("tmekmfkes") - TimeUtil.getInstance().getTimeIdle());
            }
            if (oldStringSave.has("ecomslcs"))
            {
                setExp(oldStringSave.getString("ecomslcs"));
            }
            if (oldStringSave.has("skvmemksvm"))
            {
                setSfxVolume(oldStringSave.getInt("skvmemksvm"));
            }
            else
            {
                setSfxVolume(8);
            }
            if (oldStringSave.has("bmvdmekss"))
            {
                setBgmVolume(oldStringSave.getInt("bmvdmekss"));
            }
            else
            {
                setBgmVolume(5);
            }
            if (oldStringSave.has("ocwimcaslefe"))
            {
                haveLogin = oldStringSave.getBoolean("ocwimcaslefe");
            }
            if (oldStringSave.has("hu7baru"))
            {
                String bangunandata = null;

                // The old building record is: id, level, x, y, time left, state, and an optional
                // rotation that defaults to 0. Coordinates are not clamped here.
                bangunandata = oldStringSave.getString("hu7baru");
                Log.d("VALUE BANGUNAN", bangunandata);
                try
                {
                    String[] datas = null;
                    if (bangunandata.contains("#"))
                    {
                        datas = bangunandata.split("#");
                    }
                    else
                    {
                        datas = new String[1];
                        datas[0] = bangunandata;
                    }
                    for (int i = 0; i < datas.length; i++)
                    {
                        Log.d("TabulUtil", "building data : " + datas[i]);
                        String record = datas[i];

                        String[] split = record.split(",");

                        if (!split[0].isEmpty())
                        {
                            int id = Integer.parseInt(split[0]);
                            int level = Integer.parseInt(split[1]) - 1;
                            int idxx = Integer.parseInt(split[2]);
                            // Older saves store y one higher than the index used now, so it is
                            // reduced by one.
                            int idxy = Integer.parseInt(split[3]) - 1;
                            int timeleft = Integer.parseInt(split[4]);
                            short state = (short) Integer.parseInt(split[5]);
                            int rotation = 0;
                            if (split.length > 6)
                            {
                                rotation = Integer.parseInt(split[6]);
                            }
                            GameBangunan bangunan;
                            // Plant ids are checked first here. For ids 3 and 5 the result is the
                            // same as in loadNewData because those ranges do not overlap.
                            if (id >= 1000)
                            {
                                bangunan = new GameTanaman(id, level, state, rotation);
                            }
                            else if (id == 3)
                            {
                                bangunan = new GameParkiran(level, state);
                            }
                            else if (id == 5)
                            {
                                bangunan = new GameStasiun(level, state);
                            }
                            else
                            {
                                bangunan = new GameBangunan(id, level, state, rotation);
                            }
                            bangunan.setIdxX(idxx);
                            bangunan.setIdxY(idxy);

                            // states 1 and 4 are still counting down
                            if (state == 1 || state == 4)
                            {
                                timeleft -= TimeUtil.getInstance().getTimeIdle();
                            }
                            bangunan.setTimeBuildLeft(timeleft);

                            listBangunan.add(bangunan);
                            bangunan.setBuildingHere();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (oldStringSave.has("b4jay51"))
            {
                String mobildata = null;

                mobildata = oldStringSave.getString("b4jay51");
                Log.d("VALUE MOBIL", mobildata);
                String[] datas = null;
                if (mobildata.contains("#"))
                {
                    datas = mobildata.split("#");
                }
                else
                {
                    datas = new String[1];
                    datas[0] = mobildata;
                }
                for (int i = 0; i < datas.length; i++)
                {
                    Log.d("TabulUtil", "mobil data " + i + " " + datas[i]);
                    String record = datas[i];
                    String[] split = record.split(",");
                    // Old car records hold x and y first, passed to setX and setY, then the two
                    // constructor arguments. The road check below then reads the parent tile those
                    // positions give.
                    GameMobil mobil = new GameMobil((byte) Integer.parseInt(split[2]), Integer.parseInt(split[3]));
                    mobil.setX(Integer.parseInt(split[0]));
                    mobil.setY(Integer.parseInt(split[1]));
                    if (!((GameTile) mobil.getParentTile()).isJalan())
                    {
                        // Same fallback as in loadNewData: a car off the road goes two rows above
                        // parking slot i.
                        GameTile tile = getParkTile(i);
                        mobil.setTile(getMap()[tile.getIdxY() - 2][tile.getIdxX()]);
                    }
                    mobils.add(mobil);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the ten buyer slots so that their average equals getMean(). Every slot first gets the
     * whole part of the mean. The tenths are then handed out one at a time to random slots, and
     * the same slot can be picked twice. Example: levelSpeaker 3 gives a mean of 1.3. Every slot
     * starts at 1, and three random increments bring the total to 13, an average of 1.3. It runs
     * again whenever the speaker level changes.
     */
    private void updateArrayBuyer()
    {
        float mean = getMean();
        int meanFloor = (int) Math.floor(mean);
        // mean × 10, for example 13 for a mean of 1.3.
        float meanTenths = mean * 10;

        for (int i = 0; i < 10; i++)
        {
            userBought[i] = meanFloor;
        }

        // From here on, meanTenths counts only the tenths left over: 13 - 10 = 3 for a mean of 1.3.
        meanTenths -= 10 * meanFloor;

        // spread the fractional part of the mean over random slots
        while (meanTenths > 0)
        {
            int pos = OwnUtilities.getInstance().getRandom(0, 9);
            userBought[pos] += 1;
            meanTenths -= 1;
        }
    }

    /**
     * True when any car has exactly this level. It scans the whole list.
     */
    public boolean adaMobilLevel(int level)
    {
        for (GameMobil mobil : mobils)
        {
            if (mobil.getLevel() == level)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds to both the balance and the all-time total. While lUang is null the label, achievements
     * and leaderboard are all skipped. Every call with a set label re-submits the score.
     */
    public void addAmountToCoin(String amount)
    {
        this.coin = this.coin.add(amount);
        this.totalUang = this.totalUang.add(amount);
        if (lUang != null)
        {
            lUang.changeText(this.coin.printNumber(4));
            // The all-time total is checked against 10^7, 10^10 and 10^13, and each threshold
            // reached unlocks its achievement again on every call.
            if (new BigInteger(this.totalUang.toString()).compareTo(new BigInteger("10000000")) >= 0)
            {
                GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQBA");
            }
            if (new BigInteger(this.totalUang.toString()).compareTo(new BigInteger("10000000000")) >= 0)
            {
                GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQBQ");
            }
            if (new BigInteger(this.totalUang.toString()).compareTo(new BigInteger("10000000000000")) >= 0)
            {
                GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQBg");
            }

            // The score is the all-time total in millions, rounded down: 25,400,000 gives 25.
            GPLayService.getInstance().submitScoreToLeaderboard(new BigInteger(this.totalUang.toString()).divide(BigInteger.valueOf(1000000)).longValue());
        }
    }

    /**
     * Adds exp and redraws the city level label and exp bar. Integer.parseInt needs the total to
     * fit in an int.
     */
    public void addExp(String amount)
    {
        this.exp = this.exp.add(amount);
        int jumlahExp = Integer.parseInt(getExp().toString());

        int batasExp[] = { 100, 1000, 10000, 100000 };

        // level counts the thresholds the total strictly exceeds. 1500 exceeds 100 and 1000, so
        // level is 2 and the label shows 3. Exactly 1000 gives level 1.
        int level = 0;
        while (level < batasExp.length && jumlahExp > batasExp[level])
        {
            level++;
        }

        if (level > 0)
        {
            // The bar shows progress past the last threshold passed against the next threshold.
            // For 1500 that is (1500 − 1000) / 10000 = 0.05. Past 100000 the bar is full.
            jumlahExp -= batasExp[level - 1];
        }
        if (lKota != null)
        {
            lKota.changeText((level + 1) + "");
        }
        if (barExp != null)
        {
            if (level == batasExp.length)
            {
                barExp.setScaleX(1f, 0);
            }
            else
            {
                barExp.setScaleX((float) jumlahExp / batasExp[level], 0);
            }
        }

    }

    /**
     * lGems must already be set, because the label is updated without a null check.
     */
    public void addGems(String amount)
    {
        gems = gems.add(amount);
        lGems.changeText(gems.printNumber(4) + "");
    }

    /**
     * idClicked must be between 100 and 140. Any other value is outside the 41-slot array.
     */
    public void addInventoryDekorasi(int idClicked)
    {
        stockInventoryDekorasi[idClicked - 100]++;
    }

    /**
     * Every new car starts at level 0. It is placed two rows above the parking slot matching its
     * id, so a building with id 3 must exist.
     */
    public void addNewMobil()
    {
        GameMobil m = new GameMobil((byte) 1, 0);
        GameTile parkTile = getParkTile(m.getId());
        m.setTile(getMap()[parkTile.getIdxY() - 2][parkTile.getIdxX()]);
        mobils.add(m);
        if (mobils.size() == 1)
        {
            ((MainGame) OwnGameController.Instance).forceShowInfoPopUpSpecial("Mobil Pertama!", "Ini adalah mobil Tahu Bulat pertama di kota ini! Rasanya baru saja kemarin kami bermimpi bisa melihat kendaraan di kota ini.. Sekarang tahu-tahu sudah ada saja! Terima kasih banyak Walikota!", "Sama-sama");
        }
    }

    /**
     * The result is true when the package manager knows the package packageName.
     */
    public boolean alreadyInstalledApp(String packageName, OwnActivity activity)
    {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Unit price: 1 plus levelTahu, plus 1 for the first egg level and 2 for each egg level after
     * it, plus each remaining level times its fixed weight. levelTahu 2, levelTelur 3 and
     * levelMinyak 1 give 1 + 2 + 1 + 4 + 3 = 11.
     */
    public OwnDisplayInteger calculateHargaTahu()
    {

        OwnDisplayInteger hasilHarga = OwnDisplayInteger.valueOf(1);
        hasilHarga = hasilHarga.add(levelTahu + "");

        if (levelTelur > 0)
        {
            hasilHarga = hasilHarga.add("1");
            if (levelTelur > 1)
            {
                hasilHarga = hasilHarga.add((2 * (levelTelur - 1)) + "");
            }
        }

        hasilHarga = hasilHarga.add(3 * levelMinyak + "");
        hasilHarga = hasilHarga.add(5 * levelTepung + "");
        hasilHarga = hasilHarga.add(10 * levelGaramMerica + "");
        hasilHarga = hasilHarga.add(20 * levelKeju + "");
        hasilHarga = hasilHarga.add(45 * levelSausBBQ + "");
        hasilHarga = hasilHarga.add(100 * levelCengek + "");
        hasilHarga = hasilHarga.add(250 * levelSambalIjo + "");
        hasilHarga = hasilHarga.add(500 * levelSambalOncom + "");
        hasilHarga = hasilHarga.add(800 * levelMayo + "");

        if (lHarga != null)
        {
            lHarga.changeText(hasilHarga.printNumber(4));
        }

        return hasilHarga;
    }

    /**
     * Per-minute sales: the station part jumlahGerbong × (levelGerbong + 1) × spawnRate × mean,
     * cast to long, plus the purchases of all eight promotion types. With every level at 0, one
     * wagon and a building with id 4, this gives 6 + 6 = 12.
     */
    public OwnDisplayInteger calculateTPM()
    {
        float spawnRate = 60f / (10f - getLevelLokomotif() * 1f / 10f);
        int jumlahPembeli = 0;
        float mean = getMean();
        float totalBeliStasiun = jumlahGerbong * (getLevelGerbong() + 1) * spawnRate * mean;
        for (int i = 0; i < 8; i++)
        {
            jumlahPembeli += getTotalPembelian(i);
        }
        OwnDisplayInteger totalBeli = OwnDisplayInteger.valueOf((long) totalBeliStasiun + jumlahPembeli);

        // Sales double while takoTimeLeft is positive or while the "tako" purchase is unlocked.
        if (takoTimeLeft > 0 || IAPItem.getIAPItemFor("tako").getIsUnlocked())
        {
            totalBeli = totalBeli.multiply("2");
        }

        if (lTPD != null)
        {
            lTPD.changeText(totalBeli.printNumber(4));
        }

        // Reaching 500, 2500 and 8000 per minute each unlocks an achievement. These checks repeat
        // on every call.
        if (new BigInteger(totalBeli.toString()).compareTo(new BigInteger("500")) >= 0)
        {
            GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQAQ");
        }
        if (new BigInteger(totalBeli.toString()).compareTo(new BigInteger("2500")) >= 0)
        {
            GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQAg");
        }
        if (new BigInteger(totalBeli.toString()).compareTo(new BigInteger("8000")) >= 0)
        {
            GPLayService.getInstance().unlockAchievemnt("CgkI69Lk8PMYEAIQAw");
        }
        return totalBeli;
    }

    /**
     * Returns true when the city name is empty, that is, when no name is set yet.
     */
    public boolean cekAdaNamaKota()
    {
        return getNamaKota().compareTo("") == 0;
    }

    public void changeTakoTimeLeft(long change)
    {
        takoTimeLeft += change;
    }

    /**
     * Uses the activity stored by shareScreenShot with request code 2100. It must run before
     * resumeShare clears that field.
     */
    public void doRequest()
    {
        ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2100);
    }

    /**
     * Finds a road path from (idxx, idxy) to the parking slot for id. From each tile it may step
     * right, down, left or up only when bits 2, 4, 8 and 1 of that tile's getArah are set. It
     * returns an empty list when the slot is unreachable.
     */
    public LinkedList<GameTile> findPathForParkWithDirection(int idxx, int idxy, int id)
    {
        GameTile[][] map = getMap();

        LinkedList<GameTile> path = new LinkedList<GameTile>();
        boolean[][] visit = new boolean[map.length][map[0].length];
        GameTile parkTile = getParkTile(id);
        int idxXTarget, idxYTarget;
        idxXTarget = parkTile.getIdxX();
        idxYTarget = parkTile.getIdxY();
        LinkedList<PathInformation> queue = new LinkedList<PathInformation>();
        queue.add(new PathInformation(map[idxy][idxx], null));
        visit[idxy][idxx] = true;
        // breadth-first search that only follows the allowed road directions
        while (queue.size() != 0)
        {
            PathInformation current = queue.removeFirst();
            // The target was found. The path is rebuilt by following the parent links back to the
            // start, adding each tile at the front so the path runs from start to target.
            if (current.x == idxXTarget && current.y == idxYTarget)
            {
                path.add(current.tile);
                current = current.parent;
                while (current != null)
                {
                    path.addFirst(current.tile);
                    current = current.parent;
                }
                break;
            }

            // A neighbour is marked visited even when it is not a road, so a blocked tile is never
            // checked twice. Only road tiles join the queue.
            if (current.x + 1 < map[0].length && !visit[current.y][current.x + 1] && (current.tile.getArah() & 2) != 0)
            {
                visit[current.y][current.x + 1] = true;
                if (map[current.y][current.x + 1].isJalan())
                {
                    queue.add(new PathInformation(map[current.y][current.x + 1], current));
                }
            }

            if (current.x - 1 >= 0 && !visit[current.y][current.x - 1] && (current.tile.getArah() & 8) != 0)
            {
                visit[current.y][current.x - 1] = true;
                if (map[current.y][current.x - 1].isJalan())
                {
                    queue.add(new PathInformation(map[current.y][current.x - 1], current));
                }
            }

            if (current.y + 1 < map.length && !visit[current.y + 1][current.x] && (current.tile.getArah() & 4) != 0)
            {
                visit[current.y + 1][current.x] = true;
                if (map[current.y + 1][current.x].isJalan())
                {
                    queue.add(new PathInformation(map[current.y + 1][current.x], current));
                }
            }

            if (current.y - 1 >= 0 && !visit[current.y - 1][current.x] && (current.tile.getArah() & 1) != 0)
            {
                visit[current.y - 1][current.x] = true;
                if (map[current.y - 1][current.x].isJalan())
                {
                    queue.add(new PathInformation(map[current.y - 1][current.x], current));
                }
            }
        }
        if (path.size() > 0)
        {
            // After the slot, the path continues through the tiles one and two rows above it. This
            // needs the slot's row to be at least 2.
            path.add(map[idxYTarget - 1][idxXTarget]);
            path.add(map[idxYTarget - 2][idxXTarget]);
        }
        return path;
    }

    /**
     * Breadth-first search over road tiles without direction limits. The start tile does not have
     * to be a road, but any other target must be one to be reached. The neighbour order (down, up,
     * right, left) decides which of several equally short paths is returned. It returns an empty
     * list when the target is unreachable.
     */
    public LinkedList<GameTile> findPathToTargetNoDirection(int startX, int startY, int targetX, int targetY)
    {
        TBITile[][] pTile = TBIUtil.getInstance().getMap();
        GameTile[][] map = new GameTile[pTile.length][pTile[0].length];
        for (int i = 0; i < map.length; i++)
        {
            for (int j = 0; j < map[i].length; j++)
            {
                map[i][j] = (GameTile) pTile[i][j];
            }
        }
        LinkedList<GameTile> path = new LinkedList<GameTile>();
        LinkedList<PathInformation> queue = new LinkedList<PathInformation>();
        queue.add(new PathInformation(map[startY][startX], null));
        boolean[][] visit = new boolean[map.length][map[0].length];
        visit[startY][startX] = true;
        while (queue.size() != 0)
        {
            PathInformation current = queue.removeFirst();
            if (current.x == targetX && current.y == targetY)
            {
                path.add(current.tile);
                current = current.parent;
                while (current != null)
                {
                    path.addFirst(current.tile);
                    current = current.parent;
                }
                break;
            }

            if (current.y + 1 < map.length && !visit[current.y + 1][current.x])
            {
                visit[current.y + 1][current.x] = true;
                if (map[current.y + 1][current.x].isJalan())
                {
                    queue.add(new PathInformation(map[current.y + 1][current.x], current));
                }
            }

            if (current.y - 1 >= 0 && !visit[current.y - 1][current.x])
            {
                visit[current.y - 1][current.x] = true;
                if (map[current.y - 1][current.x].isJalan())
                {
                    queue.add(new PathInformation(map[current.y - 1][current.x], current));
                }
            }

            if (current.x + 1 < map[0].length && !visit[current.y][current.x + 1])
            {
                visit[current.y][current.x + 1] = true;
                if (map[current.y][current.x + 1].isJalan())
                {
                    queue.add(new PathInformation(map[current.y][current.x + 1], current));
                }
            }

            if (current.x - 1 >= 0 && !visit[current.y][current.x - 1])
            {
                visit[current.y][current.x - 1] = true;
                if (map[current.y][current.x - 1].isJalan())
                {
                    queue.add(new PathInformation(map[current.y][current.x - 1], current));
                }
            }
        }
        return path;
    }

    public String getApikey()
    {
        return apikey;
    }

    /**
     * Returns the first car in list order whose limitFull is false, or null when every car is full
     * or no car exists.
     */
    public GameMobil getAvailableCar()
    {
        for (int i = 0; i < mobils.size(); i++)
        {
            if (!mobils.get(i).limitFull())
            {
                return mobils.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the image path for a building. Ids 0, 2, 4, 6 and 7, as well as unknown ids, add
     * level + 1 to the name, so id 2 at level 0 gives "Bangunan/bangunan_bengkel-1.png". The other
     * ids ignore the level.
     */
    public String getBangunanPath(int id, int level)
    {
        String path = "";
        switch (id)
        {
            case 0:
                path = "Bangunan/bangunan_HQ" + (level + 1);
                break;
            case 1:
                path = "Bangunan/" + "Gedung_TV-station";
                break;
            case 2:
                path = "Bangunan/bangunan_bengkel-" + (level + 1);
                break;
            case 3:
                path = "parkiran/Tempat_Tenda-Depan";
                break;
            case 4:
                path = "Bangunan/bangunan_marketing" + (level + 1);
                break;
            case 5:
                path = "stasiun/stasiun_tengah-depan";
                break;
            case 6:
                path = "Bangunan/pabrikTahu_level " + (level + 1);
                break;
            case 7:
                path = "Bangunan/bank_lv" + (level + 1);
                break;
            case 8:
                path = "Bangunan/" + "G_game_1_base";
                break;
            default:
                path = "Bangunan/bangunan_HQ" + (level + 1);
                break;
        }

        return path + ".png";
    }

    /**
     * Cycles through the ten userBought slots, so each group of ten calls returns all ten amounts
     * once.
     */
    public int getBeliTahuBocah()
    {
        count++;
        if (count == 10)
        {
            count = 0;
        }
        return userBought[count];
    }

    /**
     * Amount bought by each buyer of a promotion type: the type level plus 1, times a multiplier
     * that grows with the type (1, 3, 8, 20, 60, 500, 1000, 2000). Poster level 2 gives 3 × 3 = 9.
     * Other ids give 0.
     */
    public int getBeliTahuPromo(int id)
    {
        if (id == 0)
        {
            return getLevelBrosur() + 1;
        }
        else if (id == 1)
        {
            return (getLevelPoster() + 1) * 3;
        }
        else if (id == 2)
        {
            return (getLevelSocmed() + 1) * 8;
        }
        else if (id == 3)
        {
            return (getLevelTabloid() + 1) * 20;
        }
        else if (id == 4)
        {
            return (getLevelMajalahWaktu() + 1) * 60;
        }
        else if (id == 5)
        {
            return (getLevelFestival() + 1) * 500;
        }
        else if (id == 6)
        {
            return (getLevelTVArtist() + 1) * 1000;
        }
        else if (id == 7)
        {
            return (getLevelLampuSorot() + 1) * 2000;
        }
        return 0;
    }

    public int getBgmVolume()
    {
        return bgmVolume;
    }

    public OwnDisplayInteger getCoin()
    {
        return coin;
    }

    public OwnDisplayInteger getExp()
    {
        return exp;
    }

    public OwnDisplayInteger getGems()
    {
        return gems;
    }

    /**
     * Recomputes the price on every call, which also refreshes lHarga.
     */
    public OwnDisplayInteger getHargaTahu()
    {
        hargaTahu = calculateHargaTahu();
        return hargaTahu;
    }

    /**
     * Same id-minus-100 indexing as addInventoryDekorasi.
     */
    public int getInventoryDekorasi(int id)
    {
        return stockInventoryDekorasi[id - 100];
    }

    public int getJumlahGerbong()
    {
        return jumlahGerbong;
    }

    public int getJumlahMobil()
    {
        return mobils.size();
    }

    /**
     * Returns getLevel() − 1 of the first building with this id, or -1 when there is none. A
     * building whose getLevel is 0 also returns -1.
     */
    public int getLevelBangunan(int id)
    {
        for (int i = 0; i < listBangunan.size(); i++)
        {
            if (listBangunan.get(i).getId() == id)
            {
                return listBangunan.get(i).getLevel() - 1;
            }
        }
        return -1;
    }

    public int getLevelBrankas()
    {
        return levelBrankas;
    }

    public int getLevelBrosur()
    {
        return levelBrosur;
    }

    public int getLevelCengek()
    {
        return levelCengek;
    }

    public int getLevelFestival()
    {
        return levelFestival;
    }

    public int getLevelGaramMerica()
    {
        return levelGaramMerica;
    }

    public int getLevelGerbong()
    {
        return levelGerbong;
    }

    public int getLevelKeju()
    {
        return levelKeju;
    }

    public int getLevelLampuSorot()
    {
        return levelLampuSorot;
    }

    public int getLevelLokomotif()
    {
        return levelLokomotif;
    }

    public int getLevelMajalahWaktu()
    {
        return levelMajalahWaktu;
    }

    public int getLevelMayo()
    {
        return levelMayo;
    }

    public int getLevelMinyak()
    {
        return levelMinyak;
    }

    public int getLevelPoster()
    {
        return levelPoster;
    }

    public int getLevelSambalIjo()
    {
        return levelSambalIjo;
    }

    public int getLevelSambalOncom()
    {
        return levelSambalOncom;
    }

    public int getLevelSausBBQ()
    {
        return levelSausBBQ;
    }

    public int getLevelSocmed()
    {
        return levelSocmed;
    }

    public int getLevelSpeaker()
    {
        return levelSpeaker;
    }

    public int getLevelTVArtist()
    {
        return levelTVArtist;
    }

    public int getLevelTabloid()
    {
        return levelTabloid;
    }

    public int getLevelTahu()
    {
        return levelTahu;
    }

    public int getLevelTeknologi()
    {
        return levelTeknologi;
    }

    public int getLevelTelur()
    {
        return levelTelur;
    }

    public int getLevelTepung()
    {
        return levelTepung;
    }

    public LinkedList<GameBangunan> getListBangunan()
    {
        return listBangunan;
    }

    /**
     * Builds a new array on each call and casts every engine tile to GameTile. Rows are y and
     * columns are x, so map[y][x].
     */
    public GameTile[][] getMap()
    {
        TBITile[][] pTile = TBIUtil.getInstance().getMap();
        GameTile[][] map = new GameTile[pTile.length][pTile[0].length];
        for (int i = 0; i < map.length; i++)
        {
            for (int j = 0; j < map[i].length; j++)
            {
                map[i][j] = (GameTile) pTile[i][j];
            }
        }
        return map;
    }

    public LinkedList<GameMobil> getMobils()
    {
        return mobils;
    }

    public String getNamaKota()
    {
        return namaKota;
    }

    /**
     * While the remote "summer_sale" flag is on or TimeUtil's beforeDateFrom check passes, four
     * purchase ids are swapped for their sale ids. Any other id, and every id outside the sale, is
     * returned unchanged.
     */
    public String getNewIapId(String formerId)
    {
        if (RemoteConfigManager.getInstance().getBoolean("summer_sale") || TimeUtil.getInstance().beforeDateFrom(18, 7, 2017, 9, 7))
        {
            if (formerId.compareTo("tako") == 0)
            {
                return "tako30";
            }
            else if (formerId.compareTo("celengan03") == 0)
            {
                return "celengan0350";
            }
            else if (formerId.compareTo("kotakharta03") == 0)
            {
                return "gerobak50";
            }
            else if (formerId.compareTo("kotakharta02") == 0)
            {
                return "peti30";
            }
        }
        return formerId;
    }

    /**
     * Reuses a returned buyer when the pool has one, otherwise creates one. activate prepares it
     * as buyer type idJenis in both cases.
     */
    public GamePembeli getNewPembeli(int idJenis)
    {
        GamePembeli p;
        if (poolPembeli.size() == 0)
        {
            p = new GamePembeli();

        }
        else
        {
            p = poolPembeli.removeFirst();
        }
        p.activate(idJenis);
        return p;
    }

    /**
     * Tile of parking slot i. It is found as a pixel point, x = (idxx − tileW + 2 + i) × tile
     * width and y = (idxy + 1) × tile height, using the first building with id 3, which must
     * exist. With idxx 10 and tileW 4, slot 0 is column 8 and slot 1 is column 9.
     */
    public GameTile getParkTile(int i)
    {
        GameBangunan parkiran = null;
        for (GameBangunan bangunan : listBangunan)
        {
            if (bangunan.getId() == 3)
            {
                parkiran = bangunan;
                break;
            }
        }

        int idxx = parkiran.getIdxX();
        int idxy = parkiran.getIdxY();

        int tileW = parkiran.getTileW();

        return (GameTile) TBIUtil.getInstance().getTileAt(((idxx - tileW + 2 + i) * TBIUtil.getInstance().getWidthTile()), (idxy + 1) * TBIUtil.getInstance().getHeightTile());
    }

    /**
     * Isometric screen x: the x index times the tile width, minus the y index times the tile
     * height, plus the screen scroll. With 64-pixel tiles, index (2, 1) gives 64 plus the offset.
     */
    public int getPosXPaint(int idxx, int idxy)
    {
        return idxx * TBIUtil.getInstance().getWidthTile() - idxy * TBIUtil.getInstance().getHeightTile() + MainGame.getxScreen();
    }

    /**
     * Isometric screen y: half of the two index terms added together, plus the screen scroll. With
     * 64-pixel tiles, (2, 1) gives 96 plus the offset.
     */
    public int getPosYPaint(int idxx, int idxy)
    {
        return (idxx * TBIUtil.getInstance().getWidthTile() + idxy * TBIUtil.getInstance().getHeightTile()) / 2 + MainGame.getyScreen();
    }

    /**
     * During the same sale condition as getNewIapId, returns a discount icon path for the four
     * sale ids. In every other case it returns formerId itself, not a path.
     */
    public String getPromoPath(String formerId)
    {
        if (RemoteConfigManager.getInstance().getBoolean("summer_sale") || TimeUtil.getInstance().beforeDateFrom(18, 7, 2017, 9, 7))
        {
            if (formerId.compareTo("tako") == 0)
            {
                return "ui/icon/ic_diskon30.png";
            }
            else if (formerId.compareTo("celengan03") == 0)
            {
                return "ui/icon/ic_diskon50.png";
            }
            else if (formerId.compareTo("kotakharta03") == 0)
            {
                return "ui/icon/ic_diskon50.png";
            }
            else if (formerId.compareTo("kotakharta02") == 0)
            {
                return "ui/icon/ic_diskon30.png";
            }
        }
        return formerId;
    }

    /**
     * Fractional buyer count per promotion type, without the spawn factor or the wagon count. As
     * in getNPembeli, a type counts only when the level of the building with id 4 is at least
     * jenis.
     */
    public float getRataanPembeli(int jenis)
    {
        int level = getLevelBangunan(4);
        float nPembeli = 0;
        if (level < jenis) return 0;
        if (jenis == 0)
        {
            //brosur
            nPembeli = 1;
            if (getLevelBrosur() >= 4)
            {
                nPembeli++;
            }
            if (getLevelBrosur() >= 7)
            {
                nPembeli++;
            }
        }
        else if (jenis == 1)
        {
            //poster
            if (getLevelPoster() >= 2 && getLevelPoster() < 7)
            {
                nPembeli = 1;
            }
            else if (getLevelPoster() >= 7)
            {
                nPembeli = 2;
            }
            else
            {
                nPembeli = 0.5f;
            }
        }
        else if (jenis == 2)
        {
            //socmed
            if (getLevelSocmed() >= 3 && getLevelSocmed() < 7)
            {
                nPembeli = 0.5f;
            }
            else if (getLevelSocmed() >= 7)
            {
                nPembeli = 1f;
            }
            else
            {
                nPembeli = 0.33333333f;
            }
        }
        else if (jenis == 3)
        {
            if (getLevelTabloid() >= 3 && getLevelTabloid() < 7)
            {
                nPembeli = 0.333333333333333333f;
            }
            else if (getLevelTabloid() >= 7)
            {
                nPembeli = 0.25f;
            }
            else
            {
                nPembeli = 0.25f;
            }
        }
        else if (jenis == 4)
        {
            if (getLevelMajalahWaktu() >= 3 && getLevelMajalahWaktu() < 7)
            {
                nPembeli = 0.25f;
            }
            else if (getLevelMajalahWaktu() >= 7)
            {
                nPembeli = 0.333333333333333333f;
            }
            else
            {
                nPembeli = 0.2f;
            }
        }
        else if (jenis == 5)
        {
            if (getLevelFestival() >= 3 && getLevelFestival() < 7)
            {
                nPembeli = 0.2f;
            }
            else if (getLevelFestival() >= 7)
            {
                nPembeli = 0.25f;
            }
            else
            {
                nPembeli = 0.1666666666666667f;
            }
        }
        else if (jenis == 6)
        {
            if (getLevelTVArtist() >= 3 && getLevelTVArtist() < 7)
            {
                nPembeli = 0.166666666666667f;
            }
            else if (getLevelTVArtist() >= 7)
            {
                nPembeli = 0.2f;
            }
            else
            {
                nPembeli = 1f / 7f;
            }
        }
        else if (jenis == 7)
        {
            if (getLevelLampuSorot() >= 3 && getLevelLampuSorot() < 7)
            {
                nPembeli = 0.14285714285f;
            }
            else if (getLevelLampuSorot() >= 7)
            {
                nPembeli = 0.166666666666666666f;
            }
            else
            {
                nPembeli = 0.125f;
            }
        }
        return nPembeli;
    }

    /**
     * Coin earned for secondPassed seconds: the seconds divided by 60, times the per-minute sales,
     * times the unit price. 120 seconds, 12 per minute and a price of 11 give 2 × 12 × 11 = 264.
     * The division runs before the multiplications.
     */
    public void getRevenueFor(String secondPassed)
    {
        //update uang
        tahuPerMenit = calculateTPM();
        hargaTahu = calculateHargaTahu();

        // divide hasil
        OwnDisplayInteger pendapatan = new OwnDisplayInteger(secondPassed);
        pendapatan = pendapatan.divide("60");
        pendapatan = pendapatan.multiply(tahuPerMenit.toString());
        pendapatan = pendapatan.multiply(hargaTahu.toString());
        addAmountToCoin(pendapatan.toString());
    }

    public int getSfxVolume()
    {
        return sfxVolume;
    }

    public int[] getStockInventoryDekorasi()
    {
        return stockInventoryDekorasi;
    }

    public OwnDisplayInteger getTahuPerMenit()
    {
        tahuPerMenit = calculateTPM();
        return tahuPerMenit;
    }

    public long getTakoTimeLeft()
    {
        return takoTimeLeft;
    }

    /**
     * Turns a screen point into a tile. It removes the scroll offset, sets yy = (2·dy − dx) / 2
     * and asks TBIUtil for the tile at (yy + dx, yy). Offsets dx = 64 and dy = 96 give yy = 64 and
     * the point (128, 64).
     */
    public TBITile getTileAtScreen(int x, int y)
    {
        int xx = (x - MainGame.getxScreen()), yy = ((y - MainGame.getyScreen()) * 2 - xx) / 2;
        return TBIUtil.getInstance().getTileAt(yy + xx, yy);
    }

    public OwnDisplayInteger getTotalUang()
    {
        return totalUang;
    }

    public String getVersi()
    {
        return versi;
    }

    /**
     * Called once per frame. It returns the horizontal offset, always clamped to between limitMinX
     * and limitMaxX. Holding drags the offset. Releasing turns the last frame's movement into a
     * fling that slows by 2000 per second squared until its speed changes sign. A resting offset
     * past a limit snaps to that limit and moves 10 further inward at 100 per second.
     */
    public int getXScroll(int left, int top, int right, int bottom, int limitMinX, int limitMaxX)
    {
        treshold = 20;
        // Bounce-back step after a rest past a limit. It stops once 10 units have been covered in
        // total.
        if (outOfBoundX)
        {
            decelerationX = 0;
            vSlideX = vSlideX + (decelerationX * OwnGameController.DTIME);
            xPergeseranSementara = (int) (xPergeseranSementara + (vSlideX * OwnGameController.DTIME));
            outMovementX += vSlideX * OwnGameController.DTIME;
            if (Math.abs(outMovementX) >= 10)
            {
                vSlideX = 0;
                outOfBoundX = false;
                outMovementX = 0;
            }
        }
        if (OwnTouchHelper.getInstance().isHold(left, top, right, bottom))
        {
            // A new hold during a fling commits the fling's offset first, so the drag starts where
            // the fling stopped.
            if (vSlideX != 0)
            {
                xPergeseranTotal += xPergeseranSementara;
                xPergeseranSementara = 0;
                vSlideX = 0;
            }
            prevDeltaX = xPergeseranSementara;
            xPergeseranSementara = OwnTouchHelper.getInstance().getDeltaX();
            changeHold = true;
            currentSlideX = OwnGameController.DTIME;
        }
        else if (OwnTouchHelper.getInstance().isTap(left, top, right, bottom))
        {
            xPergeseranTotal += xPergeseranSementara;
            // As in getYScroll, the fling speed is half of the last frame's movement divided by
            // the frame time.
            dTempuhX = xPergeseranSementara - prevDeltaX;
            xPergeseranSementara = 0;
            changeHold = false;
            // A 40-unit last-frame movement at DTIME 0.016 gives 40 / 0.016 / 2 = 1250 per second.
            // Movement under 20 gives no fling.
            vSlideX = dTempuhX / currentSlideX / 2;
            if (Math.abs(dTempuhX) < treshold)
            {
                vSlideX = 0;
            }
            // The deceleration always points against the fling. isPositiveX records the fling's
            // starting direction so the stop test below can detect the sign change.
            decelerationX = (vSlideX > 0) ? -2000 : 2000;
            isPositiveX = (vSlideX > 0) ? true : false;
            delayslideX = 0;

        }
        // touch released elsewhere on the screen
        else if (OwnTouchHelper.getInstance().isTap(0, 0, GraphicUtilities.getInstance().getWidth(), GraphicUtilities.getInstance().getHeight()))
        {
            if (changeHold)
            {
                xPergeseranTotal += xPergeseranSementara;
                dTempuhX = xPergeseranSementara - prevDeltaX;
                xPergeseranSementara = 0;
                changeHold = false;
                vSlideX = dTempuhX / currentSlideX / 2;
                if (Math.abs(dTempuhX) < treshold)
                {
                    vSlideX = 0;
                }
                decelerationX = (vSlideX > 0) ? -2000 : 2000;
                isPositiveX = (vSlideX > 0) ? true : false;
                delayslideX = 0;
            }
        }
        else
        {
            if ((vSlideX > 0 && isPositiveX) || (vSlideX < 0 && !isPositiveX))
            {

                vSlideX = vSlideX + (decelerationX * OwnGameController.DTIME);
                if (delayslideX < 0)
                {
                    delayslideX = 0;
                }
                if (dTempuhX < 0)
                {
                    xPergeseranSementara += (int) (vSlideX * OwnGameController.DTIME);
                }
                else
                {
                    xPergeseranSementara += (int) (vSlideX * OwnGameController.DTIME);
                }
                // A fling that would pass a limit is stopped right at that limit.
                if (isPositiveX && xPergeseranTotal + xPergeseranSementara > limitMaxX)
                {
                    xPergeseranTotal = limitMaxX;
                    xPergeseranSementara = 0;
                }
                else if (!isPositiveX && xPergeseranTotal + xPergeseranSementara < limitMinX)
                {
                    xPergeseranTotal = limitMinX;
                    xPergeseranSementara = 0;
                }
                // The speed has crossed zero, so the fling's offset is committed into the total.
                if ((vSlideX <= 0 && isPositiveX) || (vSlideX >= 0 && !isPositiveX))
                {
                    xPergeseranTotal += xPergeseranSementara;
                    xPergeseranSementara = 0;
                    prevDeltaX = 0;
                }
            }
            else
            {
                // Only reached when no fling is running. Because the total is set to the limit
                // here, the bounce that follows moves 10 units inward from it.
                if (xPergeseranTotal > limitMaxX)
                {
                    vSlideX = -100;
                    isPositiveX = false;
                    outOfBoundX = true;
                    xPergeseranTotal = limitMaxX;
                }
                else if (xPergeseranTotal < limitMinX)
                {
                    xPergeseranTotal = limitMinX;
                    vSlideX = 100;
                    isPositiveX = true;
                    outOfBoundX = true;
                }
            }
        }

        // Hard clamp on the returned sum. During a drag, the offset is cut so that total plus
        // offset stays within the limits.
        if (xPergeseranTotal + xPergeseranSementara < limitMinX)
        {
            xPergeseranSementara = limitMinX - xPergeseranTotal;
        }
        else if (xPergeseranTotal + xPergeseranSementara > limitMaxX)
        {
            xPergeseranSementara = limitMaxX - xPergeseranTotal;
        }
        return xPergeseranTotal + xPergeseranSementara;
    }

    /**
     * Vertical version of getXScroll with three differences. The drag delta has a 20-unit dead
     * zone. A release anywhere on screen commits and flings without a changeHold check. The final
     * clamp allows 50 units past each limit.
     */
    public int getYScroll(int left, int top, int right, int bottom, int limitMinY, int limitMaxY)
    {
        treshold = 20;
        if (outOfBound)
        {
            deceleration = 0;
            vSlide = vSlide + (deceleration * OwnGameController.DTIME);
            yPergeseranSementara = (int) (yPergeseranSementara + (vSlide * OwnGameController.DTIME));
            outMovement += vSlide * OwnGameController.DTIME;
            if (Math.abs(outMovement) >= 10)
            {
                vSlide = 0;
                outOfBound = false;
                outMovement = 0;
            }
        }
        if (OwnTouchHelper.getInstance().isHold(left, top, right, bottom))
        {
            if (vSlide != 0)
            {
                yPergeseranTotal += yPergeseranSementara;
                yPergeseranSementara = 0;
                vSlide = 0;
            }
            prevDeltaY = yPergeseranSementara;
            yPergeseranSementara = OwnTouchHelper.getInstance().getDeltaY();
            // Dead zone: the delta moves 20 toward zero and stops at zero, so a delta of 35
            // becomes 15 and a delta of -12 becomes 0.
            if (yPergeseranSementara > 0)
            {
                yPergeseranSementara -= treshold;
                if (yPergeseranSementara < 0)
                {
                    yPergeseranSementara = 0;
                }
            }
            else if (yPergeseranSementara < 0)
            {
                yPergeseranSementara += treshold;
                if (yPergeseranSementara > 0)
                {
                    yPergeseranSementara = 0;
                }
            }
            currentslide = OwnGameController.DTIME;
        }
        else if (OwnTouchHelper.getInstance().isTap(left, top, right, bottom))
        {
            yPergeseranTotal += yPergeseranSementara;
            dTempuh = yPergeseranSementara - prevDeltaY;
            yPergeseranSementara = 0;
            prevDeltaY = 0;
            vSlide = dTempuh / currentslide / 2;
            if (Math.abs(dTempuh) < treshold)
            {
                vSlide = 0;
            }
            deceleration = (vSlide > 0) ? -2000 : 2000;
            isPositive = (vSlide > 0) ? true : false;
            delayslide = 0;
        }
        // touch released elsewhere on the screen
        else if (OwnTouchHelper.getInstance().isTap(0, 0, GraphicUtilities.getInstance().getWidth(), GraphicUtilities.getInstance().getHeight()))
        {
            // Unlike the horizontal version, this branch runs on any release outside the area,
            // even when no drag came before it.
            yPergeseranTotal += yPergeseranSementara;
            dTempuh = yPergeseranSementara - prevDeltaY;
            yPergeseranSementara = 0;
            prevDeltaY = 0;
            vSlide = dTempuh / currentslide / 2;
            if (Math.abs(dTempuh) < treshold)
            {
                vSlide = 0;
            }
            deceleration = (vSlide > 0) ? -2000 : 2000;
            isPositive = (vSlide > 0) ? true : false;
            delayslide = 0;
        }
        else
        {
            if ((vSlide > 0 && isPositive) || (vSlide < 0 && !isPositive))
            {

                vSlide = vSlide + (deceleration * OwnGameController.DTIME);
                if (delayslide < 0)
                {
                    delayslide = 0;
                }
                if (dTempuh < 0)
                {
                    yPergeseranSementara += (int) (vSlide * OwnGameController.DTIME);
                }
                else
                {
                    yPergeseranSementara += (int) (vSlide * OwnGameController.DTIME);
                }
                if (isPositive && yPergeseranTotal + yPergeseranSementara > limitMaxY)
                {
                    yPergeseranTotal = limitMaxY;
                    yPergeseranSementara = 0;
                }
                else if (!isPositive && yPergeseranTotal + yPergeseranSementara < limitMinY)
                {
                    yPergeseranTotal = limitMinY;
                    yPergeseranSementara = 0;
                }
                if ((vSlide <= 0 && isPositive) || (vSlide >= 0 && !isPositive))
                {
                    yPergeseranTotal += yPergeseranSementara;
                    yPergeseranSementara = 0;
                    prevDeltaY = 0;
                }
            }
            else
            {
                if (yPergeseranTotal > limitMaxY)
                {
                    vSlide = -100;
                    isPositive = false;
                    outOfBound = true;
                    yPergeseranTotal = limitMaxY;
                }
                else if (yPergeseranTotal < limitMinY)
                {
                    yPergeseranTotal = limitMinY;
                    vSlide = 100;
                    isPositive = true;
                    outOfBound = true;
                }
            }
        }
        // The drag may overshoot either limit by up to 50. The snap-back in the idle branch pulls
        // it back once the drag has ended.
        if (yPergeseranSementara + yPergeseranTotal > limitMaxY + 50)
        {
            yPergeseranSementara = limitMaxY + 50 - yPergeseranTotal;
        }
        else if (yPergeseranSementara + yPergeseranTotal < limitMinY - 50)
        {
            yPergeseranSementara = limitMinY - 50 - yPergeseranTotal;
        }
        return yPergeseranTotal + yPergeseranSementara;
    }

    public int getyPergeseranTotal()
    {
        return yPergeseranTotal;
    }

    public boolean isHaveLogin()
    {
        return haveLogin;
    }

    /**
     * Returns true during the sale condition for the four sale ids, and also for a null id, which
     * checks only whether the sale is on.
     */
    public boolean isPromoSummerSale(String formerId)
    {
        if (RemoteConfigManager.getInstance().getBoolean("summer_sale") || TimeUtil.getInstance().beforeDateFrom(18, 7, 2017, 9, 7))
        {
            if (formerId == null) return true;
            if (formerId.compareTo("tako") == 0)
            {
                return true;
            }
            else if (formerId.compareTo("celengan03") == 0)
            {
                return true;
            }
            else if (formerId.compareTo("kotakharta03") == 0)
            {
                return true;
            }
            else if (formerId.compareTo("kotakharta02") == 0)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isPunyaBangunan(int targetid)
    {
        for (int i = 0; i < listBangunan.size(); i++)
        {
            if (listBangunan.get(i).getId() == targetid)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isPunyaBangunan, but a building whose state is 2 or 3 does not count.
     */
    public boolean isPunyaBangunanDibuild(int targetid)
    {
        for (int i = 0; i < listBangunan.size(); i++)
        {
            if (listBangunan.get(i).getId() == targetid && listBangunan.get(i).getstate() != 2 && listBangunan.get(i).getstate() != 3)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A tile can be built on when it is not disabled and its getArah is 0. Coordinates outside the
     * map return false. The loop copies the whole map to check one tile.
     */
    public boolean isTileBisaDibangun(int idxX, int idxY)
    {
        TBITile[][] pTile = TBIUtil.getInstance().getMap();
        GameTile[][] tiles = new GameTile[pTile.length][pTile[0].length];
        for (int i = 0; i < tiles.length; i++)
        {
            for (int j = 0; j < tiles[i].length; j++)
            {
                tiles[i][j] = (GameTile) pTile[i][j];
                if (idxY == i && idxX == j)
                {
                    if (!tiles[i][j].isDisabledTile() && tiles[i][j].getArah() == 0) return true;
                }
            }
        }
        return false;
    }

    public void levelUpBBQ()
    {
        levelSausBBQ++;
    }

    public void levelUpBrankas()
    {
        levelBrankas++;
    }

    public void levelUpBrosur()
    {
        levelBrosur++;
    }

    public void levelUpCengek()
    {
        levelCengek++;
    }

    public void levelUpFestival()
    {
        levelFestival++;
    }

    public void levelUpGaramMerica()
    {
        levelGaramMerica++;
    }

    public void levelUpGerbong()
    {
        levelGerbong++;
    }

    public void levelUpKeju()
    {
        this.levelKeju++;
    }

    public void levelUpLampuSorot()
    {
        levelLampuSorot++;
    }

    public void levelUpLokomotif()
    {
        levelLokomotif++;
    }

    public void levelUpMajalahWaktu()
    {
        levelMajalahWaktu++;
    }

    public void levelUpMayo()
    {
        levelMayo++;
    }

    public void levelUpMinyak()
    {
        levelMinyak++;
    }

    public void levelUpPoster()
    {
        levelPoster++;
    }

    public void levelUpSambalIjo()
    {
        levelSambalIjo++;
    }

    public void levelUpSambalOncom()
    {
        levelSambalOncom++;
    }

    public void levelUpSocmed()
    {
        levelSocmed++;
    }

    /**
     * The only level-up that also rebuilds userBought, because getMean depends on the speaker
     * level.
     */
    public void levelUpSpeaker()
    {
        levelSpeaker++;
        updateArrayBuyer();
    }

    public void levelUpTVArtist()
    {
        levelTVArtist++;
    }

    public void levelUpTabloid()
    {
        levelTabloid++;
    }

    public void levelUpTahu()
    {
        levelTahu++;
    }

    public void levelUpTeknologi()
    {
        levelTeknologi++;
    }

    public void levelUpTelur()
    {
        levelTelur++;
    }

    public void levelUpTepung()
    {
        levelTepung++;
    }

    /**
     * Raises the first car at level 2 to level 3. If no car is at level 2, nothing changes. The
     * next two methods do the same for levels 0 to 1 and 1 to 2.
     */
    public void levelUpToAlphred()
    {
        for (GameMobil mobil : mobils)
        {
            if (mobil.getLevel() == 2)
            {
                mobil.setLevel(3);
                break;
            }
        }
    }

    public void levelUpToGrenMaks()
    {
        for (GameMobil mobil : mobils)
        {
            if (mobil.getLevel() == 0)
            {
                mobil.setLevel(1);
                break;
            }
        }
    }

    public void levelUpToHiluks()
    {
        for (GameMobil mobil : mobils)
        {
            if (mobil.getLevel() == 1)
            {
                mobil.setLevel(2);
                break;
            }
        }
    }

    /**
     * Prefers the current save file and falls back to the older one only when the current file
     * loads empty. It returns false only when both are empty, and then it sets latestVersion to
     * versi so that no update popup shows. A save that is present but fails to parse still returns
     * true.
     */
    public boolean loadData()
    {

        boolean isNewData;
        String datastring = newSaveData.load();
        if (datastring.compareTo("") == 0)
        {
            datastring = oldSaveData.load();
            isNewData = false;
        }
        else
        {
            isNewData = true;
        }
        if (datastring.compareTo("") == 0)
        {
            latestVersion = versi;
            return false;
        }
        if (isNewData)
        {
            loadNewData(datastring, false);
        }
        else
        {
            loadOldData(datastring, false);
        }

        return true;
    }

    /**
     * Picks the loader by whether the version key written by saveData is present. Data that is not
     * valid JSON leaves isNew true and goes to loadNewData, which catches the same parse failure.
     */
    public void loadDataFromCloud(String data)
    {

        boolean isNew = true;
        try
        {
            JSONObject tempJSON = new JSONObject(data);
            if (!tempJSON.has("v4mellc"))
            {
                isNew = false;
            }
        }
        catch (Exception e)
        {

        }

        if (isNew)
        {
            loadNewData(data, true);
        }
        else
        {
            loadOldData(data, true);
        }
    }

    /**
     * Same indexing rule as addInventoryDekorasi: idClicked − 100.
     */
    public void minInventoryDekorasi(int idClicked)
    {
        stockInventoryDekorasi[idClicked - 100]--;
    }

    public void resetScroll()
    {
        yPergeseranTotal = 0;
        yPergeseranSementara = 0;
        // No fling of the last owner carries over.
        vSlide = 0;
    }

    /**
     * Resets the committed and pending horizontal offsets.
     */
    public void resetXScroll()
    {
        xPergeseranTotal = 0;
        xPergeseranSementara = 0;
        // No fling of the last owner carries over, nor a drag step a later tap would fling with.
        vSlideX = 0;
        prevDeltaX = 0;
    }

    /**
     * Writes the stored bitmap as a quality-100 JPEG to a fixed folder and file name on external
     * storage. It then starts a send intent carrying the file URI and the stored text, with
     * request code 2101. A write failure is only printed, and the intent is still sent.
     * shareScreenShot must run first, because this method clears the stored fields afterwards.
     */
    public void resumeShare()
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        File shareDirectory = new File(Environment.getExternalStorageDirectory(), "NasGorFoto");
        if (!shareDirectory.exists())
        {
            shareDirectory.mkdir();
        }
        File shareFile = new File(shareDirectory, "shareFoto.jpg");
        try
        {
            FileOutputStream out = new FileOutputStream(shareFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(shareFile);

        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, notes);
        shareIntent.setType("image/jpeg");
        activity.startActivityForResult(shareIntent, 2101);
        activity = null;
        image = null;
        notes = null;
    }

    /**
     * Adds the buyer to the pool without any duplicate check. The same buyer returned twice could
     * then be handed out twice.
     */
    public void returnPembeli(GamePembeli pembeli)
    {
        poolPembeli.add(pembeli);
    }

    /**
     * Writes all state into newStringSave using the record layouts loadNewData reads. Cars are
     * stored as level, x and y. Buildings are stored as id, level, x, y, state, rotation and time
     * left, and plants add their watering date and count. Records are joined with '#' and fields
     * with ','.
     */
    public void saveData()
    {
        try
        {
            newStringSave.put("v4mellc", this.versi);
            String datamobil = "";
            for (int i = 0; i < mobils.size(); i++)
            {
                GameMobil mobil = mobils.get(i);
                if (i != 0)
                {
                    datamobil += "#";
                }
                datamobil += mobil.getLevel() + "," + mobil.getIdxX() + "," + mobil.getIdxY();
            }

            newStringSave.put("b4jay51", datamobil);

            String datas = "";
            for (int i = 0; i < listBangunan.size(); i++)
            {
                GameBangunan bangunan = listBangunan.get(i);
                if (i != 0)
                {
                    datas += "#";
                }

                datas += bangunan.getId() + "," + bangunan.getLevel() + "," + bangunan.getIdxX() + "," + bangunan.getIdxY() + "," + bangunan.getstate() + "," + bangunan.getIdRotation() + "," + bangunan.getTimeBuildLeft();
                if (bangunan.getId() >= 1000)
                {
                    datas += "," + ((GameTanaman) bangunan).getTanggalTerakhirDisiram() + "," + ((GameTanaman) bangunan).getJumlahSiramYangSudahDilakukan();
                }
            }
            newStringSave.put("hu7baru", datas);

            String s = "";
            int[] inventory = getStockInventoryDekorasi();
            for (int i = 0; i < inventory.length; i++)
            {
                s += inventory[i];
                if (i != inventory.length - 1)
                {
                    s += ",";
                }
            }
            newStringSave.put("kvmkdaslcmle", s);

            newStringSave.put("u49nkub", getCoin().toString());
            newStringSave.put("t93jifwem", getTotalUang().toString());
            newStringSave.put("sspmleme", getLevelSpeaker());
            newStringSave.put("ti4ni3ff3l", getLevelTahu());
            newStringSave.put("ektmemte", getLevelTelur());
            newStringSave.put("fjiempds", getLevelMinyak());
            newStringSave.put("kjen3kcd", getLevelTepung());
            newStringSave.put("3lmf3alsm", getLevelGaramMerica());
            newStringSave.put("mfmelmlgr", getLevelKeju());
            newStringSave.put("xfk3m2aas", getLevelSausBBQ());
            newStringSave.put("kaakmp32pdsds", getLevelCengek());
            newStringSave.put("ivmwkd32dwdsa", getLevelSambalIjo());
            newStringSave.put("samomvelacg", getLevelSambalOncom());
            newStringSave.put("nfmewmvwvdgs", getLevelMayo());
            newStringSave.put("menbiwv3m", getLevelBrosur());
            newStringSave.put("me2mf3fms", getLevelPoster());
            newStringSave.put("smcleaceesa", getLevelSocmed());
            newStringSave.put("tnfkamoafls", getLevelTabloid());
            newStringSave.put("mataimeafkd", getLevelMajalahWaktu());
            newStringSave.put("fekcmsasc", getLevelFestival());
            newStringSave.put("tievemlasg", getLevelTVArtist());
            newStringSave.put("losafemgoe", getLevelLampuSorot());
            newStringSave.put("brksmdwa", getLevelTeknologi());
            newStringSave.put("zmkmdwls", getLevelBrankas());
            newStringSave.put("genkemls", getJumlahGerbong());
            newStringSave.put("lockecasdd", getLevelLokomotif());
            newStringSave.put("lecgemsmfe", getLevelGerbong());
            // Stores the clock values that the next load passes to TimeUtil.setLastLogin to
            // measure idle time.
            newStringSave.put("eplfnakse", SystemClock.elapsedRealtime());
            newStringSave.put("mv3mislcs", System.currentTimeMillis());
            newStringSave.put("1mkfmwmpxa", getGems().toString());
            newStringSave.put("tmekmfkes", getTakoTimeLeft());
            newStringSave.put("ecomslcs", getExp());
            newStringSave.put("skvmemksvm", getSfxVolume());
            newStringSave.put("bmvdmekss", getBgmVolume());
            newStringSave.put("nkafmkmdas", getNamaKota());
            newStringSave.put("ocwimcaslefe", haveLogin);

            // Cloud save starts only once MainGame no longer needs the tutorial. The analytics
            // event is sent on every save.
            if (((MainGame)OwnGameController.Instance).getNeedTutorial() != true)
            {
                GPLayService.getInstance().syncCloudSave(MainGame.NAMA_DATA_AWAN, null, newStringSave.toString(), "All Time Money: " + getTotalUang(), null);
            }
            OwnAnalytics.Instance.sendEvent("SAVE GAME", "UANG ALL TIME", getTotalUang().toString(), (long) 1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Outside the try, so the local file is still written with whatever the object holds even
        // if building it failed partway.
        newSaveData.save(newStringSave.toString());
    }

    /**
     * addExp("0") redraws the new bar and the level label from the current exp without changing
     * it.
     */
    public void setBarExp(OwnUIStaticImage image)
    {
        barExp = image;
        this.addExp("0");
    }

    public void setBgmVolume(int volume)
    {
        bgmVolume = volume;
    }

    /**
     * addAmountToCoin("0") refreshes the coin label and reruns the achievement and leaderboard
     * checks. totalUang is not changed.
     */
    public void setCoin(String string)
    {
        this.coin = new OwnDisplayInteger(string);
        addAmountToCoin("0");
    }

    /**
     * Uses the same threshold count as addExp. Here the previous threshold is not subtracted, and
     * the bar scale is the fraction of the next threshold.
     */
    public void setExp(String string)
    {
        this.exp = new OwnDisplayInteger(string);
        int jumlahExp = Integer.parseInt(string);
        int batasExp[] = { 100, 1000, 10000, 100000 };

        int level = 0;
        while (level < batasExp.length && jumlahExp > batasExp[level])
        {
            level++;
        }

        if (lKota != null)
        {
            lKota.changeText((level + 1) + "");
        }
        if (barExp != null)
        {
            if (level == batasExp.length)
            {
                barExp.setScaleX(1f, 0);
            }
            else
            {
                barExp.setScaleX((float) jumlahExp / batasExp[level], 0);
            }
        }
    }

    public void setGems(String gems)
    {
        this.gems = new OwnDisplayInteger(gems);
    }

    public void setHaveLogin(boolean haveLogin)
    {
        this.haveLogin = haveLogin;
    }

    public void setJumlahGerbong(int jumlahGerbong)
    {
        this.jumlahGerbong = jumlahGerbong;
    }

    public void setLevelBrankas(int levelBrankas)
    {
        this.levelBrankas = levelBrankas;
    }

    public void setLevelBrosur(int levelBrosur)
    {
        this.levelBrosur = levelBrosur;
    }

    public void setLevelCengek(int levelCengek)
    {
        this.levelCengek = levelCengek;
    }

    public void setLevelFestival(int levelFestival)
    {
        this.levelFestival = levelFestival;
    }

    public void setLevelGaramMerica(int levelGaramMerica)
    {
        this.levelGaramMerica = levelGaramMerica;
    }

    public void setLevelGerbong(int levelGerbong)
    {
        this.levelGerbong = levelGerbong;
    }

    public void setLevelKeju(int levelKeju)
    {
        this.levelKeju = levelKeju;
    }

    public void setLevelLampuSorot(int levelLampuSorot)
    {
        this.levelLampuSorot = levelLampuSorot;
    }

    public void setLevelLokomotif(int levelLokomotif)
    {
        this.levelLokomotif = levelLokomotif;
    }

    public void setLevelMajalahWaktu(int levelMajalahWaktu)
    {
        this.levelMajalahWaktu = levelMajalahWaktu;
    }

    public void setLevelMayo(int levelMayo)
    {
        this.levelMayo = levelMayo;
    }

    public void setLevelMinyak(int levelMinyak)
    {
        this.levelMinyak = levelMinyak;
    }

    public void setLevelPoster(int levelPoster)
    {
        this.levelPoster = levelPoster;
    }

    public void setLevelSambalIjo(int levelSambalIjo)
    {
        this.levelSambalIjo = levelSambalIjo;
    }

    public void setLevelSambalOncom(int levelSambalOncom)
    {
        this.levelSambalOncom = levelSambalOncom;
    }

    public void setLevelSausBBQ(int levelSausBBQ)
    {
        this.levelSausBBQ = levelSausBBQ;
    }

    public void setLevelSocmed(int levelSocmed)
    {
        this.levelSocmed = levelSocmed;
    }

    public void setLevelSpeaker(int levelSpeaker)
    {
        this.levelSpeaker = levelSpeaker;
        updateArrayBuyer();
    }

    public void setLevelTVArtist(int levelTVArtist)
    {
        this.levelTVArtist = levelTVArtist;
    }

    public void setLevelTabloid(int levelTabloid)
    {
        this.levelTabloid = levelTabloid;
    }

    public void setLevelTahu(int levelTahu)
    {
        this.levelTahu = levelTahu;
    }

    public void setLevelTeknologi(int levelTeknologi)
    {
        this.levelTeknologi = levelTeknologi;
    }

    public void setLevelTelur(int levelTelur)
    {
        this.levelTelur = levelTelur;
    }

    public void setLevelTepung(int levelTepung)
    {
        this.levelTepung = levelTepung;
    }

    public void setNamaKota(String nama)
    {
        this.namaKota = nama;
    }

    public void setSfxVolume(int volume)
    {
        this.sfxVolume = volume;
    }

    /**
     * Indexes of 41 and above are ignored. A negative index still throws.
     */
    public void setStockInventoryDekorasi(int qty, int index)
    {
        if (index < stockInventoryDekorasi.length)
        {
            stockInventoryDekorasi[index] = qty;
        }
    }

    /**
     * Caps the remaining time at 60 × 60 × 2 = 7200. Values at or below the cap, including
     * negative ones, are stored as they are.
     */
    public void setTakoTimeLeft(long takoTimeLeft)
    {
        if (takoTimeLeft > (60 * 60 * 2))
        {
            this.takoTimeLeft = (60 * 60 * 2);
        }
        else
        {
            this.takoTimeLeft = takoTimeLeft;
        }
    }

    public void setTotalUang(String string)
    {
        this.totalUang = new OwnDisplayInteger(string);
    }

    public void setlGems(OwnLabel lGems)
    {
        this.lGems = lGems;
    }

    public void setlHarga(OwnLabel lHarga)
    {
        this.lHarga = lHarga;
    }

    public void setlKota(OwnLabel lKota)
    {
        this.lKota = lKota;
    }

    public void setlTPD(OwnLabel lTPD)
    {
        this.lTPD = lTPD;
    }

    public void setlUang(OwnLabel lUang)
    {
        this.lUang = lUang;
    }

    public void setyPergeseranTotal(int yPergeseranTotal)
    {
        this.yPergeseranTotal = yPergeseranTotal;
    }

    /**
     * Stores the bitmap, text and activity for resumeShare. On API 23 and later without write
     * permission, it only shows the permission popup, and resumeShare has to be called after the
     * permission is granted. Otherwise it shares at once.
     */
    public void shareScreenShot(Bitmap bm, String content, OwnActivity activity, MainGame game)
    {

        this.image = bm;
        this.activity = activity;
        this.notes = content;
        if (Build.VERSION.SDK_INT >= 23)
        {
            int hasWritePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED)
            {
                game.showPopUpPermission();
            }
            else
            {
                resumeShare();
            }
        }
        else
        {
            resumeShare();
        }
    }

    /**
     * A string comparison. It is true when the loaded version sorts before versi.
     */
    public boolean showNewUpdatesPopUp()
    {
        return latestVersion.compareTo(versi) < 0;
    }

    /**
     * Also adds a wagon to the train of the running MainGame, so it needs that game to exist.
     */
    public void tambahJumlahGerbong()
    {
        jumlahGerbong++;
        ((MainGame) OwnGameController.Instance).getKereta().addGerbong();
    }

    /**
     * Pays only when coin minus cost is zero or more. It then updates lUang, which must be set,
     * and saves at once. On a shortfall the negative result loses its leading minus sign for the
     * message: coin 30 and cost 50 give "-20", shown as 20.
     */
    public boolean tryPay(String cost)
    {
        OwnDisplayInteger tester = this.coin.subtract(cost);
        if (tester.compareTo(OwnDisplayInteger.valueOf(0)) >= 0)
        {
            this.coin = tester;
            lUang.changeText(this.coin.printNumber(4) + "");

            this.saveData();
            return true;
        }
        else
        {
            ((MainGame) OwnGameController.Instance).forceShowInfoPopUp("Informasi", "Maaf uang anda kurang " + OwnDisplayInteger.valueOf(tester.toString().substring(1)).printNumber());
            return false;
        }
    }

    /**
     * Same rule as tryPay, applied to gems and lGems, and it shows the same shortfall message.
     */
    public boolean tryPayGems(String cost)
    {
        OwnDisplayInteger tester = this.gems.subtract(cost);
        if (tester.compareTo(OwnDisplayInteger.valueOf(0)) >= 0)
        {
            this.gems = tester;
            this.lGems.changeText(this.gems.printNumber(4) + "");

            this.saveData();
            return true;
        }
        else
        {
            ((MainGame) OwnGameController.Instance).forceShowInfoPopUp("Informasi", "Maaf uang anda kurang " + OwnDisplayInteger.valueOf(tester.toString().substring(1)).printNumber());
            return false;
        }
    }

    /**
     * Search node for both path searches. It copies the tile's indices and links to the node it
     * was reached from, so the path can be rebuilt by following parents back to the start, whose
     * parent is null.
     */
    class PathInformation
    {
        int              x, y;
        PathInformation  parent;
        GameTile tile;

        PathInformation(GameTile tile, PathInformation parent)
        {
            this.x = tile.getIdxX();
            this.y = tile.getIdxY();
            this.parent = parent;
            this.tile = tile;
        }
    }
}

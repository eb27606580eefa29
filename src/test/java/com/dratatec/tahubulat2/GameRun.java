package com.dratatec.tahubulat2;

import android.view.MotionEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the game (README, "Run the game"): MainActivity under Robolectric, with this class
 * playing the GL thread's part (surface created, surface changed, onDrawFrame in a loop; the
 * engine holds each frame to 30 ms). Runs for -Dseconds of game time, delivers the touches of
 * -Dinput to the decor view and prints the HUD after each one and at the end.
 * <pre>
 * -Dinput="tap:X,Y@T;drag:X,Y,DX,DY@T;hold:X,Y,S@T"   screen pixels; T and S in seconds
 * </pre>
 * Not picked by surefire's default includes; run it with -Dtest=GameRun.
 */
public class GameRun extends GameTestBase
{
	@Test
	public void run() throws Exception
	{
		double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
		List<String[]> inputs = new ArrayList<String[]>();
		for (String s : System.getProperty("input", "").split(";"))
		{
			if (!s.trim().isEmpty())
			{
				String[] kindAndRest = s.trim().split(":", 2);
				String[] whereAndWhen = kindAndRest[1].split("@");
				inputs.add(new String[] { kindAndRest[0], whereAndWhen[0], whereAndWhen[1] });
			}
		}
		inputs.sort((a, b) -> Double.compare(Double.parseDouble(a[2]), Double.parseDouble(b[2])));

		mulaiBaru();
		System.out.println(String.format(Locale.ROOT, "screen %dx%d px, canvas 768x%d", activity.getWidthScreen(),
				activity.getHeightScreen(), 768 * activity.getHeightScreen() / activity.getWidthScreen()));
		hud(0, "start");
		int next = 0;
		while (waktuGame < seconds)
		{
			if (next < inputs.size() && Double.parseDouble(inputs.get(next)[2]) <= waktuGame)
			{
				String[] in = inputs.get(next++);
				String[] v = in[1].split(",");
				float x = Float.parseFloat(v[0]), y = Float.parseFloat(v[1]);
				if (in[0].equals("tap"))
				{
					sentuh(MotionEvent.ACTION_DOWN, x, y);
					sentuh(MotionEvent.ACTION_UP, x, y);
				}
				else if (in[0].equals("hold"))
				{
					// A resting finger: down, a small move, then held for the given seconds.
					double sampai = waktuGame + Double.parseDouble(v[2]);
					sentuh(MotionEvent.ACTION_DOWN, x, y);
					sentuh(MotionEvent.ACTION_MOVE, x + 1, y);
					while (waktuGame < sampai)
					{
						drawFrame();
					}
					sentuh(MotionEvent.ACTION_UP, x + 1, y);
				}
				else
				{
					seret(x, y, Float.parseFloat(v[2]), Float.parseFloat(v[3]), 5);
				}
				hud(waktuGame, in[0] + " " + in[1]);
				continue;
			}
			drawFrame();
		}
		hud(waktuGame, "end");
	}

	private void hud(double t, String what) throws Exception
	{
		System.out.println(String.format(Locale.ROOT,
				"t=%6.2fs %-22s coins=%s gems=%s price=%s tahu/min=%s city=%s exp=%s camera=%d,%d popup=%s menu=%s moving=%s", t, what,
				teks("lUang"), teks("lGems"), teks("lHarga"), teks("lTPD"), teks("lKota"), GameUtil.getInstance().getExp(),
				MainGame.getxScreen(), MainGame.getyScreen(), game.isPopUpTampil() ? "shown" : "none", menu(),
				get(game, "bangunanGeser") == null ? "none" : ((GameBangunan) get(game, "bangunanGeser")).getName()));
	}

	/** The title of the bottom menu shown (a building's, the build menu or the shop), or none. */
	private String menu() throws Exception
	{
		for (String box : new String[] { "boxMenuBawah", "boxToko" })
		{
			BoxMenuBawah b = (BoxMenuBawah) get(game, box);
			if (b.isShow())
			{
				return "" + get(get(b, "lTitle"), "text");
			}
		}
		return "none";
	}
}

package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;


import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Taps, drags and look-ups on the building menus and move mode, shared by the building tests. */
public abstract class BuildingTestBase extends GameTestBase
{
	static GameUtil util()
	{
		return GameUtil.getInstance();
	}

	static GameTile tile(int c, int r)
	{
		return util().getMap()[r][c];
	}

	static GameBangunan bangunan(int id)
	{
		for (GameBangunan b : util().getListBangunan())
		{
			if (b.getId() == id)
			{
				return b;
			}
		}
		return null;
	}

	/** Puts a building straight into the town (test set-up only). */
	static GameBangunan taruh(GameBangunan b, int c, int r)
	{
		b.setIdxX(c);
		b.setIdxY(r);
		util().getListBangunan().add(b);
		b.setBuildingHere();
		return b;
	}

	static void setLevel(GameBangunan b, int level0) throws Exception
	{
		Field f = GameBangunan.class.getDeclaredField("level");
		f.setAccessible(true);
		f.set(b, level0);
	}

	/** A touch at canvas (x, y), turned into device pixels as the activity gets them. */
	void sentuhKanvas(int action, float x, float y)
	{
		GraphicUtilities gu = GraphicUtilities.getInstance();
		sentuh(action, (x + 0.5f) * gu.getWidthScreen() / gu.getWidth(), (y + 0.5f) * gu.getHeightScreen() / gu.getHeight());
	}

	void tap(float x, float y)
	{
		sentuhKanvas(MotionEvent.ACTION_DOWN, x, y);
		sentuhKanvas(MotionEvent.ACTION_UP, x, y);
		drawFrame();
	}

	/** Taps the middle of a view where it was last drawn. */
	void tap(OwnView v) throws Exception
	{
		tap(posDraw(v, "getXDraw") + v.getWidth() / 2, posDraw(v, "getYDraw") + v.getHeight() / 2);
	}

	static int posDraw(OwnView v, String m) throws Exception
	{
		Method g = OwnView.class.getDeclaredMethod(m);
		g.setAccessible(true);
		return (Integer) g.invoke(v);
	}

	void tap(GameBangunan b)
	{
		tap(b.getXPaint() + b.getWidth() / 2, b.getYPaint() + b.getHeight() / 2);
	}

	/** Canvas position of a tile's centre. */
	static int[] layar(int c, int r)
	{
		int w = MainGame.W_TILE, x = c * w + w / 2, y = r * w + w / 2;
		return new int[] { x - y + MainGame.getxScreen(), (x + y) / 2 + MainGame.getyScreen() };
	}

	/** Drags the object in move mode to tile (c, r), a tile a touch, as the hold area follows the object. */
	void seretKe(GameBangunan b, int c, int r)
	{
		for (int k = 0; k < 30 && (b.getIdxX() != c || b.getIdxY() != r); k++)
		{
			int c0 = b.getIdxX(), r0 = b.getIdxY();
			int[] a = layar(c0, r0), t = layar(c0 + Integer.signum(c - c0), r0 + Integer.signum(r - r0));
			sentuhKanvas(MotionEvent.ACTION_DOWN, a[0], a[1]);
			sentuhKanvas(MotionEvent.ACTION_MOVE, a[0] + 1, a[1]);
			sentuhKanvas(MotionEvent.ACTION_MOVE, t[0], t[1]);
			sentuhKanvas(MotionEvent.ACTION_UP, t[0], t[1]);
			drawFrame();
		}
		assertEquals(c, b.getIdxX());
		assertEquals(r, b.getIdxY());
	}

	/** A finger resting 1.2 s on the object. */
	void tahan(GameBangunan b)
	{
		int x = b.getXPaint() + b.getWidth() / 2, y = b.getYPaint() + b.getHeight() / 2;
		sentuhKanvas(MotionEvent.ACTION_DOWN, x, y);
		sentuhKanvas(MotionEvent.ACTION_MOVE, x + 2, y);
		for (int i = 0; i < 40; i++)
		{
			drawFrame();
		}
		sentuhKanvas(MotionEvent.ACTION_UP, x + 2, y);
		drawFrame();
	}

	static OwnButton tombolGeser(String name) throws Exception
	{
		Field f = HelperUIBangunan.class.getDeclaredField(name);
		f.setAccessible(true);
		return (OwnButton) f.get(null);
	}

	BoxMenuBawah menu() throws Exception
	{
		return (BoxMenuBawah) get(game, "boxMenuBawah");
	}

	BaseLabelItem[] item() throws Exception
	{
		return (BaseLabelItem[]) get(menu(), "aktifItem");
	}

	/** The open menu's row with this name (the n-th of that name). */
	BaseLabelItem item(String name, int n) throws Exception
	{
		for (BaseLabelItem i : item())
		{
			if (i.getDetailItem().getName().equals(name) && n-- == 0)
			{
				return i;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (BaseLabelItem i : item()) sb.append(i.getDetailItem().getName()).append(',');
		throw new AssertionError(name + " in " + sb + " title " + get(get(menu(), "lTitle"), "text") + " show " + menu().isShow());
	}

	void beli(String name) throws Exception
	{
		OwnView v = item(name, 0).btnBuy;
		// rows below the screen's edge are scrolled up to, by dragging the menu
		int h = GraphicUtilities.getInstance().getHeight(), y0 = menu().getY() + 60;
		for (int k = 0; k < 8 && posDraw(v, "getYDraw") + v.getHeight() > h; k++)
		{
			sentuhKanvas(MotionEvent.ACTION_DOWN, 4, y0 + 300);
			for (int i = 1; i <= 15; i++)
			{
				sentuhKanvas(MotionEvent.ACTION_MOVE, 4, y0 + 300 - 20 * i);
			}
			sentuhKanvas(MotionEvent.ACTION_MOVE, 4, y0);
			sentuhKanvas(MotionEvent.ACTION_UP, 4, y0);
			frames(2);
		}
		tap(v);
		frames(2);
	}

	GameBangunan geser() throws Exception
	{
		return (GameBangunan) get(game, "bangunanGeser");
	}

	/** Every text of the popup on screen, joined. */
	String teksPopUp() throws Exception
	{
		StringBuilder s = new StringBuilder();
		for (OwnView v : ((OwnUIContainer) get(game, "popUp")).allChild())
		{
			if (v instanceof OwnLabel)
			{
				s.append(get(v, "text")).append(' ');
			}
			else if (v instanceof OwnUIText)
			{
				s.append(String.join(" ", (String[]) get(v, "texts"))).append(' ');
			}
		}
		return s.toString().replaceAll("\\s+", " ");
	}

	void tutupPopUp() throws Exception
	{
		frames(15);
		((PopUpEngine) get(game, "popUp")).tryClose();
		frames(15);
	}
}

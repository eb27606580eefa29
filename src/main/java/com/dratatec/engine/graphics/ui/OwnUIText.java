package com.dratatec.engine.graphics.ui;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.dratatec.engine.graphics.OwnGraphics;

import java.util.LinkedList;

public class OwnUIText extends OwnView{
	private String[] texts;
	private int fontSize;
	private Typeface typeface;
	private int color;
	private static TextPaint paint = new TextPaint();
	private boolean makeCenter;
	private int spaceBetweenLine;
	// Splits the text into lines, breaking at newlines and wrapping at the last space once a line reaches maxWidth
	private static String[] parseText(String text, int maxWidth){
		// paint is one static object shared by every instance, so measuring runs under its lock;
		// the width depends on whatever typeface and size were last set on it.
		synchronized(paint)
		{
			LinkedList<String> tmptexts = new LinkedList<String>();
			String all = new String("");
			String word = new String("");
			int aleng = 0;
			int alengTrim = 0;
			for(int i = 0; i < text.length(); i++){
				char c = text.charAt(i);
				all += c;
				aleng++;
				if(c == '\n'){
					tmptexts.add(all);
					all = "";
					aleng = 0;
					alengTrim = 0;
				}else if(paint.measureText(all) >= maxWidth){
					String tmpretxt;
					// No space since the line started, so everything so far, including the
					// character that overflowed, becomes one line.
					if(alengTrim == 0)
					{
						tmpretxt = all.substring(0);
						all = ""; 
					}else{
						// Break after the last space: "ab cd" overflowing at 'd' gives alengTrim
						// 3, emits "ab " and keeps "cd".
						tmpretxt = all.substring(0,alengTrim);
						all = all.substring(alengTrim);
					}
					// Length restarts from the carried-over text so the next space position is
					// relative to the new line.
					aleng = all.length();
					tmptexts.add(tmpretxt);
					alengTrim = 0;
				}
				if(c == ' '){
					alengTrim = aleng;
				}
			}
			if(all.compareTo("") != 0)
				tmptexts.add(all);
			// The result length always equals the number of lines; empty text gives zero lines and
			// a height of 0.
			String[] ansText = tmptexts.toArray(new String[text.isEmpty() ? 0 : 1 ]);
			return ansText;
		}
	}
	
	public OwnUIText(int x, int y, String text, int fontSize, Typeface type, int width, int color) {
		super(x,y,Alignment.TOPLEFT);
		synchronized(paint)
		{
			paint.setTypeface(type);
			paint.setTextSize(fontSize);
		}
		this.texts = parseText(text, width);
		this.width = width;
		this.fontSize = fontSize;
		// Height is fontSize per line and ignores the 2 pixels plus spacing that draw adds between
		// lines.
		this.height = fontSize * this.texts.length;
		this.typeface = type;
		this.capWidth = width;
		this.x = x;
		this.y = y;
		this.color = color;
		this.makeCenter = false;
		this.spaceBetweenLine = 0 ; 
	}
	
	/**
	 * Typeface and size are set again because another instance may have changed the shared paint.
	 */
	private int widthString(int n){
		synchronized(paint)
		{
			paint.setTypeface(typeface);
			paint.setTextSize(this.fontSize);
			return (int)paint.measureText(this.texts[n]);
		}
	}

	public void setCenter(boolean state)
	{
		this.makeCenter = state;
	}
	
	@Override
	protected void draw( OwnGraphics graphics) {
		int launch = 0;
		for(int i = 0; i < this.texts.length; i++){
			if(makeCenter)
				graphics.drawString(
						texts[i],
						this.typeface,
						this.getXDraw() + this.width/2 -  widthString(i)/2,
						this.getYDraw() + launch,
						this.color,
						(int)(this.fontSize * scaleY),
						this.getAlpha(),
						zSort);
			else
				graphics.drawString(
						texts[i],
						this.typeface,
						this.getXDraw(),
						this.getYDraw() + launch,
						this.color,
						(int)(this.fontSize * scaleY),
						this.getAlpha(),
						zSort);
			// Line offsets are unscaled even though the drawn size uses scaleY: fontSize 20 and
			// spacing 0 put lines at 0, 22 and 44.
			launch += this.fontSize + 2 + spaceBetweenLine; 
		}
	}

}

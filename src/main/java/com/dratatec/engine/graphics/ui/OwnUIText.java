/*
 * Draws text wrapped to a fixed width, optionally centring each line. The constructor loads its
 * font into one static TextPaint shared by all instances, then wraps the text by measuring growing
 * lines with it, so every use of the paint locks it and sets the font first. draw renders the
 * lines top to bottom, moving down by the font size plus two plus spaceBetweenLine for each line.
 */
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
		synchronized(paint)
		{
			LinkedList<String> lines = new LinkedList<String>();
			String line = new String("");
			String word = new String("");
			int lineLength = 0;
			int lengthToLastSpace = 0;
			for(int i = 0; i < text.length(); i++){
				char c = text.charAt(i);
				line += c;
				lineLength++;
				if(c == '\n'){
					lines.add(line);
					line = "";
					lineLength = 0;
					lengthToLastSpace = 0;
				}else if(paint.measureText(line) >= maxWidth){
					String finishedLine;
					if(lengthToLastSpace == 0)
					{
						finishedLine = line.substring(0);
						line = ""; 
					}else{
						// Break after the last space: "ab cd" overflowing at 'd' gives lengthToLastSpace
						// 3, emits "ab " and keeps "cd".
						finishedLine = line.substring(0,lengthToLastSpace);
						line = line.substring(lengthToLastSpace);
					}
					// Re-syncs the counter to the carried remainder so a later space is recorded
					// relative to the new line.
					lineLength = line.length();
					lines.add(finishedLine);
					lengthToLastSpace = 0;
				}
				if(c == ' '){
					lengthToLastSpace = lineLength;
				}
			}
			if(line.compareTo("") != 0)
				lines.add(line);
			// The array argument only sets the element type; toArray allocates a larger array when
			// there are more lines.
			return lines.toArray(new String[text.isEmpty() ? 0 : 1 ]);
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
		// Height counts one font size per line and leaves out the extra spacing that draw adds
		// between lines.
		this.height = fontSize * this.texts.length;
		this.typeface = type;
		this.capWidth = width;
		this.x = x;
		this.y = y;
		this.color = color;
		this.makeCenter = false;
		this.spaceBetweenLine = 0 ; 
	}
	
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
		int lineY = 0;
		for(int i = 0; i < this.texts.length; i++){
			// Centring shifts a line by half the free width: width 200 and a line measuring 80
			// draw at left + 100 - 40 = left + 60.
			if(makeCenter)
				graphics.drawString(
						texts[i],
						this.typeface,
						this.getXDraw() + this.width/2 -  widthString(i)/2,
						this.getYDraw() + lineY,
						this.color,
						(int)(this.fontSize * scaleY),
						this.getAlpha(),
						zSort);
			else
				graphics.drawString(
						texts[i],
						this.typeface,
						this.getXDraw(),
						this.getYDraw() + lineY,
						this.color,
						(int)(this.fontSize * scaleY),
						this.getAlpha(),
						zSort);
			lineY += this.fontSize + 2 + spaceBetweenLine; 
		}
	}

}

/*
 * A single-line EditText that reports back to its MainGame. Enter and the keyboard's Done action
 * call closeTextBoxWithValue. Back calls closeTextBox.
 */
package com.dratatec.tahubulat2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class TextBoxNama extends EditText {

	private MainGame parent;
	
	public TextBoxNama(Context context, MainGame parent) {
		super(context);
		
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.parent = parent;
		setSingleLine();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_ENTER) {
			this.parent.closeTextBoxWithValue(this);
			// Enter is consumed here, so EditText never handles it.
			return true;
		} else 
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		// A keyboard's Done submits the text as Enter does.
		if(actionCode == EditorInfo.IME_ACTION_DONE) {
			this.parent.closeTextBoxWithValue(this);
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.parent.closeTextBox(this);
		}
		// Returning false lets Back continue through normal handling after the parent has been
		// notified.
		return false;
	}

}

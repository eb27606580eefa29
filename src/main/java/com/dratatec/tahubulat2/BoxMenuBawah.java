/*
 * Slides a bottom panel up from below the screen to show a titled header, a close button and one
 * swappable content container, and slides it back down to hide it. showMenu installs the content
 * and animates the panel to its target height. tryRefresh rebuilds the content for the building
 * set by setBangunan and reshows it without the opening sound. Each frame, update polls the close
 * button and the active item labels, and paint scrolls oversized content through GameUtil's shared
 * scroll before drawing.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;

public class BoxMenuBawah extends OwnUIContainer {
	
	private int hCanvas;
	private OwnUIStaticImage header;
	private OwnLabel lTitle;
	
	private OwnButton tombolSilang;
	
	private BaseLabelItem[] aktifItem;
	private OwnUIContainer uiChild;
	
	private boolean dariRefresh = false;
	private GameBangunan bangunan;
	
	private boolean isShow;
	
	private int wCanvas;
	
	public BoxMenuBawah() {
		super(0, 0);
		hCanvas = GraphicUtilities.getInstance().getHeight();
		wCanvas = GraphicUtilities.getInstance().getWidth();
		
		// Starting 20 pixels below the canvas keeps the panel off screen until showMenu animates
		// it up, and hideMenu sends it back to the same spot.
		this.setY(hCanvas + 20);
		
		tombolSilang = new OwnButton(new OwnImage("ui/tb2ui_btn_close.png"), null, 724, -20, OwnView.Alignment.TOPRIGHT, MainGame.sfxButton);
		header = new OwnUIStaticImage(new OwnImage("ui/tb2ui_toparea_Menu.png"), 0, 0);
		lTitle = new OwnLabel(384, 40, "Judul", GameUtil.getInstance().titleFont, 0xffffff, 35);
		lTitle.setPivot(OwnView.Alignment.TOP);
		
		addChild(header);
		addChild(tombolSilang);
		addChild(lTitle);
	}
	
	public void changeTitle(String tittle){
		lTitle.changeText(tittle);
	}
	
	public void hideMenu() {
		isShow = false;
		OwnBGMPlayer.getInstance().playSFX(MainGame.sfxBoxBawahTutup);
		OwnAnimation.createMoveYAnimation(this, hCanvas + 20, 0.25f).play();
		// Clearing the building stops tryRefresh from rebuilding content after the panel has been
		// closed.
		bangunan = null;
		// Resetting the content to y 80 puts it back under the header for the next time it is
		// shown.
		uiChild.setY(80);
		uiChild.setIsVisible(false);
	}

	public void hideSilang() {
		tombolSilang.hide();
	}

	public boolean isShow() {
		return isShow;
	}
	
	@Override
	public void paint(OwnGraphics g) {
		// Only a shown menu scrolls: the map and the other menus share GameUtil's scroll.
		if(uiChild != null && isShow){
			
			// Content scrolls sideways only when it is wider than the canvas. The offset is held
			// between wCanvas minus the width and 0, so 1200-wide content on an 800 canvas ranges
			// from -400 to 0.
			if(uiChild.getWidth() != 0 && uiChild.getWidth() > wCanvas){
				uiChild.setX(GameUtil.getInstance().getXScroll(0, getY(), wCanvas, hCanvas / 2, wCanvas - uiChild.getWidth(), 0));
			}
			// The visible height is the canvas below the panel top, less 100. With a 1280 canvas
			// and the panel at 640 that leaves 540, so taller content scrolls from 540 minus its
			// height up to 0, then shifts down 100 to clear the header.
			if(uiChild.getHeight() != 0 && uiChild.getHeight() > hCanvas - this.getY() - 100){
				uiChild.setY(GameUtil.getInstance().getYScroll(0, getY(), wCanvas, hCanvas / 2, (hCanvas - this.getY() - 100) - uiChild.getHeight(), 0) + 100);
			}
		}
		// The cream backing runs from 70 below the panel top to the bottom of the canvas. It is
		// skipped once the panel has slid fully off screen.
		if (this.getY() + 70 < hCanvas) {
			g.fillRect(0, this.getY() + 70, zSort, 768, hCanvas - this.getY() - 70, 0xf3edd3);
		}
		super.paintOnly(g);
	}
	
	public void setBangunan(GameBangunan bangunan) {
		this.bangunan = bangunan;
	}
	
	/**
	 * Shows the panel halfway up the canvas.
	 */
	public void showMenu(String title,final int type, OwnUIContainer uiChild, BaseLabelItem[] hasilBangunan) {
		showMenu(title, type, hCanvas / 2, uiChild, hasilBangunan);
	}
	
	public void showSilang() {
		tombolSilang.setIsVisible(true);
	}
	
	public void tryRefresh() {
		if (bangunan != null) {
			
			// In building states 2 and 5 the panel closes instead of being rebuilt.
			if (bangunan.getstate() == 2 || bangunan.getstate() == 5) {
				hideMenu();
				return;
			} 
				BaseLabelItem[] hasilBangunan = null;
				int yPergeseran = 0;
				int fontHeight = 30;
				// Content is stacked top to bottom, with yPergeseran as the running offset.
				OwnUIContainer uiContainer = new OwnUIContainer(0, 0);
				OwnUIText uiText = new OwnUIText(45, 89, bangunan.getTutorialText(), 30, GameUtil.getInstance().textFont, 678, 0);
				// One middle book slice is added per 30-pixel text line, so text 95 pixels high
				// gives 3 slices between the top and bottom images.
				int tengah = uiText.getHeight() / fontHeight;
				
				OwnUIStaticImage imgAtas = new OwnUIStaticImage("ui/tb2ui_buku_info_top.png", 10, yPergeseran);
				yPergeseran += imgAtas.getHeight();
				uiContainer.addChild(imgAtas);
				for (int i = 0; i < tengah; i++) {
					OwnUIStaticImage imgMid = new OwnUIStaticImage("ui/tb2ui_buku_info_mid.png", 10, yPergeseran);
					yPergeseran += imgMid.getHeight();
					uiContainer.addChild(imgMid);
				}
				OwnUIStaticImage imgBot = new OwnUIStaticImage("ui/tb2ui_buku_info_btm.png", 10, yPergeseran);
				// The extra 20 leaves a gap between the book and the first item label.
				yPergeseran += imgBot.getHeight() + 20;
				uiContainer.addChild(imgBot);
				uiContainer.addChild(uiText);
				
				ItemDataHelper[] itemData = bangunan.getDataHelpers();
				if (itemData != null) {
					hasilBangunan = new BaseLabelItem[itemData.length];
					for (int i = 0; i < hasilBangunan.length; i++) {
						
						// Ids 3 and 0 get a plain LabelItem, and every other id gets a
						// LevelLabelItem.
						if(itemData[i].getId() == 3){
							hasilBangunan[i] = new LabelItem(10, 155 * i + yPergeseran, itemData[i]);
						} else if (itemData[i].getId() == 0) {
							hasilBangunan[i] = new LabelItem(10, 155 * i + yPergeseran, itemData[i]);
						}else {
							hasilBangunan[i] = new LevelLabelItem(10, 155 * i + yPergeseran, itemData[i]);
						}
						uiContainer.addChild(hasilBangunan[i]);
					}
					// Each label takes a 155-pixel row. Two items starting at offset 300 sit at
					// 300 and 455 and make the container 610 high.
					uiContainer.setHeight(yPergeseran + hasilBangunan.length * 155);
				}
				
				// GameUtil's yPergeseranTotal is saved here and restored after showMenu, so
				// whatever showMenu does to it does not outlast a refresh.
				int yPergeseranTotal = GameUtil.getInstance().getyPergeseranTotal();
				// Marks the next showMenu call as a refresh, which suppresses the opening sound;
				// showMenu clears the flag again.
				dariRefresh = true;
				showMenu(bangunan.getName(), 1,uiContainer, hasilBangunan);
				GameUtil.getInstance().setyPergeseranTotal(yPergeseranTotal);
				return;
		}
	}
	
	@Override
	public void update() {
		if (tombolSilang.checkClick()) {
			hideMenu();
		}
		if (aktifItem != null) {
			for (int i = 0; i < aktifItem.length; i++) {
				// A clicked item runs its action, then the panel is rebuilt to show the new state.
				// Returning here stops the loop over the array the refresh has just replaced.
				if (aktifItem[i].checkClick()) {
					aktifItem[i].getDetailItem().tryDelegate();
					tryRefresh();
					return;
				}
				// Disabled items still answer forceCheck, which opens an info popup giving the
				// reason the item cannot be used.
				if (!aktifItem[i].getDetailItem().isAble()) {
					if (aktifItem[i].forceCheck()) {
						((MainGame)OwnGameController.Instance).forceShowInfoPopUp("Informasi", aktifItem[i].getDetailItem().getPenyebab());
						return;
					}
				}
			}
		}
	}
	
	
	
	
	public void showMenu(String title,final int type,final int finalYPosition, OwnUIContainer uiChild, BaseLabelItem[] hasilBangunan) {
		isShow = true;
		aktifItem = hasilBangunan;
		
		if(!dariRefresh){
			OwnBGMPlayer.getInstance().playSFX(MainGame.sfxBoxBawahBuka);
		}
		
		dariRefresh = false;
		
		// Type 0 uses the menu header image, and any other type uses the building header.
		if (type == 0) {
			header.changeImage(new OwnImage("ui/tb2ui_toparea_Menu.png"));
		} else {
			header.changeImage(new OwnImage("ui/tb2ui_topareaGedung.png"));
		}
		
		lTitle.changeText(title);
		
		// The previous content is detached before the new one is added, so contents do not pile up
		// across calls.
		if(this.uiChild != null){
			detachChild(this.uiChild);
		}

		addChild(uiChild);
		
		this.uiChild = uiChild;
		this.uiChild.setY(80);
		GameUtil.getInstance().resetScroll();
		// The clip height is the canvas below the final panel position, less the 80-pixel content
		// offset.
		this.uiChild.setBatas(0, 0, wCanvas, hCanvas - finalYPosition - 80);
		
		
		OwnAnimation.createMoveYAnimation(this, finalYPosition, 0.25f).play();
		 this.uiChild.setIsVisible(true);
	}
}

/*
 * Builds one row of a shop list: a background panel, the item's icon, name, description, price
 * label, currency icon and a buy button, all added as children of this view. The constructor picks
 * the button style from the item name, then decides the price text, the currency icon's visibility
 * and whether the button is interactable from the item's delegate type, unlock state and price
 * string. The price label's x position depends on whether the currency icon ended up visible, so
 * that step runs last. Clicks reach the button only when the price is not "N/A".
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnButtonWithEmbededText;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;

public class LabelItem extends BaseLabelItem
{
    private OwnUIStaticImage icon;
    private OwnUIStaticImage imgKoin;


    private static OwnImage baseLayout = new OwnImage("ui/tb2ui_lbl_item.png");
    private static OwnImage btn = new OwnImage("ui/tb2ui_btn_beli.png");
    private static OwnImage btnDisabled = new OwnImage("ui/tb2ui_btn_beli_disabled.png");

    public LabelItem(int _x, int _y, ItemDataHelper _item)
    {
        super(_x, _y, _item);

        OwnUIStaticImage back = new OwnUIStaticImage(baseLayout, 0,0);
        addChild(back);

        setWidth(back.getWidth());
        setHeight(back.getHeight());
        OwnUIStaticImage ikonMataUang;
        boolean disableBuy = false;

        // Items with these exact names get their own button image at y 10, with no text and no
        // disabled image, and never show a currency icon; every other item gets the standard
        // "Beli" button at y 66.
        if (_item.getName().equals("Siram Tanaman"))
        {
            btnBuy = new OwnButtonWithEmbededText(new OwnImage("tanaman/tb2_ui_button_siram.png"), null, null, 644, 10, OwnView.Alignment.TOP, MainGame.sfxButton, "", 0xFFFFFF, 0, 0, gameUtil.titleFont, 30);
            disableBuy = true;
        }
        else if (_item.getName().equals("Panen"))
        {
            btnBuy = new OwnButtonWithEmbededText(new OwnImage("tanaman/tb2ui_btn_panen.png"), null, null, 644, 10, OwnView.Alignment.TOP, MainGame.sfxButton, "", 0xFFFFFF, 0, 0, gameUtil.titleFont, 30);
            disableBuy = true;
        }
        else {
            btnBuy = new OwnButtonWithEmbededText(btn, null, btnDisabled, 644, 66, OwnView.Alignment.TOP, MainGame.sfxButton, "Beli", 0xFFFFFF, 0, 0, gameUtil.titleFont, 30);
        }

        // Id 0 gets the first currency image and any other id the second; both sit at the same
        // spot, left of the price.
        if (_item.getId() == 0)
        {
            ikonMataUang = new OwnUIStaticImage(new OwnImage("ui/tb2ui_smallCoin.png"), 555, 15);
        }
        else
        {
            ikonMataUang = new OwnUIStaticImage(new OwnImage("ui/tb2ui_PeridotS.png"), 555, 15);
        }

        if (disableBuy)
        {
            ikonMataUang.hide();
        }

        title = new OwnLabel(137, 47, _item.getName(), gameUtil.textFont, 0, 35);
        content = new OwnUIText(137, 86, _item.getDesc(), 30, gameUtil.textFont, 415, 0);

        String price = _item.getPrice();
        this.price = new OwnLabel(664, 52, ""+price, gameUtil.titleFont, 0xFFFFFF, 35);
        this.price.setPivot(OwnView.Alignment.TOP);

        // Centres the icon horizontally on x 69 and puts its bottom edge on y 127, so a 60 by 80
        // icon lands at (39, 47).
        icon = new OwnUIStaticImage(_item.getIcon(), 69-_item.getIcon().getWidth()/2, 127-_item.getIcon().getHeight());

        addChild(icon);
        addChild(title);
        addChild(content);
        addChild(this.price);
        addChild(btnBuy);
        addChild(ikonMataUang);
        imgKoin = ikonMataUang;

        // Delegate type 1 is backed by an IAPItem, whose unlock state replaces the price check
        // below; its currency icon is always hidden.
        if(_item.getTipeDelegate() == 1)
        {
            IAPItem thisItem = _item.getIAPItem();
            imgKoin.setIsVisible(false);
            if (thisItem.getIsUnlocked())
            {
                if (thisItem.isForever())
                {
                    this.price.changeText("Dipakai");
                    btnBuy.setInteractable(false);
                }
                else
                {
                    this.price.changeText("x1");
                    btnBuy.changeText("Pakai");
                    btnBuy.setInteractable(true);
                }
            }
            else
            {
                btnBuy.setInteractable(true);
            }
        }
        else
        {
            if(disableBuy)
            {
                imgKoin.hide();
            }
            else{
                // A price whose first character is a digit counts as buyable; any other text, such
                // as "N/A", hides the icon and disables the button.
                if (Character.isDigit(_item.getPrice().charAt(0)))
                {
                    imgKoin.setIsVisible(true);
                    btnBuy.setInteractable(true);
                }
                else {
                    imgKoin.setIsVisible(false);
                    btnBuy.setInteractable(false);
                }
            }
        }

        // With the icon showing, the price sits at 664 to leave room for it; otherwise it moves to
        // 644, the button's own x, so the text is centred over the button.
        if (imgKoin.isVisible())
        {
            this.price.setX(664);
        }
        else
        {
            this.price.setX(644);
        }

        btnBuy.setDyText(-20);

    }

    @Override
    public boolean checkClick()
    {
        // Only the exact string "N/A" blocks clicks here; any other price passes the click on to
        // the button.
        if (item.getPrice().compareTo("N/A")!=0)
        {
            return btnBuy.checkClick();
        }
        return false;
    }
}

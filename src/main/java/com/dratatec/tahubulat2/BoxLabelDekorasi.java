/*
 * Builds a two-faced card for a decoration item: the front shows icon, price, coin and a buy
 * button, and the back shows the description. The info button starts doFlip, a two-step horizontal
 * scale animation that swaps the faces while the card is edge-on. isFront and isFlipping are
 * shared between doFlip and its animation listeners. checkClick is polled by the owner and reports
 * only buy-button clicks.
 */
package com.dratatec.tahubulat2;

import android.util.Log;

import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnButtonWithEmbededText;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;

public class BoxLabelDekorasi extends BaseLabelItem {
    /**
     * Front and back backgrounds are static, so all cards share them; baseImage switches between
     * the two on each flip.
     */
    private static OwnImage baseLayout = new OwnImage("ui/build/tb2ui_lbl_itemdekor.png");
    private static OwnImage baseLayoutFlip = new OwnImage("ui/build/tb2ui_lbl_itemdekor_flip.png");

    private OwnUIStaticImage icon;
    private OwnUIStaticImage baseImage;
    private OwnUIStaticImage imgKoin;
    private OwnButton btnInfo;

    private static OwnImage btn = new OwnImage("ui/tb2ui_btn_beli.png");
    private static OwnImage btnDisabled = new OwnImage("ui/tb2ui_btn_beli_disabled.png");

    /**
     * isFront is toggled when a flip starts, not when it ends; isFlipping blocks a second flip
     * until the sequence finishes.
     */
    private boolean isFront;
    private boolean isFlipping;

    public BoxLabelDekorasi(int x, int y, ItemDataHelper item) {
        super(x,y,item);
        this.baseImage = new OwnUIStaticImage(baseLayout, 0, 0);
        addChild(this.baseImage);

        // Card size follows the background image, and btnInfo is later placed relative to that
        // width.
        setWidth(this.baseImage.getWidth());
        setHeight(this.baseImage.getHeight());

        this.btnBuy = new OwnButtonWithEmbededText(btn, null, btnDisabled, 161, 121, OwnView.Alignment.TOPLEFT, MainGame.sfxButton, "Beli", 0xffffff, 0, 0f,
                gameUtil.titleFont, 30);

        OwnUIStaticImage img = new OwnUIStaticImage(new OwnImage("ui/tb2ui_smallCoin.png"), 175, 85);

        title = new OwnLabel(20, 47, item.getName(), gameUtil.textFont, 0, 30);
        this.content = new OwnUIText(15, 86, item.getDesc(), 30, gameUtil.textFont, 360, 0);

        String priceText = item.getPrice();

        // Both starting x values are overwritten below once it is known whether the coin icon is
        // shown.
        this.price = new OwnLabel(846, 112, ""+priceText, gameUtil.titleFont, 0xffffff, 35);
        this.price.setX(1046);

        // Centres the icon on point (82,129) using its unscaled size.
        this.icon = new OwnUIStaticImage(item.getIcon(), 82-(item.getIcon().getWidth()/2), 129-(item.getIcon().getHeight()/2));

        // Icons wider than 110 are scaled about their centre to 110 wide, so a 220-wide icon gets
        // scale 0.5 and stays centred on the same point.
        if(this.icon.getWidth() > 110){
            float scale = 110f / this.icon.getWidth();

            icon.setScaleX(scale, icon.getWidth()/2);
            icon.setScaleY(scale, icon.getHeight()/2);
        }

        this.btnInfo = new OwnButton(new OwnImage("ui/build/tb2ui_btn_info.png"), null, baseImage.getWidth()-8,8, OwnView.Alignment.TOPRIGHT);

        addChild(this.icon);
        addChild(this.title);
        addChild(this.content);
        addChild(this.price);
        addChild(this.btnBuy);
        addChild(img);
        addChild(this.btnInfo);

        // With an empty description there is no back face to show, so the info button is hidden.
        if(item.getDesc().compareTo("") == 0)
            this.btnInfo.hide();

        // The description belongs to the back face only and starts hidden.
        this.content.hide();

        imgKoin = img;
        // A price whose first character is a digit is a coin cost; any other price hides the coin
        // and relabels the button "Pakai". Both branches leave the button interactable, and an
        // empty price makes charAt(0) throw.
        if(Character.isDigit(item.getPrice().charAt(0))) {
            imgKoin.setIsVisible(true);
            btnBuy.setInteractable(true);
        }
        else {
            imgKoin.setIsVisible(false);
            btnBuy.setInteractable(true);
            btnBuy.changeText("Pakai");
        }

        // When the coin icon sits before the price, the price moves 30 further right.
        if(imgKoin.isVisible())
            this.price.setX(242);
        else this.price.setX(212);

        btnBuy.setDyText(-20);

        isFront = true;
    }

    /**
     * Scales the card to 0 and back to 1 about its horizontal centre; the faces are swapped in the
     * first step's listener, while the card is edge-on.
     */
    private void doFlip(){
        if(isFlipping)
            return;
        isFlipping = true;

        OwnAnimation anim = OwnAnimation.createScaleXAnimation(this, 0f, 0.1f, width/2);

        // Title and description are hidden during the flip; the sequence listener shows the title
        // again, and the description only when the back is now showing.
        title.hide();
        content.hide();

        // isFront still names the face being left, since it is toggled at the end of this method.
        if(isFront) {
            anim.setListener(new OwnAnimationListener() {
                @Override
                public void onAnimationFinished(OwnAnimation animation) {
                    Log.d("ANIMATION FLIP", "FLIP TO BACK COMPLETED");

                    baseImage.changeImage(baseLayoutFlip);

                    icon.setIsVisible(false);
                    btnBuy.setIsVisible(false);
                    imgKoin.setIsVisible(false);

                    price.setIsVisible(false);
                }
            });
        }else {
            anim.setListener(new OwnAnimationListener() {
                @Override
                public void onAnimationFinished(OwnAnimation animation) {
                    Log.d("ANIMATION FLIP", "FLIP TO FRONT COMPLETED");

                    baseImage.changeImage(baseLayout);

                    icon.setIsVisible(true);
                    btnBuy.setIsVisible(true);
                    // The coin comes back only for numeric prices, as in the constructor.
                    imgKoin.setIsVisible(Character.isDigit(item.getPrice().charAt(0)));

                    price.setIsVisible(true);
                }
            });
        }

        OwnSequenceAnimation seq = new OwnSequenceAnimation(
                new OwnAnimation[]{
                        anim,
                        OwnAnimation.createScaleXAnimation(this, 1f, 0.1f, width/2)}
        );

        // Runs after both steps: it clears the flip lock and reads the already toggled isFront, so
        // !isFront means the back face is now up.
        seq.setListener(new OwnAnimationListener() {
            @Override
            public void onAnimationFinished(OwnAnimation animation) {
                isFlipping = false;
                if(!isFront)
                    content.setIsVisible(true);

                title.setIsVisible(true);
            }
        });

        seq.play();

        // Toggled right after play is started, before the listeners run.
        isFront ^= true;
    }

    @Override
    public boolean checkClick() {
        if(btnInfo.checkClick()){
            doFlip();
            return false;
        }

        if(!(item.getPrice().compareTo("N/A") == 0))
            return btnBuy.checkClick();
        else return false;
    }

    @Override
    public void setScaleX(float sx, float pivotX) {
        super.setScaleX(sx, pivotX);

        for(OwnView view : allChild())
            view.setScaleX(sx, pivotX - view.getX());
    }

    @Override
    public void setScaleY(float sy, float pivotY) {
        // Same pivot translation on the y axis, logging the offsets for each child.
        super.setScaleY(sy, pivotY);

        for(OwnView view : allChild()) {
            Log.d("View SCALE Y", "tot: "+(getY()-view.getY()) +" getY: "+getY() +" viewY: "+view.getY());
            view.setScaleY(sy, pivotY - view.getY());
        }
    }
}

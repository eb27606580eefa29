/*
 * Builds a tall two-faced card for an item: the front shows an icon fitted into the upper half,
 * the coin price and a buy button, and the back shows the description. Items with a non-numeric
 * price show the back background on the front, with no price or coin, and the button reads
 * "Lihat". The info button runs doFlip, which swaps faces mid-animation using the shared isFront
 * and isFlipping flags. checkClick reports buy clicks only for items where isAble holds and the
 * price is not "N/A".
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.GraphicUtilities;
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

public class BoxLabelItem extends BaseLabelItem {
    /**
     * The flip background is also used as the front background for non-numeric prices.
     */
    private static OwnImage baseLayout = new OwnImage("ui/build/tb2ui_lbl_itemgdg.png");
    private static OwnImage baseLayoutFlip = new OwnImage("ui/build/tb2ui_lbl_itemgdg_flip.png");

    private OwnUIStaticImage icon;
    private OwnUIStaticImage baseImage;
    private OwnUIStaticImage imgKoin;
    private OwnButton btnInfo;

    private static OwnImage btn = new OwnImage("ui/tb2ui_btn_beli.png");
    private static OwnImage btnDisabled = new OwnImage("ui/tb2ui_btn_beli_disabled.png");

    private boolean isFront;
    private boolean isFlipping;

    public BoxLabelItem(int x, int y, ItemDataHelper item) {
        super(x,y,item);
        this.baseImage = new OwnUIStaticImage(baseLayout, 0, 0);
        addChild(this.baseImage);

        setWidth(this.baseImage.getWidth());
        setHeight(this.baseImage.getHeight());

        this.btnBuy = new OwnButtonWithEmbededText(btn, null, btnDisabled, 21, 341, OwnView.Alignment.TOPLEFT, MainGame.sfxButton, "Beli", 0xffffff, 0, 0f,
                gameUtil.titleFont, 30);

        OwnUIStaticImage img = new OwnUIStaticImage(new OwnImage("ui/tb2ui_smallCoin.png"), 37, 300);

        title = new OwnLabel(20, 47, item.getName(), gameUtil.textFont, 0, 30);
        this.content = new OwnUIText(20, 86, item.getDesc(), 30, gameUtil.textFont, 230, 0);

        String priceText = item.getPrice();

        this.price = new OwnLabel(146, 332, ""+priceText, gameUtil.titleFont, 0xffffff, 35);
        price.setPivot(OwnView.Alignment.TOP);

        // shrink the icon to fit the card width and the upper half of its height
        OwnImage iconImg = item.getIcon();
        // The icon is shrunk to fit within card width minus 30 and half the card height minus 20,
        // and is never enlarged. For example, a 300x500 card allows 270x230, so a 540x230 icon
        // gets min(0.5, 1.0) = 0.5.
        int maxW = baseImage.getWidth()-30;
        float maxScale = 1f;
        if(iconImg.getWidth() > maxW || iconImg.getHeight() > (baseImage.getHeight()/2) - 20){
            float scaleDivW = (1f*(baseImage.getWidth()-30)) / iconImg.getWidth();
            float scaleDivH = (1f*((baseImage.getHeight()/2)-20)) / iconImg.getHeight();

            scaleDivW = scaleDivW > scaleDivH ? scaleDivH : scaleDivW;

            maxScale = scaleDivW;
        }

        // An image without a path is scaled through the view with pivot 0. Otherwise a pre-scaled
        // copy is made. Both are centred horizontally and on y 162 using the scaled size: on a
        // 300-wide card a 540-wide icon at 0.5 lands at x 150-135 = 15.
        if(iconImg.getPath() == null) {
            this.icon = new OwnUIStaticImage(iconImg, baseImage.getWidth()/2 - (int)(item.getIcon().getWidth()*maxScale)/2, 162 - (int)(item.getIcon().getHeight()*maxScale)/2);
            this.icon.setScaleX(maxScale, 0);
            this.icon.setScaleY(maxScale, 0);
        }else this.icon = new OwnUIStaticImage(GraphicUtilities.getInstance().createScaledImage(iconImg , maxScale), baseImage.getWidth()/2 - (int)(item.getIcon().getWidth()*maxScale)/2, 162 - (int)(item.getIcon().getHeight()*maxScale)/2);

        this.btnInfo = new OwnButton(new OwnImage("ui/build/tb2ui_btn_info.png"), null, baseImage.getWidth()-8,8, OwnView.Alignment.TOPRIGHT);

        addChild(this.icon);
        addChild(this.title);
        addChild(this.content);
        addChild(this.price);
        addChild(this.btnBuy);
        addChild(img);
        addChild(this.btnInfo);

        // The description is shown only on the back face.
        this.content.hide();

        imgKoin = img;
        // For a non-numeric price the card keeps the flip background, hides price and coin, and
        // relabels the button "Lihat"; an empty price makes charAt(0) throw.
        if(Character.isDigit(item.getPrice().charAt(0))) {
            imgKoin.setIsVisible(true);
            btnBuy.setInteractable(true);
        }else {
            baseImage.changeImage(baseLayoutFlip);
            imgKoin.setIsVisible(false);
            btnBuy.setInteractable(true);
            this.price.setIsVisible(false);
            btnBuy.changeText("Lihat");
        }

        // With the coin shown, the price sits 20 further right.
        if(imgKoin.isVisible())
            this.price.setX(142);
        else this.price.setX(122);

        btnBuy.setDyText(-20);

        isFront = true;
    }

    /**
     * Same two-step flip as the decoration card: scale x to 0, swap faces, scale back to 1, with
     * isFlipping blocking overlaps.
     */
    private void doFlip(){
        if(isFlipping)
            return;
        isFlipping = true;

        OwnAnimation anim = OwnAnimation.createScaleXAnimation(this, 0f, 0.1f, width/2);

        title.hide();
        content.hide();

        if(isFront) {
            anim.setListener(new OwnAnimationListener() {
                @Override
                public void onAnimationFinished(OwnAnimation animation) {
                    // Runs when the card is edge-on; it switches to the back background and hides
                    // all front-face elements.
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
                    // The whole front is restored first, then the constructor's non-numeric
                    // adjustments are applied again, so such cards return to the flip background
                    // with no price or coin.
                    baseImage.changeImage(baseLayout);

                    icon.setIsVisible(true);
                    btnBuy.setIsVisible(true);
                    imgKoin.setIsVisible(true);
                    price.setIsVisible(true);

                    if(Character.isDigit(item.getPrice().charAt(0))) {
                        imgKoin.setIsVisible(true);
                        btnBuy.setInteractable(true);
                    }
                    else {
                        imgKoin.setIsVisible(false);
                        btnBuy.setInteractable(true);
                        price.setIsVisible(false);
                        baseImage.changeImage(baseLayoutFlip);
                        btnBuy.changeText("Lihat");
                    }
                }
            });
        }

        OwnSequenceAnimation seq = new OwnSequenceAnimation(
                new OwnAnimation[]{
                        anim,
                        OwnAnimation.createScaleXAnimation(this, 1f, 0.1f, width/2)}
        );

        // Clears the lock once both steps finish; isFront is already toggled, so !isFront means
        // the back is showing and its description appears.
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

        isFront ^= true;
    }

    @Override
    public boolean checkClick() {
        if(btnInfo.checkClick()){
            doFlip();
            return false;
        }

        if( item.isAble() && !(item.getPrice().compareTo("N/A") == 0))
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
        super.setScaleY(sy, pivotY);

        for(OwnView view : allChild()) {
            view.setScaleY(sy, pivotY - view.getY());
        }
    }
}

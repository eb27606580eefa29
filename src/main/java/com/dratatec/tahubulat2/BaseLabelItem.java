/*
 * Abstract base for an item card: a UI container that holds one item's data and the title,
 * description, price and buy-button fields, which subclasses create and lay out. Subclasses supply
 * checkClick; forceCheck works on the btnBuy a subclass has assigned.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.ui.OwnButtonWithEmbededText;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIText;

public abstract class BaseLabelItem extends OwnUIContainer{
    protected OwnUIText content;
    protected OwnLabel title;
    protected OwnButtonWithEmbededText btnBuy;
    protected OwnLabel price;

    protected ItemDataHelper item;
    protected GameUtil gameUtil;

    public BaseLabelItem(int x, int y, ItemDataHelper item) {
        super(x, y);
        this.item = item;
        item.getName();
        item.getDesc();
        this.gameUtil = GameUtil.getInstance();
    }

    /**
     * Makes the buy button interactable only for this one click test, then leaves it
     * non-interactable whatever its state was before.
     */
    public boolean forceCheck(){
        this.btnBuy.setInteractable(true);
        boolean ret = this.btnBuy.checkClick();
        this.btnBuy.setInteractable(false);
        return ret;
    }

    public ItemDataHelper getDetailItem(){
        return this.item;
    }

    public abstract boolean checkClick();
}

/*
 * Builds a shop row like the regular item row, with a background, icon, name and description, but
 * shows only a build button at the top right. A buy button is also created for the base class
 * field, but it is hidden, set non-interactable and never added as a child, so it is not drawn.
 * Clicks are answered by the build button alone.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnButtonWithEmbededText;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;

public class LevelLabelItem extends BaseLabelItem
{
    private OwnButton btnBuild;
    private OwnUIStaticImage icon;

    private static OwnImage baseLayout = new OwnImage("ui/tb2ui_lbl_item.png");
    private static OwnImage btn = new OwnImage("ui/tb2ui_btn_beli.png");
    private static OwnImage btnDisabled = new OwnImage("ui/tb2ui_btn_beli_disabled.png");
    private static OwnImage iBtnBuild = new OwnImage("ui/build/tb2ui_btn_tapbuild.png");

    public LevelLabelItem(int _x, int _y, ItemDataHelper _item)
    {
        super(_x, _y, _item);

        OwnUIStaticImage back = new OwnUIStaticImage(baseLayout, 0,0);
        addChild(back);

        setWidth(back.getWidth());
        setHeight(back.getHeight());

        // Placed at x 644, y 10, the same spot the item row uses for its special buttons.
        btnBuild = new OwnButton(iBtnBuild, null, 644, 10, OwnView.Alignment.TOP);
        btnBuy = new OwnButtonWithEmbededText(btn, null, btnDisabled, 644, 66, OwnView.Alignment.TOP, "Beli", 0xFFFFFF, 0, 0, gameUtil.titleFont, 30);

        title = new OwnLabel(137, 47, _item.getName(), gameUtil.textFont, 0, 35);
        content = new OwnUIText(137, 86, _item.getDesc(), 30, gameUtil.textFont, 415, 0);


        icon = new OwnUIStaticImage(_item.getIcon(), 69-_item.getIcon().getWidth()/2, 127-_item.getIcon().getHeight());


        addChild(icon);
        addChild(title);
        addChild(content);
        addChild(btnBuild);

        btnBuild.setIsVisible(true);
        btnBuy.setInteractable(false);
        btnBuy.hide();
        btnBuy.setDyText(-20);
    }

    @Override
    public boolean checkClick()
    {
        // Clicks count only while the build button is visible; the hidden buy button is never
        // consulted.
        if (btnBuild.isVisible())
            return btnBuild.checkClick();
        else
            return false;
    }
}

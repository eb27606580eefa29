/*
 * Builds modal popup dialogs from stacked top, middle and bottom panel images sized to fit the
 * message, centres them on screen, and adds a close button and a text button. Each static factory
 * lays out the pieces, sets width and height, and then calls finishInit, which positions the
 * buttons and builds a short bounce enter animation. showPopUp makes the popup visible after a
 * delay and plays that animation. createSpecialPopUp replaces the bounce with a nine-step grow
 * sequence, and onAnimationFinished then reveals its message and button. paint draws everything
 * and polls both buttons each frame, hiding the popup on a click.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnObject;
import com.dratatec.engine.OwnScheduler;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnButtonWithEmbededText;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;

import java.util.Iterator;

/**
 * The PopUpEngine class
 * <p>
 * PopUpEngine class provide ability to display a popup.
 * <p>
 * PopUpEngine popup = PopUpEngine.createPopUp(title, message);
 * popup.showPopUp();
 */
public class PopUpEngine extends OwnUIContainer implements OwnAnimationListener {

    /**
     *
     * This is pop up image for close button
     *
     */
    public static OwnImage btnCloseImage;

    /**
     *
     * THis is popup image for ok button
     *
     */
    public static OwnImage btnActiveImage;

    /**
     * Close button placed near the top-right corner; a click seen in paint or btnCloseClick hides
     * the popup, and createPopUpNoClose hides the button itself.
     */
    private OwnButton btnClose;
    /**
     * Declared as OwnButton but constructed as OwnButtonWithEmbededText, which is why the
     * factories can cast it to change its label.
     */
    private OwnButton btnOke;

    /**
     * Extra content added through addUIContainer; paint draws it when doClip is false, and while
     * it is set a special popup does not reveal btnOke.
     */
    private OwnUIContainer cont;
    /**
     * Only assigned by createSpecialPopUp, whose message stays hidden until onAnimationFinished
     * shows it.
     */
    private OwnUIText contentText;
    private OwnUIStaticImage stImage;
    private OwnUIStaticImage stImage2;

    /**
     * When false, paint draws cont after the panel children.
     */
    private boolean doClip;
    /**
     * Optional tag for telling popups apart through isKode; it stays null until setKode is called.
     */
    private String kode;
    /**
     * True only for createSpecialPopUp popups: showPopUp then skips the 0.9 pre-scale and
     * notification sound, and onAnimationFinished reveals the message.
     */
    private boolean isSpecial;

    /**
     * Built by finishInit, replaced by createSpecialPopUp after finishInit, and played by
     * showPopUp; its listener is the popup itself.
     */
    private OwnAnimation popUpEnterAnimation;

    /**
     *
     * Disable input for this popup
     *
     */
    public boolean disableInput = false;

    /**
     * The factories build through this "OK" default and change the label afterwards when other
     * text is wanted.
     */
    private PopUpEngine(int x, int y){
        this(x, y, "OK");
    }

    /**
     * Set by paint when the OK button is clicked; each factory calls destroy on it before building
     * a new popup.
     */
    private static PopUpEngine lastInstance;

    /**
     * Creates a popup with default "OK" button text.
     * @param title the title of popup
     * @param message TThe message inside the popup
     * @return  the created popup engine
     */
    public static PopUpEngine createPopUp(String title, String message){
        // Shortcut with an "OK" button and a centred message.
        return createPopUp(title, message, "OK", true);
    }

    /**
     * Creates a popup without close button (X) and with a button showing the given text.
     * @param title the title of popup
     * @param message The message inside the popup
     * @param buttonText The text display on the button
     * @return The created popup engine.
     */
    public static PopUpEngine createPopUpNoClose(String title, String message, String buttonText){
        if(lastInstance != null){
            lastInstance.destroy();
        }
        // Builds a standard popup first and then hides its close button, so only the text button
        // can dismiss it; with empty buttonText the OK button is hidden as well.
        PopUpEngine popUp = createPopUp(title, message, buttonText);
        popUp.btnClose.hide();
        return popUp;
    }

    /**
     * Builds only the panel frame and title, with a middle section requested at 735 by tinggi
     * pixels, and no message; the OK button is hidden and the close button stays.
     */
    public static PopUpEngine createPopUpOnly(String title, int tinggi){
        if(lastInstance != null){
            lastInstance.destroy();
        }
        PopUpEngine popUp = new PopUpEngine(0, 0);

        OwnLabel judul = new OwnLabel(0, 0, title, GameUtil.getInstance().textFont, 0xffffff, 50);

        OwnUIStaticImage img = new OwnUIStaticImage("ui/build/tb2ui_pub_std_top.png", 0, 0);

        popUp.addChild(img);

        // Running height of the stacked pieces; each piece is placed at the current total and then
        // added to it.
        int tinggiTotal = 0 + img.getHeight();

        judul.setPivot(OwnView.Alignment.TOPLEFT);
        judul.setX(img.getX() + 30);
        // The title sits 30 px in from the left, starting at half the height of the top image.
        judul.setY(img.getHeight() / 2);

        // The middle image is offset 8 px, the same as the bottom piece, so the stretched section
        // lines up under the frame.
        OwnUIStaticImage img2 = new OwnUIStaticImage(new OwnImage("ui/build/tb2ui_pub_std_mid.png", 735, tinggi), 8, tinggiTotal);
        popUp.addChild(img2);

        tinggiTotal += img2.getHeight();


        OwnUIStaticImage img3 = new OwnUIStaticImage("ui/build/tb2ui_pub_std_btm.png", 8, tinggiTotal);
        popUp.addChild(img3);

        tinggiTotal += img3.getHeight();

        // Centres the panel on the screen; for example, a 1080 px screen and a total of 600 px
        // give y = 540 - 300 = 240.
        popUp.setY(GraphicUtilities.getInstance().getHeight()/2 - tinggiTotal / 2);
        popUp.setX(GraphicUtilities.getInstance().getWidth()/2 - img3.getWidth() / 2);

        popUp.addChild(judul);
        popUp.setWidth(img3.getWidth());
        popUp.setHeight(tinggiTotal);
        // finishInit has to follow setWidth and setHeight, because the button positions and
        // animation pivots are taken from width and height.
        popUp.finishInit();

        // With the OK button hidden, checkClick returns false, so only the close button can
        // dismiss this popup.
        popUp.btnOke.hide();

        return popUp;
    }

    /**
     * Builds a fixed 688 px wide popup with two speakers, a title bar, a decoration and a
     * stretched body, and animates every piece up from zero scale when shown.
     */
    public static PopUpEngine createSpecialPopUp(String title, String message, String buttonText){
        if(lastInstance != null){
            lastInstance.destroy();
        }
        int yDefaultPos = 0;
        PopUpEngine popUp = new PopUpEngine(0, 0);

        // The message wraps at 578 px; its y is reset later to 50 px below the top of the body.
        OwnUIText pesan = new OwnUIText(55, 160, message, 35, GameUtil.getInstance().textFont, 578, 0);
        pesan.setCenter(true);
        popUp.contentText = pesan;

        // The width must be set before the speakers are placed, because their x positions are
        // derived from width / 2.
        popUp.setWidth(688);

        OwnImage speker = new OwnImage("ui/build/tb2ui_pub_spc_speaker.png");
        // The left speaker is a mirrored copy placed 37 px left of centre, so its x is 344 - w -
        // 37; the right speaker starts at 344 + 37 = 381.
        speker = GraphicUtilities.getInstance().flipHorizontal(speker);
        OwnUIStaticImage speakerKiri = new OwnUIStaticImage(speker, 300,0);

        speakerKiri.setX(popUp.getWidth()/2 - speakerKiri.getWidth() -  37);
        popUp.addChild(speakerKiri);


        OwnUIStaticImage speakerKanan = new OwnUIStaticImage("ui/build/tb2ui_pub_spc_speaker.png",500,0);

        speakerKanan.setX(popUp.getWidth()/2 + 37);
        popUp.addChild(speakerKanan);

        // The title art starts 45 px above the bottom of the speakers, so the two overlap.
        yDefaultPos += speakerKanan.getHeight() - 45;


        OwnUIStaticImage imgJudul1 = new OwnUIStaticImage("ui/build/tb2ui_pub_spc_top.png", 0, yDefaultPos);

        imgJudul1.setX(popUp.getWidth()/2 - imgJudul1.getWidth()/2);
        // The title bar's y is kept so the label can be placed 60 px below it.
        int yTop = imgJudul1.getY();

        popUp.addChild(imgJudul1);

        yDefaultPos += imgJudul1.getHeight();

        // This piece is drawn 275 px above the bottom of the title bar and centred 15 px left of
        // the middle.
        OwnUIStaticImage tabul = new OwnUIStaticImage("ui/build/tb2ui_pub_spc_tabul.png", 0, yDefaultPos - 275);

        tabul.setX(popUp.getWidth()/2 - tabul.getWidth()/2 - 15);
        popUp.addChild(tabul);


        // Space reserved below the message for the button: 125 px with text, and 51 px when
        // buttonText is empty.
        int addY = 125;
        if(buttonText.compareTo("") == 0)
            addY = 51;

        OwnUIStaticImage imgJudulBody = new OwnUIStaticImage("ui/build/tb2ui_pub_spc_btm.png", 0, yDefaultPos);
        // The body is stretched to the bottom piece's width and to the message height plus addY.
        OwnUIStaticImage imgJudulBody2= new OwnUIStaticImage(new OwnImage("ui/build/tb2ui_pub_spc_mid.png", imgJudulBody.getWidth(), pesan.getHeight() + addY), 0, yDefaultPos);

        imgJudulBody2.setX(popUp.getWidth()/2 - imgJudulBody2.getWidth()/2);

        int yMid = imgJudulBody2.getY();

        popUp.addChild(imgJudulBody2);

        yDefaultPos += imgJudulBody2.getHeight();

        // The bottom piece is centred using the body's width, so the two edges match.
        imgJudulBody.setX(popUp.getWidth()/2 - imgJudulBody2.getWidth()/2);
        imgJudulBody.setY(yDefaultPos);

        popUp.addChild(imgJudulBody);

        yDefaultPos += imgJudulBody.getHeight();

        OwnLabel label = new OwnLabel(364, yTop + 60, title, GameUtil.getInstance().titleFont, 0xffffff, 35);
        label.setX(popUp.getWidth()/2);
        label.setPivot(OwnView.Alignment.TOP);
        pesan.setY(yMid + 50);
        popUp.addChild(label);
        popUp.addChild(pesan);
        // addY is added once more after the bottom piece, so the popup's height extends below the
        // art.
        yDefaultPos += addY;
        popUp.setHeight(yDefaultPos);
        popUp.setPivot(OwnView.Alignment.TOPLEFT);

        popUp.setY(GraphicUtilities.getInstance().getHeight()/2 - yDefaultPos / 2);
        // 344 is half of the 688 px width, so this centres the popup horizontally.
        popUp.setX(GraphicUtilities.getInstance().getWidth()/2 - 344);

        ((OwnButtonWithEmbededText) popUp.btnOke).changeText(buttonText);
        (((OwnButtonWithEmbededText) popUp.btnOke)).setDyText(-20);

        // finishInit runs before the pieces are collapsed: it positions the buttons and builds the
        // default animation, which is replaced further down.
        popUp.finishInit();
        // Every piece starts at scale 0 so the sequence can grow it; the title and bottom pieces
        // collapse only in x, and the body only in y.
        tabul.setScaleX(0, 0);
        tabul.setScaleY(0, 0);
        imgJudul1.setScaleX(0, 0);
        imgJudulBody.setScaleX(0, 0);
        imgJudulBody2.setScaleY(0, 0);
        speakerKanan.setScaleX(0, 0);
        speakerKanan.setScaleY(0, 0);
        speakerKiri.setScaleX(0, 0);
        speakerKiri.setScaleY(0, 0);
        // sisaY keeps the bottom piece's final y; the piece is then moved up directly under the
        // title bar, so it can travel down as the body stretches.
        int sisaY = imgJudulBody.getY();
        imgJudulBody.setY(imgJudul1.getY() + imgJudul1.getHeight());
        popUp.isSpecial = true;
        label.hide();
        // The steps run in this order: the decoration pops to 1.2 and back, then the right
        // speaker, then the left speaker, then the title and bottom pieces widen, and finally the
        // body stretches to 1.2 and settles at 1.
        OwnAnimation bufAnim[] = new OwnAnimation[9];
        OwnAnimation tabulMembesar[] = new OwnAnimation[2];
        tabulMembesar[0] = OwnAnimation.createScaleXAnimation(tabul, 1.2f, 0.3f, tabul.getWidth()/2);
        tabulMembesar[1] = OwnAnimation.createScaleYAnimation(tabul, 1.2f, 0.3f, tabul.getHeight()/2);
        OwnMultipleAnimation ownAnim = new OwnMultipleAnimation(tabulMembesar);
        ownAnim.setSFXOnStart(MainGame.sfxTuingSpecial);
        bufAnim[0] = ownAnim;

        OwnAnimation tabulKembali[] = new OwnAnimation[2];
        tabulKembali[0] = OwnAnimation.createScaleXAnimation(tabul, 1f, 0.1f, tabul.getWidth()/2);
        tabulKembali[1] = OwnAnimation.createScaleYAnimation(tabul, 1f, 0.1f, tabul.getHeight()/2);
        ownAnim = new OwnMultipleAnimation(tabulKembali);
        bufAnim[1] = ownAnim;

        OwnAnimation speakerKananMembesar[] = new OwnAnimation[2];
        // The right speaker scales from its bottom-left corner and the left speaker from its
        // bottom-right, so both grow outward from the centre.
        speakerKananMembesar[0] = OwnAnimation.createScaleXAnimation(speakerKanan, 1.2f, 0.2f, 0);
        speakerKananMembesar[1] = OwnAnimation.createScaleYAnimation(speakerKanan, 1.2f, 0.2f, speakerKanan.getHeight());
        ownAnim = new OwnMultipleAnimation(speakerKananMembesar);
        ownAnim.setSFXOnStart(MainGame.sfxTuingSpecial);
        bufAnim[2] = ownAnim;

        OwnAnimation speakerKananKembali[] = new OwnAnimation[2];
        speakerKananKembali[0] = OwnAnimation.createScaleXAnimation(speakerKanan, 1.0f, 0.1f, 0);
        speakerKananKembali[1] = OwnAnimation.createScaleYAnimation(speakerKanan, 1.0f, 0.1f, speakerKanan.getHeight());
        ownAnim = new OwnMultipleAnimation(speakerKananKembali);

        bufAnim[3] = ownAnim;

        OwnAnimation speakerKiriMembesar[] = new OwnAnimation[2];
        speakerKiriMembesar[0] = OwnAnimation.createScaleXAnimation(speakerKiri, 1.2f, 0.2f, speakerKiri.getWidth());
        speakerKiriMembesar[1] = OwnAnimation.createScaleYAnimation(speakerKiri, 1.2f, 0.2f, speakerKiri.getHeight());
        ownAnim = new OwnMultipleAnimation(speakerKiriMembesar);
        ownAnim.setSFXOnStart(MainGame.sfxTuingSpecial);
        bufAnim[4] = ownAnim;

        OwnAnimation speakerKiriKembali[] = new OwnAnimation[2];
        speakerKiriKembali[0] = OwnAnimation.createScaleXAnimation(speakerKiri, 1.0f, 0.1f, speakerKiri.getWidth());
        speakerKiriKembali[1] = OwnAnimation.createScaleYAnimation(speakerKiri, 1.0f, 0.1f, speakerKiri.getHeight());
        ownAnim = new OwnMultipleAnimation(speakerKiriKembali);
        bufAnim[5] = ownAnim;


        OwnAnimation judulMelebar[] = new OwnAnimation[2];

        judulMelebar[0] = OwnAnimation.createScaleXAnimation(imgJudul1, 1, 0.2f, imgJudul1.getWidth()/2);
        judulMelebar[1] = OwnAnimation.createScaleXAnimation(imgJudulBody, 1, 0.2f, imgJudulBody.getWidth()/2);
        ownAnim = new OwnMultipleAnimation(judulMelebar);
        // The title label stays hidden until the title bar has finished widening.
        ownAnim.setListener(new OwnAnimationListener() {
            @Override
            public void onAnimationFinished(OwnAnimation animation) {
                label.setIsVisible(true);
            }
        });
        bufAnim[6] = ownAnim;

        OwnAnimation badanMemanjang[] = new OwnAnimation[2];

        badanMemanjang[0] = OwnAnimation.createScaleYAnimation(imgJudulBody2, 1.2f, 0.2f, 0);
        // The bottom piece moves by 20% of the body height to follow the 1.2 stretch; a 400 px
        // body puts it at sisaY + 80.
        badanMemanjang[1] = OwnAnimation.createMoveYAnimation(imgJudulBody, (int)(sisaY + imgJudulBody2.getHeight() * 0.2f), 0.2f);
        ownAnim = new OwnMultipleAnimation(badanMemanjang);
        ownAnim.setSFXOnStart(MainGame.sfxPerSpecial);
        bufAnim[7] = ownAnim;

        OwnAnimation badanKembali[] = new OwnAnimation[2];
        badanKembali[0] = OwnAnimation.createScaleYAnimation(imgJudulBody2, 1, 0.1f, 0);
        badanKembali[1] = OwnAnimation.createMoveYAnimation(imgJudulBody, sisaY, 0.1f);

        bufAnim[8] = new OwnMultipleAnimation(badanKembali);

        popUp.popUpEnterAnimation = new OwnSequenceAnimation(bufAnim);
        // When the sequence ends, onAnimationFinished reveals the message and, if no container was
        // added, the OK button.
        popUp.popUpEnterAnimation.setListener(popUp);
        // The message and both buttons stay hidden during the intro.
        pesan.hide();
        popUp.btnOke.hide();
        popUp.btnClose.hide();
        return popUp;
    }

    /**
     * Places the buttons relative to the popup's position and size, then builds a bounce that
     * scales to 1.1 over 0.1 and back to 1 over 0.05 around the centre.
     */
    private void finishInit(){
        // The close button sits 10 px in from the right edge and 37 px above the top;
        // refreshButton repeats the same placement.
        this.btnClose.setX(this.getX() + width - 10);
        this.btnClose.setY(this.getY() - 37);
        this.btnOke.setX(this.getX() + width/2);
        this.btnOke.setY(this.getY() + height - 121 - this.btnOke.getHeight());

        OwnAnimation bufAnim[] = new OwnAnimation[2];
        OwnAnimation pantulKeluar[] = new OwnAnimation[2];

        pantulKeluar[0] = OwnAnimation.createScaleXAnimation(this, 1.1f, 0.1f, this.width/2);
        pantulKeluar[1] = OwnAnimation.createScaleYAnimation(this, 1.1f, 0.1f, this.height/2);
        OwnMultipleAnimation ownAnim = new OwnMultipleAnimation(pantulKeluar);
        bufAnim[0] = ownAnim;

        OwnAnimation pantulKembali[] = new OwnAnimation[2];

        pantulKembali[0] = OwnAnimation.createScaleXAnimation(this, 1, 0.05f, this.width/2);
        pantulKembali[1] = OwnAnimation.createScaleYAnimation(this, 1, 0.05f, this.height/2);
        ownAnim = new OwnMultipleAnimation(pantulKembali);
        bufAnim[1] = ownAnim;

        popUpEnterAnimation = new OwnSequenceAnimation(bufAnim);

        popUpEnterAnimation.setListener(this);
    }

    /**
     * Add a container that will be shown inside the pop up.
     * @param cont the container to be added
     */
    public void addUIContainer(OwnUIContainer cont){
        // Sets the container's Z to 1.81 and turns on its painting in paint.
        this.cont = cont;
        this.cont.setZ(1.81f);

        this.doClip = false;
    }

    /**
     * Check if btnClose as the close button of the popup is clicked
     * @return true if clicked
     */
    public boolean btnCloseClick(){
        // Polling check for callers; paint also polls the close button each frame and hides the
        // popup on a click.
        if(btnClose.checkClick()){
            this.setIsVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Checks if the button OK inside popup is clicked.
     * @return true if clicked
     */
    public boolean checkClick(){
        // Clicks are ignored while the horizontal scale is outside 0.98 to 1.02, such as at the
        // 0.9 pre-scale or mid-bounce at 1.1.
        if(scaleX <= 0.98f ||
            scaleX >= 1.02f)
            return false;

        // A hidden OK button never counts as clicked.
        if(!btnOke.isVisible())
            return false;

        return btnOke.checkClick();
    }

    /**
     * Check if kode is the same as the popup's creation kode
     * @param kode the code to check if it's the same as the popup's kode
     * @return true means they are the same
     */
    public boolean isKode(String kode){
        // A popup whose kode was never set matches nothing; otherwise the strings must compare as
        // equal.
        return this.kode != null && this.kode.compareTo(kode) == 0;
    }

    @Override
    public void onAnimationFinished(OwnAnimation animation){
        // Only special popups react here; for the others, the end of the bounce changes nothing.
        if(isSpecial){
            contentText.setIsVisible(true);
            if(cont == null)
                btnOke.setIsVisible(true);
        }
    }

    @Override
    public void paint(OwnGraphics graphics){
        // Draw order is panel children, then the two static images, then cont, and finally the
        // buttons on top at the popup's Z plus 0.1.
        super.paint(graphics);

        if(stImage != null)
            stImage.paint(graphics);

        if(stImage2 != null)
            stImage2.paint(graphics);

        if(cont != null && !doClip)
            cont.paint(graphics);

        // A hidden or input-disabled popup still draws its content, but it neither draws nor polls
        // its buttons.
        if(!isVisible() || disableInput)
            return;

        if(btnClose.isVisible() && btnClose.checkClick())
            this.setIsVisible(false);

        btnClose.setZ(getZ() + 0.1f);
        btnClose.paint(graphics);

        // Hiding on an OK click also records this popup, so the next factory call destroys it.
        if(btnOke.isVisible() && btnOke.checkClick()){
            this.setIsVisible(false);
            lastInstance = this;
        }
        btnOke.setZ(getZ() + 0.1f);
        btnOke.paint(graphics);
    }

    /**
     * Refresh button inside popup
     */
    public void refreshButton(){
        // Recomputes the button positions finishInit sets; call it after moving or resizing the
        // popup.
        this.btnClose.setX(this.getX() + width - 10);
        this.btnClose.setY(this.getY() - 37);
        this.btnOke.setX(this.getX() + width/2);
        this.btnOke.setY(this.getY() + height - 121 - this.btnOke.getHeight());
    }

    /**
     *
     * Set the popup's kode
     * @param kode the the kode to be given to the popup
     *
     */
    public void setKode(String kode){
        this.kode = kode;
    }

    /**
     * Sets the horizontal scale of the popup and of all its children around the given pivot.
     * @param scaleX Scale (1.0 = 100%)
     * @param pivotX Custom pivot
     */
    @Override
    public void setScaleX(float scaleX, float pivotX){
        // Each child gets the same scale, with the pivot converted to the child's own x; for
        // example, a pivot of 344 and a child at x 381 gives -37.
        super.setScaleX(scaleX, pivotX);
        for(Iterator<OwnView> it = this.allChild().iterator(); it.hasNext();){
            OwnView view = it.next();
            view.setScaleX(scaleX, pivotX - view.getX());
        }
    }

    /**
     * Sets the vertical scale of the popup and of all its children around the given pivot.
     * @param scaleY Scale (1.0 = 100%)
     * @param pivotY Custom pivot
     */
    @Override
    public void setScaleY(float scaleY, float pivotY){
        // Same propagation as setScaleX, using the children's y.
        super.setScaleY(scaleY, pivotY);
        for(Iterator<OwnView> it = this.allChild().iterator(); it.hasNext();){
            OwnView view = it.next();
            view.setScaleY(scaleY, pivotY - view.getY());
        }
    }

    /**
     *
     * Render the popup to screen and play sfx... normally... this should be called after createPopUp
     *
     */
    public void showPopUp(){
        // Defers showing by a 0.3 scheduler delay; standard popups start at 0.9 scale around their
        // centre and play the notification sound before the bounce brings them to 1.
        OwnScheduler scheduler = new OwnScheduler(new OwnCallable(){

            @Override
            public void doNext(){
                PopUpEngine.this.setIsVisible(true);
                if(!isSpecial){
                    PopUpEngine.this.setScaleX(0.9f, PopUpEngine.this.width / 2);
                    PopUpEngine.this.setScaleY(0.9f, PopUpEngine.this.height / 2);

                    OwnBGMPlayer.getInstance().playSFX(MainGame.sfxNotif);
                }
                PopUpEngine.this.popUpEnterAnimation.play();
            }
        }, 0.3f);
    }

    /**
     * Hides the popup and reports whether it had been visible, so callers can tell if a back
     * action was consumed.
     */
    public boolean tryClose(){
        if(this.isVisible()){
            setIsVisible(false);
            return true;
        }
        return false;
    }

    /**
     * The shared button images are loaded into the static fields only once; the popup starts
     * hidden.
     */
    private PopUpEngine(int x, int y, String buttonText){
        super(x, y);
        if(btnCloseImage == null){
            btnCloseImage = new OwnImage("ui/tb2ui_btn_close.png");
            btnActiveImage = new OwnImage("ui/build/tb2ui_btn_std.png");
        }
        setIsVisible(false);
        // These positions use the width and height at construction time; finishInit places the
        // buttons again once the real size is set.
        btnClose = new OwnButton(btnCloseImage, null, getX() + width - 10, getY() + 10, OwnView.Alignment.TOPRIGHT,
                MainGame.sfxButton);
        btnOke = new OwnButtonWithEmbededText(btnActiveImage, null, getX() + width / 2, getY() + height - 41,
                OwnView.Alignment.BOTTOM, MainGame.sfxButton, buttonText, 0xffffff, 0, 0f, GameUtil.getInstance().textFont, 30);
        isSpecial = false;
    }

    /**
     * Create popup with certain title and message
     * @param title The Title of the popup
     * @param message The Message inside the popup
     * @param buttonText The text on the button Ok inside the popup
     * @return The created popup engine.
     */
    public static PopUpEngine createPopUp(String title, String message, String buttonText){
        return createPopUp(title, message, buttonText, true);
    }

    /**
     * Create popup with certain title and message
     * @param title The Title of the popup
     * @param message The Message inside the popup
     * @param buttonText The text on the button Ok inside the popup
     * @param alignCenter whether the message is centered
     * @return The created popup engine.
     */
    public static PopUpEngine createPopUp(String title, String message, String buttonText, boolean alignCenter){

        // Builds the standard popup: the title on the top image, the message in a middle section
        // stretched to fit it, and then the bottom image.
        if(lastInstance != null){
            lastInstance.destroy();
        }

        PopUpEngine popUp = new PopUpEngine(0, 0);

        OwnLabel judul = new OwnLabel(0, 0, title, GameUtil.getInstance().textFont, 0xffffff, 50);
        judul.setPivot(OwnView.Alignment.TOP);
        // A title containing that phrase uses size 45 instead of 50.
        if(title.contains("Starter Money Box"))
            judul.changeFontSize(45);

        // The message starts at x 30, y 160 and wraps at 698 px; alignCenter chooses centred or
        // left-aligned lines.
        OwnUIText pesan = new OwnUIText(30, 160, message, 35, GameUtil.getInstance().textFont, 698, 0);
        pesan.setCenter(alignCenter);

        OwnUIStaticImage img = new OwnUIStaticImage("ui/build/tb2ui_pub_std_top.png", 0, 0);

        // This overrides the TOP pivot set above, so the title is left-aligned 30 px in.
        judul.setPivot(OwnView.Alignment.TOPLEFT);
        judul.setX(img.getX() + 30);
        judul.setY(img.getHeight() / 2);

        int lebar = img.getWidth();
        popUp.addChild(img);

        int tinggi = 0 + img.getHeight();

        // The same button allowance as the special popup: 125 px with a label, and 51 px without
        // one.
        int addY = 125;
        if(buttonText.compareTo("") == 0)
            addY = 51;

        OwnUIStaticImage img2 = new OwnUIStaticImage(new OwnImage("ui/build/tb2ui_pub_std_mid.png", 735, pesan.getHeight() + addY), 0, tinggi);
        img2.setX(8);
        popUp.addChild(img2);

        // For example, a 150 px top, a 200 px message and addY 125 give 475 before the bottom
        // piece is added.
        tinggi += (pesan.getHeight() + addY);

        OwnUIStaticImage img3 = new OwnUIStaticImage("ui/build/tb2ui_pub_std_btm.png", 0, tinggi);
        img3.setX(8);
        popUp.addChild(img3);

        tinggi += img3.getHeight();

        // Centring uses the art height, while the height set below adds addY on top of it.
        popUp.setY(GraphicUtilities.getInstance().getHeight()/2 - tinggi / 2);
        popUp.setX(GraphicUtilities.getInstance().getWidth()/2 - lebar / 2);

        popUp.setWidth(img3.getWidth());
        // finishInit places the OK button from this height, which includes the extra addY.
        popUp.setHeight(tinggi + addY);

        popUp.addChild(judul);
        popUp.addChild(pesan);

        // An empty label hides the OK button, leaving the close button as the only way out.
        if(buttonText.compareTo("") == 0){
            popUp.btnOke.hide();
        }
        else
        {
            (((OwnButtonWithEmbededText) popUp.btnOke)).changeText(buttonText);
            (((OwnButtonWithEmbededText) popUp.btnOke)).setDyText(-20);
        }

        popUp.finishInit();
        return popUp;
    }

    /**
     * Does nothing.
     */
    public void destroy(){
    }
}

/*
 * Shows a full-screen menu that promotes three other apps, with an exit button and optional top
 * and bottom banner images, and opens the matching link or exits when an item is chosen. The
 * constructor picks a small or large asset folder from the screen size, loads the item images,
 * then starts a ContentLoader and an ImageLoadTask thread. Banner images and their links arrive
 * later through setContent. One selectedIndex (0–2 menu rows, 3 exit, 4 bottom banner, 5 top
 * banner) is shared by paint, keyPressed and pointerPressed: keys move it and act on it, taps set
 * it and start a SelectionTask thread, and paint highlights the item it names.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Implements ContentListener so that the ContentLoader built in the constructor can pass banner
 * content to setContent.
 */
public final class AppMenuCanvas extends Canvas implements ContentListener{

    /**
     * Drawn centred on the screen behind the menu whenever selectedIndex is between 0 and 5.
     */
    private Image backgroundImage;
    /**
     * The height of item1Image sets the vertical pitch of all three rows, in both paint and
     * pointerPressed, so the three row images are laid out as if they had equal height.
     */
    private Image item1Image;
    private Image item2Image;
    private Image item3Image;
    
    /**
     * Highlighted variants shown for the row that selectedIndex names. The width of
     * item1SelectedImage also sets the x position of every row label.
     */
    private Image item1SelectedImage;
    private Image item2SelectedImage;
    private Image item3SelectedImage;    
    /**
     * The height of the exit image defines the exit band: it ends bottomHeight pixels above the
     * screen bottom and is this many pixels tall.
     */
    private Image exitButtonImage;    
    private Image exitButtonSelectedImage;
    /**
     * Banner images stay null until setContent supplies them. Which of the two are null picks the
     * focus cycle that keyPressed uses.
     */
    private Image topImage = null;    
    private Image bottomImage = null;    
    private boolean isSizeSupported;    
    /**
     * Links opened by the select key when a banner is focused: topUrl for index 5, bottomUrl for
     * index 4.
     */
    private String topUrl = "";
    private String bottomUrl = "";            
    /**
     * Names the resource folder that every image path is built from, so both folders must contain
     * the same file names.
     */
    private String screenSize = "small";
    
    /**
     * Each row holds a label in column 0 and a link in column 1. The row number matches
     * selectedIndex 0–2.
     */
    private String[][] apps;
    
    /**
     * Read when the field is initialised, before full-screen mode is set. The constructor then
     * refreshes only screenHeight, so screenWidth keeps this first value until sizeChanged runs.
     */
    private int screenWidth =  getWidth();
    private int screenHeight =  getHeight();
    /**
     * 0–2 are menu rows, 3 is exit, 4 is the bottom banner and 5 is the top banner. Starts on the
     * first row.
     */
    private int selectedIndex = 0;
    /**
     * Banner heights shift the layout: topHeight pushes the rows and the title down, and
     * bottomHeight lifts the exit button. Both stay 0 while no banner is loaded.
     */
    private int bottomHeight = 0;
    private int topHeight = 0;
    /**
     * Its height is part of every row offset in paint and pointerPressed, so changing the font
     * moves both the drawn rows and their tap bands.
     */
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    
    private MIDlet midlet;
    /**
     * Built with this canvas as its listener, so its results come back through setContent.
     */
    private ContentLoader loader = null;


    /**
     * isSizeSupported starts false and is set only here, so paint shows the unsupported message
     * until the platform reports a size of at least 176 by 208. This threshold is separate from
     * the 320-pixel one that picks the asset folder.
     */
    protected final void sizeChanged(int w, int h) { 
        // For example, 240×320 is supported and 128×160 is not. Both branches read the dimensions
        // back from getWidth and getHeight rather than taking w and h.
        if(w >= 176 && h >= 208){
            isSizeSupported = true;
            screenHeight =  getHeight();
            screenWidth =  getWidth();         
        }else{
            isSizeSupported = false;
            screenHeight =  getHeight();
            screenWidth =  getWidth(); 
        }
   }    
    
    
    /**
     * Full-screen mode is set first so that the height read next covers the whole display. Folder
     * choice example: 240×320 gives small, while 480×320 and 360×640 give large, because both
     * sides must be at most 320.
     */
    public AppMenuCanvas(MIDlet midlet) {
        
        this.setFullScreenMode(true);        
        this.midlet = midlet;
        this.screenHeight = this.getHeight();
        
        if(this.getWidth() <= 320 && this.getHeight() <= 320){
            this.screenSize = "small";
        }else{
            this.screenSize = "large";
        }                

        try{            
            // With screenSize small, this path is /small/background.png. A failure in any load
            // skips the remaining loads in this block.
            this.backgroundImage = Image.createImage("/"+ this.screenSize + "/background.png");
            this.item1Image = Image.createImage("/"+ this.screenSize + "/image1.png");
            this.item2Image = Image.createImage("/"+ this.screenSize + "/image2.png");
            this.item3Image = Image.createImage("/"+ this.screenSize + "/image3.png");

            this.item1SelectedImage = Image.createImage("/"+ this.screenSize + "/image11.png");
            this.item2SelectedImage = Image.createImage("/"+ this.screenSize + "/image21.png");
            this.item3SelectedImage = Image.createImage("/"+ this.screenSize + "/image31.png");
            this.exitButtonImage =   Image.createImage("/"+ this.screenSize + "/bt_exitAd.png");
            this.exitButtonSelectedImage =   Image.createImage("/"+ this.screenSize + "/bt_exitAd1.png");
            
        }catch(IOException io){
            Alert alert = new Alert("Error occurred" , "Error occurred", null, AlertType.INFO);
            alert.setTimeout(5000);
        }
        
        // Started after the menu images are requested, and gets the canvas size so it can size its
        // content.
        loader = new ContentLoader(this.midlet, "DaliyLoveHoroscope_other", this.getWidth(), this.getHeight(), this);
        // Runs on its own thread so that loading does not block construction.
        new Thread(new ImageLoadTask(this)).start();
                
        apps = new String[3][2];    
        apps[0][0] = "Love Match";
        apps[1][0] = "Love Quotes SMS";
        apps[2][0] = "B'day Love Calculator";

        apps[0][1] = "http://store.ovi.com/content/301585";      
        apps[1][1] = "http://store.ovi.com/content/304057";      
        apps[2][1] = "http://store.ovi.com/content/302501";      
    }
    
    /**
     * Each call starts a new thread, so repeated taps can have several SelectionTasks running at
     * once.
     */
    private void startSelectionTask(){
        new Thread(new SelectionTask(this)).start();
    }
    
    /**
     * Draws in layers: red fill, background, rows, exit button, banners, labels and then the
     * title, so later layers cover earlier ones where they overlap.
     */
    public final void paint(Graphics g) {
        
         g.setColor(178, 17, 5);
         g.fillRect(0, 0, screenWidth, screenHeight);
         
         if(this.isSizeSupported){
            // This test passes for every index the key and tap handlers can set, so the menu layer
            // is drawn in every selection state.
            if(this.selectedIndex == 0 || this.selectedIndex == 1 || this.selectedIndex == 2 || 
                    this.selectedIndex == 3 || this.selectedIndex == 4 || this.selectedIndex == 5){
                
                g.drawImage(this.backgroundImage, (screenWidth) / 2, (screenHeight) / 2, Graphics.VCENTER | Graphics.HCENTER);


                // Row n starts at topHeight + font height + 20 + n × item1 height. For example,
                // with topHeight 40, font height 12 and item height 50, the rows start at 72, 122
                // and 172. The x value of half the image width with HCENTER puts each image's left
                // edge at 0.
                if(this.selectedIndex == 0){                     
                     g.drawImage(this.item1SelectedImage, (item1SelectedImage.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }else{
                     g.drawImage(this.item1Image, (item1Image.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }
                                                               
                if(this.selectedIndex == 1){
                     g.drawImage(this.item2SelectedImage, (item2SelectedImage.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }else{
                     g.drawImage(this.item2Image, (item2Image.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }
                                                               
                if(this.selectedIndex == 2){
                     g.drawImage(this.item3SelectedImage, (item3SelectedImage.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }else{
                     g.drawImage(this.item3Image, (item3Image.getWidth()) /2, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }
                
                if(this.selectedIndex == 3 ){
                    // With screenHeight 320, bottomHeight 30 and exit height 40, the button top
                    // sits at 250, so it ends just above the bottom banner.
                    g.drawImage(this.exitButtonSelectedImage, (screenWidth ) /2, screenHeight - bottomHeight - this.exitButtonImage.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }else{
                    g.drawImage(this.exitButtonImage, (screenWidth) /2, screenHeight - bottomHeight - this.exitButtonImage.getHeight() , Graphics.TOP | Graphics.HCENTER);
                }
            }
            
            // When the top banner is focused, a pale strip 4 pixels taller than the image is
            // filled and the image is drawn 2 pixels down, which leaves a visible border around
            // it.
            if(this.selectedIndex == 5 ){
                g.setColor(250, 250, 216);
                g.fillRect(0, 0, this.topImage.getWidth(), this.topImage.getHeight() + 4);
                g.drawImage(this.topImage, 0, 2, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.bottomImage, 0, screenHeight-this.bottomImage.getHeight(), Graphics.LEFT | Graphics.TOP);            
            }
            
            // When the bottom banner is focused, the image is drawn 2 pixels higher than usual, on
            // a pale strip that starts 4 pixels above it.
            if(this.selectedIndex == 4 ){
                g.setColor(250, 250, 216);
                g.fillRect(0, screenHeight-this.bottomImage.getHeight()-4, this.bottomImage.getWidth(), this.bottomImage.getHeight() + 2);
                g.drawImage(this.bottomImage, 0, screenHeight - this.bottomImage.getHeight() - 2 , Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.topImage, 0, 0 , Graphics.LEFT | Graphics.TOP);
            }
            
            
            // In every other state each banner is drawn without a highlight, and only if it has
            // loaded.
            if(this.selectedIndex != 4 && this.selectedIndex != 5){
                if(this.bottomImage != null){
                    g.drawImage(this.bottomImage, 0, screenHeight-this.bottomImage.getHeight(), Graphics.LEFT | Graphics.TOP);
                }

                if(this.topImage != null){                
                    g.drawImage(this.topImage, 0, 0 , Graphics.LEFT | Graphics.TOP);
                }
            }
            
            // The label of the focused row is drawn in yellow and the others in white. For the
            // exit and banner states, all three labels are white.
            if(this.selectedIndex == 0){
                g.setColor(255, 255, 0);
                // Labels start 10 pixels right of the selected row image and a third of a row
                // height below the row top. With a 50-pixel row at 72, that puts the first label
                // at y 88.
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10 , topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                
            }else if(this.selectedIndex == 1){
                g.setColor(255, 255, 255);
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 0);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20  + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                
            }else if(this.selectedIndex == 2){
                g.setColor(255, 255, 255);
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 0);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20  + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);                

            }else if(this.selectedIndex == 4){
                g.setColor(255, 255, 255);
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);                                
            }else if(this.selectedIndex == 3){
                
                g.setColor(255, 255, 255);
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);                                
            }else if(this.selectedIndex == 5){
                
                g.setColor(255, 255, 255);
                g.drawString(this.apps[0][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[1][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (1)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.apps[2][0],  item1SelectedImage.getWidth() + 10, topHeight + this.font.getHeight() + 20 + (2)*item1Image.getHeight() + this.item1Image.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
            }
            // The title sits 5 pixels below the top banner, or 5 pixels from the screen top while
            // no banner is loaded.
            g.setColor(255, 255, 255);
            g.setFont(this.font);
            g.drawString("Try our other Apps" , (screenWidth) / 2, topHeight + 5, Graphics.TOP | Graphics.HCENTER);
         }else{
            g.setColor(178, 17, 5);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
            g.drawString("SIZE NOT SUPPORTED" , 2, 10, Graphics.TOP | Graphics.LEFT);
         }
    }
           
        
    /**
     * Maps a tap to an item by horizontal and vertical bands, with strict comparisons. Taps at x
     * 0, on x screenWidth, or exactly on a band edge select nothing. Every band that matches sets
     * selectedIndex and starts a task, so where bands overlap the last match wins.
     */
    protected final void pointerPressed(int x, int y) {
                
        // Row 0 covers y between its row top and row 1's top. For example, with rows at 72 and
        // 122, taps at y 73 to 121 select it.
        if(x > 0 && x<screenWidth)
            if(y > (topHeight + this.font.getHeight() + 20 + (0)*item1Image.getHeight()) && y < (topHeight + this.font.getHeight() + 20 +  (1)*item1Image.getHeight()) ){
                selectedIndex = 0;
                startSelectionTask();
            }
            
         
        if(x > 0 && x<screenWidth)
            if(y > (topHeight + this.font.getHeight() + 20  + (1)*item1Image.getHeight()) && y < (topHeight + this.font.getHeight() + 20 +  (2)*item1Image.getHeight()) ){
                selectedIndex = 1;
                startSelectionTask();
            }
          
        
        if(x > 0 && x<screenWidth)
            if(y > (topHeight + this.font.getHeight() + 20  + (2)*item1Image.getHeight()) && y < (topHeight + this.font.getHeight() + 20 +  (3)*item1Image.getHeight()) ){          
                selectedIndex = 2;
                startSelectionTask();
            }
        
        // The exit band lies between the exit button top and the top of the bottom banner.
        if(x > 0 && x < screenWidth)
            if(y > screenHeight - bottomHeight - this.exitButtonImage.getHeight() && y < (screenHeight - bottomHeight )){
                selectedIndex = 3;
                startSelectionTask();
            }
   
        // While bottomHeight is 0, this band is the interval between screenHeight and
        // screenHeight, which no tap can fall inside.
        if(x > 0 && x < screenWidth)
            if( y > (screenHeight - bottomHeight)   && y < screenHeight){
                selectedIndex = 4;
                startSelectionTask();
            }
        
        // The top banner band is empty while topHeight is 0, because no y is both above 0 and
        // below 0.
        if(x > 0 && x<screenWidth)        
            if(y > 0  && y < topHeight ){
                selectedIndex = 5;
                startSelectionTask();
            }        
                                    
            
    }
        
        
    protected final void keyPressed(int keyCode) {              
          
        // raw device key codes: -1 up, -2 down, -5 select, -7 right soft key
        switch (keyCode) {                        
            // Up moves backwards through a cycle that depends on which banners exist. Only one of
            // the four null-state tests can be true, so only one table applies. An index that the
            // active table does not list stays unchanged.
            case -1:                
                                                                
                // With no banners the cycle is 0, 1, 2, 3, so up from the first row wraps to exit.
                if(this.topImage == null && this.bottomImage == null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 1){
                        selectedIndex = 0;
                    }
                }
                
                // With only a top banner the cycle is 0, 1, 2, 3, 5, so up from row 0 lands on the
                // top banner.
                if(this.topImage != null && this.bottomImage == null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 5;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 0;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 5){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 2;
                    }
                }
                
                // With only a bottom banner the cycle is 0, 1, 2, 3, 4.
                if(this.topImage == null && this.bottomImage != null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 4;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 0;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 4){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 2;
                    }
                }
                
                
                // With both banners all six positions form the cycle 0, 1, 2, 3, 4, 5.
                if(this.topImage != null && this.bottomImage != null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 5;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 0;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 4){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 5){
                        selectedIndex = 4;
                    }
                }
                                
                break;
                
            // Down walks the same cycles forwards. For example, with both banners present, down
            // from 5 wraps to row 0.
            case -2:

                if(this.topImage == null && this.bottomImage == null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 1){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 0;
                    }
                }

                if(this.topImage != null && this.bottomImage == null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 5){
                        selectedIndex = 0;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 5;
                    }
                }

                if(this.topImage == null && this.bottomImage != null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 4){
                        selectedIndex = 0;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 4;
                    }
                }
                
                if(this.topImage != null && this.bottomImage != null){
                    if(this.selectedIndex == 0 ){
                        selectedIndex = 1;
                    }else if(this.selectedIndex == 1 ){
                        selectedIndex = 2;
                    }else if(this.selectedIndex == 2){
                        selectedIndex = 3;
                    }else if(this.selectedIndex == 3){
                        selectedIndex = 4;
                    }else if(this.selectedIndex == 4){
                        selectedIndex = 5;
                    }else if(this.selectedIndex == 5){
                        selectedIndex = 0;
                    }
                }
                                
                break;
                
            // Select opens the link of the focused item through platformRequest. Any exception is
            // caught and only printed, so a failed request leaves the menu running.
            case -5:
                
                if (this.selectedIndex == 0) {
                    try{
                        midlet.platformRequest(this.apps[0][1]);       
                    } catch(Exception e) { 
                        System.out.println("Add");
                    } 
                } 
                
                if (this.selectedIndex == 1) {
                    try{
                        midlet.platformRequest(this.apps[1][1]);       
                    }catch(Exception e){
                        System.out.println("Add");
                    }
                } 
                
                if (this.selectedIndex == 2) {
                    try{
                        midlet.platformRequest(this.apps[2][1]);       
                    }catch(Exception e){
                       System.out.println("Add"); 
                    }
                } 
                
                if (this.selectedIndex == 5) {
                    try{
                        // If setContent has not run, topUrl is still its initial empty string.
                        midlet.platformRequest(this.topUrl);       
                    }catch(Exception e){
                       System.out.println("Add"); 
                    }
                }
                
                if (this.selectedIndex == 4) {
                    try{
                        midlet.platformRequest(this.bottomUrl);       
                    }catch(Exception e){
                       System.out.println("Add"); 
                    }
                }
                
                
                 // Exit ends the MIDlet when the exit button is focused.
                 if (this.selectedIndex == 3) {
                     midlet.notifyDestroyed();
                 }
                
                break;                   
                
            // The right soft key ends the MIDlet whatever item is focused.
            case -7:                
               midlet.notifyDestroyed();
                break;
                
        }
        // Runs after every key, including unhandled codes, so the highlight always matches
        // selectedIndex.
        repaint();
    }  

    /**
     * Callback from the ContentLoader. It reads element 0 as an Image and element 1 as a String,
     * so a vector with fewer than two elements makes elementAt throw. Nothing here requests a
     * repaint, so the new layout appears on the next repaint, for example after a key press.
     */
    public final void setContent(Vector contentVector) {
         this.topImage = (Image)contentVector.elementAt(0);
         // A null image leaves the previous height in place, so the layout offsets do not change.
         if(this.topImage != null){
             this.topHeight = this.topImage.getHeight();
         }        
         this.topUrl  = (String)contentVector.elementAt(1);
         // The bottom banner is also filled from elements 0 and 1, the same elements used for the
         // top banner.
         this.bottomImage = (Image)contentVector.elementAt(0);
         if(this.bottomImage != null){
             this.bottomHeight = this.bottomImage.getHeight();
         }
         this.bottomUrl = (String)contentVector.elementAt(1); 
    }
}

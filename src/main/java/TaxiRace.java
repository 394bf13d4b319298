import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: on its first start it creates the menu, the race canvas and the game ticker, shows
 * the menu and starts the ticker's thread.
 */
public final class TaxiRace extends MIDlet {
    Display display;
    Menu menu;
    RaceCanvas raceCanvas;
    GameTicker ticker;

    protected final void startApp() {
        // startApp runs again when the MIDlet resumes from a pause; this return keeps one menu,
        // one race canvas and one ticker thread.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        menu = new Menu(this);
        raceCanvas = new RaceCanvas(this);
        // The race draws a whole 240x320 screen, so neither canvas leaves room for a title or
        // commands.
        menu.setFullScreenMode(true);
        raceCanvas.setFullScreenMode(true);
        menu.screenWidth = menu.getWidth();
        ticker = new GameTicker(this);
        display.setCurrent(menu);
        // Started last, because every tick reads display and both canvases.
        new Thread(ticker).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        if (ticker != null) {
            ticker.running = false;
        }
    }
}

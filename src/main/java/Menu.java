import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game menu. Item 0 starts a race run, or continues the race left with the left soft key;
 * item 1 starts a free drive; item 2 exits.
 */
public final class Menu extends Canvas {
    /**
     * Race level, 0..3.
     */
    int level;
    /**
     * 0 is a free drive, 1 a race against the rival.
     */
    int gameMode;
    String[] menuItems = {"Start Game", "Free Drive", "Exit"};
    int selectedItem;
    /**
     * 3 while a race left for the menu can be continued; 29 after a run has ended, and at start.
     */
    int state = 29;
    int screenWidth;
    TaxiRace taxiRace;

    public Menu(TaxiRace taxiRace) {
        this.taxiRace = taxiRace;
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < menuItems.length; i++) {
            if (i == selectedItem) {
                graphics.setColor(255, 245, 0);
                // Rows are 30 px apart from y 128; the 22 px box outlines only the selected row,
                // and its text starts 4 px lower, at 132.
                graphics.drawRect(40, 128 + i * 30, screenWidth - 80, 22);
            }
            TextRenderer.drawTextInBox(graphics, menuItems[i], screenWidth, 132 + i * 30, 20, 0,
                    i == selectedItem ? 0xfff500 : 0xffffff);
        }
    }

    /**
     * Up and down (or 2 and 8) move the selection; fire (or 5) chooses the selected item.
     */
    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == UP || keyCode == KEY_NUM2) {
            // The selection stops at the first and last item rather than wrapping round.
            selectedItem = Math.max(selectedItem - 1, 0);
        } else if (action == DOWN || keyCode == KEY_NUM8) {
            selectedItem = Math.min(selectedItem + 1, menuItems.length - 1);
        } else if (action == FIRE || keyCode == KEY_NUM5) {
            switch (selectedItem) {
                case 0:
                    // In state 3 the race is shown again exactly as it was left.
                    if (state != 3) {
                        startRun(1);
                    }
                    taxiRace.display.setCurrent(taxiRace.raceCanvas);
                    break;
                case 1:
                    startRun(0);
                    taxiRace.display.setCurrent(taxiRace.raceCanvas);
                    break;
                default:
                    taxiRace.destroyApp(true);
                    taxiRace.notifyDestroyed();
                    // Return skips the repaint: destroyApp has stopped the ticker and
                    // notifyDestroyed ends the MIDlet.
                    return;
            }
        }
        repaint();
    }

    /**
     * A new run starts at level 0 with no score; initialiseGame keeps the score, so that it adds up
     * over the levels of one run.
     */
    private void startRun(int mode) {
        gameMode = mode;
        level = 0;
        // The score is cleared here, before initialiseGame, because initialiseGame keeps it; mode
        // and level are likewise set before it runs.
        taxiRace.raceCanvas.score = 0;
        taxiRace.raceCanvas.initialiseGame();
    }
}

/**
 * The game's clock, on a thread of its own: about 60 ticks a second, each of which advances the
 * race while the race canvas is shown and otherwise repaints the menu.
 */
public final class GameTicker implements Runnable {
    /**
     * Ticks since the last hand-over to the menu; RaceCanvas sets it back to 0.
     */
    int frame;
    /**
     * Cleared by destroyApp to end the thread.
     */
    volatile boolean running = true;
    TaxiRace taxiRace;

    public GameTicker(TaxiRace taxiRace) {
        this.taxiRace = taxiRace;
    }

    public final void run() {
        while (running) {
            frame++;
            if (taxiRace.display.getCurrent() == taxiRace.raceCanvas) {
                taxiRace.raceCanvas.updateGame();
            } else {
                taxiRace.menu.repaint();
            }
            try {
                // Integer division: 1000 / 60 is 16 ms, so about 62 ticks a second, less the time
                // each tick itself takes.
                Thread.sleep(1000 / 60);
            } catch (InterruptedException exception) {
                // An interrupt ends the thread just as clearing running does.
                return;
            }
        }
    }
}

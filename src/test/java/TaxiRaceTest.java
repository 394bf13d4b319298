/*
 * Starts the TaxiRace MIDlet in a fresh headless emulator before each test, drives its menu and
 * race canvas through their key handlers, and reads and sets their package fields directly to
 * check scores, positions and screen changes. Most race tests clear the ticker's running flag and
 * then call updateGame by hand, one call per tick, so the counts of ticks, frames and pixels they
 * assert are exact; the free drive test alone lets the ticker run through the intro.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode for each test and plays it with the
 * keys a player sends. Where a test ticks the race itself, it first stops the game ticker as
 * destroyApp does.
 */
public class TaxiRaceTest {
    /**
     * Key codes sent to keyPressed; the menu maps the negative ones through getGameAction, and 53
     * and 54 are the character codes of the digits 5 and 6, which MIDP uses as the codes of the
     * number keys.
     */
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int FIRE = -5;
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;
    private static final int KEY_5 = 53;
    private static final int KEY_6 = 54;

    private TaxiRace taxiRace;
    private Menu menu;
    private RaceCanvas race;
    private Graphics screen;

    @Before
    public void startMidlet() throws Exception {
        // The system class loader puts the MIDlet in the test's own class loader, so the cast
        // below and the direct field access refer to the same TaxiRace class.
        Headless.main(new String[]{"--usesystemclassloader", "TaxiRace"});
        taxiRace = (TaxiRace) MIDletBridge.getCurrentMIDlet();
        menu = taxiRace.menu;
        race = taxiRace.raceCanvas;
        // startApp makes the menu current, so each test begins from the menu.
        awaitShown(menu);
        // An off-screen image the size of the race screen gives paint calls somewhere to draw.
        screen = Image.createImage(240, 320).getGraphics();
    }

    @After
    public void exitMidlet() {
        // The exit test has already destroyed this MIDlet, so it is not destroyed a second time.
        if (MIDletBridge.getCurrentMIDlet() == taxiRace) {
            taxiRace.destroyApp(true);
            taxiRace.notifyDestroyed();
        }
    }

    private void awaitShown(Displayable displayable) throws InterruptedException {
        // Polls every 10 ms for up to 500 tries, about five seconds, so a screen that is never
        // shown fails the assertion below rather than hanging the test.
        for (int i = 0; i < 500 && taxiRace.display.getCurrent() != displayable; i++) {
            Thread.sleep(10);
        }
        assertSame(displayable, taxiRace.display.getCurrent());
    }

    private void stopTicker() throws InterruptedException {
        // The loop ends only after its current sleep of 1000 / 60 = 16 ms; the 100 ms wait lets
        // any tick in progress finish before the test starts ticking.
        taxiRace.ticker.running = false;
        Thread.sleep(100);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            race.updateGame();
        }
    }

    /** Starts a race run from the menu and skips the intro, which the free drive test plays. */
    private void startRace() throws InterruptedException {
        // The ticker is stopped before the race is shown, so no tick runs between the screen
        // change and the test's own set-up.
        stopTicker();
        // With item 0 selected and the menu in state 29, FIRE starts a new run in race mode at
        // level 0.
        menu.keyPressed(FIRE);
        awaitShown(race);
        race.raceStarted = true;
    }

    /** Makes tile 304, up the road from the start, the finish and drives there from where the car is. */
    private void driveToFinish() {
        race.finishTile = 304;
        race.keyPressed(UP);
        // Forty ticks is the bound; the loop stops on the first tick that shows the results.
        for (int i = 0; i < 40 && !race.results; i++) {
            race.updateGame();
        }
        assertTrue(race.results);
    }

    private void returnsToMenuWithStartGame() throws InterruptedException {
        // One tick after FIRE on the result screen is expected to hand control back to the menu,
        // with a new run offered.
        race.keyPressed(FIRE);
        race.updateGame();
        awaitShown(menu);
        assertEquals("Start Game", menu.menuItems[0]);
        assertEquals(29, menu.state);
    }

    @Test
    public void opensOnTheMenu() {
        assertArrayEquals(new String[]{"Start Game", "Free Drive", "Exit"}, menu.menuItems);
        menu.paint(screen);
    }

    @Test
    public void freeDriveGoesFromIntroAndPanToResultAndBackToMenu() throws Exception {
        // DOWN selects the free drive, so FIRE starts a run in mode 0.
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        awaitShown(race);
        assertEquals(0, menu.gameMode);
        race.paint(screen);
        race.keyPressed(FIRE);
        // The ticker is still running here, so the intro and pan finish by themselves; the wait
        // allows up to 20 seconds.
        for (int i = 0; i < 2000 && !race.raceStarted; i++) {
            Thread.sleep(10);
        }
        stopTicker();
        assertTrue(race.raceStarted);
        assertEquals(204, race.visibleTiles[14]);
        race.paint(screen);
        // With the clock at 10 s and 0 frames, a drive of 22 ticks gives 10000 - 10 * 500 - 22 * 5
        // = 4890.
        race.seconds = 10;
        race.frames = 0;
        driveToFinish();
        assertEquals(22, race.frames);
        assertEquals(10000 - 10 * 500 - 22 * 5, race.score);
        race.paint(screen);
        returnsToMenuWithStartGame();
    }

    @Test
    public void raceLevelZeroIsLostWhenTheRivalReachesTheFinishFirst() throws Exception {
        startRace();
        assertEquals(1, menu.gameMode);
        // Tile 303 is the finish here, and the rival is expected to reach it within 40 ticks,
        // before the player.
        race.finishTile = 303;
        for (int i = 0; i < 40 && !race.lost; i++) {
            race.updateGame();
            race.paint(screen);
        }
        assertTrue(race.lost);
        assertFalse(race.results);
        race.paint(screen);
        returnsToMenuWithStartGame();
    }

    @Test
    public void raceLevelsNeedTheirPassengersAndAddUpTheScore() throws Exception {
        startRace();
        // Levels 0 to 3 are played in one run, each adding 10000 less five points per frame to the
        // score already held.
        for (int level = 0; level <= 3; level++) {
            assertEquals(level, menu.level);
            race.paint(screen);
            race.raceStarted = true;
            if (level == 1) {
                // Level 1 is played with a real pick-up: a passenger on the start tile, ten ticks
                // of driving, then FIRE, after which ten more ticks bring the passenger to state
                // 4.
                race.passengerTiles[0] = 204;
                race.passengerStates[0] = 0;
                race.keyPressed(UP);
                tick(10);
                race.keyPressed(FIRE);
                assertEquals(1, race.passengersPicked);
                tick(10);
                assertEquals(4, race.passengerStates[0]);
                race.paint(screen);
            } else {
                // Other levels are given as many passengers as their number, the count each level
                // needs to finish.
                race.passengersPicked = level;
            }
            int before = race.score;
            driveToFinish();
            assertEquals(before + 10000 - race.frames * 5, race.score);
            race.paint(screen);
            if (level < 3) {
                // On the last level the FIRE that leaves the result screen is sent by
                // returnsToMenuWithStartGame instead.
                race.keyPressed(FIRE);
                race.updateGame();
            }
        }
        returnsToMenuWithStartGame();
    }

    @Test
    public void rightSoftKeyPausesAndResumes() throws Exception {
        startRace();
        race.keyPressed(UP);
        race.updateGame();
        race.keyPressed(RIGHT_SOFT);
        int[] before = {race.frames, race.playerOffsetX, race.rivalOffsetX};
        // While paused, ten ticks change neither the clock nor either car.
        tick(10);
        assertArrayEquals(before, new int[]{race.frames, race.playerOffsetX, race.rivalOffsetX});
        race.paint(screen);
        race.keyPressed(RIGHT_SOFT);
        race.updateGame();
        // After resuming, one tick adds one frame, moves the player's offset up by 4 and the
        // rival's down by 4.
        assertArrayEquals(new int[]{before[0] + 1, before[1] + 4, before[2] - 4},
                new int[]{race.frames, race.playerOffsetX, race.rivalOffsetX});
    }

    @Test
    public void leftSoftKeyLeavesForTheMenuAndContinueGameResumesTheSameRace() throws Exception {
        startRace();
        race.keyPressed(UP);
        tick(5);
        race.keyPressed(LEFT_SOFT);
        awaitShown(menu);
        assertEquals("Continue Game", menu.menuItems[0]);
        // Continue Game must restore all of these unchanged, since state 3 skips startRun.
        int[] before = {race.frames, race.playerTile, race.playerOffsetX, race.rivalTile, race.rivalOffsetX, race.finishTile};
        menu.keyPressed(FIRE);
        awaitShown(race);
        assertTrue(race.raceStarted);
        assertArrayEquals(before, new int[]{race.frames, race.playerTile, race.playerOffsetX, race.rivalTile,
                race.rivalOffsetX, race.finishTile});
    }

    @Test
    public void exitItemEndsTheMidlet() {
        // Two DOWN presses reach Exit, whose destroyApp clears the ticker's running flag.
        menu.keyPressed(DOWN);
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        assertNotSame(taxiRace, MIDletBridge.getCurrentMIDlet());
        assertFalse(taxiRace.ticker.running);
    }

    /** Puts the car at the edge of tile 204 and drives it onto tile 304, the finish, with the clock at the time given. */
    private void finishAt(int minutes, int seconds, int frames) {
        // The results flag is cleared so that each call can show whether this finish ended the
        // race.
        race.results = false;
        race.playerTile = 204;
        race.playerDir = 2;
        race.playerOffsetX = 84;
        race.turning = true;
        race.finishTile = 304;
        race.minutes = minutes;
        race.seconds = seconds;
        race.frames = frames;
        race.updateGame();
    }

    @Test
    public void finishScoreFallsWithTheWholeRaceTimeAndIsAddedOnlyWhenTheRaceEnds() throws Exception {
        startRace();
        // A finish at 0:12:29 is pinned at 3850 points.
        finishAt(0, 12, 29);
        assertEquals(3850, race.score);
        // A finish at 1:05:00 still ends the race but leaves the score at 3850, so that finish
        // adds no points.
        finishAt(1, 5, 0);
        assertTrue(race.results);
        assertEquals(3850, race.score);
        menu.level = 1;
        race.initialiseGame();
        race.raceStarted = true;
        // At level 1 with no passenger picked up, reaching the finish neither ends the race nor
        // adds to the score.
        finishAt(0, 1, 0);
        assertFalse(race.results);
        assertEquals(3850, race.score);
    }

    private void startLevelOne() throws InterruptedException {
        startRace();
        menu.level = 1;
        race.initialiseGame();
        race.raceStarted = true;
        // Both passengers wait on the start tile, passenger 0 in state 0 and passenger 1 in state
        // 1; pickUpAt shows they are taken from opposite offsets.
        race.passengerTiles = new int[]{204, 204};
        race.passengerStates = new int[]{0, 1};
    }

    /** Presses 5 with the car moving at the offset given and returns the passenger picked up, or -1. */
    private int pickUpAt(int offsetX) {
        // Each call resets the passengers and counters, so every press is judged on its own.
        race.passengerStates = new int[]{0, 1};
        race.passengersPicked = 0;
        race.pickupIndex = -1;
        race.playerOffsetX = offsetX;
        race.turning = true;
        race.keyPressed(KEY_5);
        assertFalse(race.turning);
        return race.pickupIndex;
    }

    @Test
    public void passengersArePickedUpOnlyInTheWindowOnTheirSide() throws Exception {
        startLevelOne();
        // Passenger 0 is picked up at offsets 40 and 48 and becomes state 2; passenger 1 at -44
        // and becomes state 3; 36, 52, -36 and -52 pick up no one.
        assertEquals(-1, pickUpAt(36));
        assertEquals(0, pickUpAt(40));
        assertEquals(2, race.passengerStates[0]);
        assertEquals(0, pickUpAt(48));
        assertEquals(-1, pickUpAt(52));
        assertEquals(-1, pickUpAt(-36));
        assertEquals(1, pickUpAt(-44));
        assertEquals(3, race.passengerStates[1]);
        assertEquals(-1, pickUpAt(-52));
    }

    @Test
    public void rivalRetargetsWhenThePlayerTakesItsPassenger() throws Exception {
        startLevelOne();
        race.passengerTiles[1] = 606;
        // The rival is heading for passenger 0; once the player takes it, the rival is expected to
        // switch to passenger 1 at tile 606.
        race.rivalTarget = 204;
        race.rivalTargetSide = 0;
        race.rivalTargetIndex = 0;
        pickUpAt(44);
        assertEquals(606, race.rivalTarget);
        assertEquals(1, race.rivalTargetSide);
        assertEquals(1, race.rivalTargetIndex);
    }

    @Test
    public void rivalPicksUpItsPassengerThenHeadsForTheFinish() throws Exception {
        startLevelOne();
        race.passengerTiles = new int[]{203, 606};
        race.rivalTarget = 203;
        race.rivalTargetSide = 0;
        race.rivalTargetIndex = 0;
        // Within 40 ticks the rival reaches tile 203, takes its passenger to state 4 and then aims
        // for the finish.
        tick(40);
        assertEquals(1, race.rivalPassengers);
        assertEquals(4, race.passengerStates[0]);
        assertEquals(race.finishTile, race.rivalTarget);
    }

    @Test
    public void aTurnPressedNearTheTileEdgeWaitsForTheEdge() throws Exception {
        startRace();
        race.keyPressed(UP);
        tick(19);
        // After 19 ticks the car is near the edge of its tile, and pressing 6 leaves pendingTurn
        // at 0.
        race.keyPressed(KEY_6);
        assertEquals(0, race.pendingTurn);
        // Three ticks later the car has crossed onto tile 304 without turning; the turn happens on
        // the next tick.
        tick(3);
        assertEquals(304, race.playerTile);
        assertEquals(2, race.playerDir);
        tick(1);
        assertEquals(0, race.playerDir);
        assertEquals(4, race.pendingTurn);
    }

    @Test
    public void aBusInTheWayStopsTheCar() throws Exception {
        startRace();
        race.keyPressed(UP);
        tick(10);
        // A bus placed on the player's tile at offset -40, moving in direction 1, is expected to
        // block the car.
        race.busTiles[0] = 204;
        race.busDir[0] = 1;
        race.busOffsetX[0] = -40;
        tick(1);
        int[] stopped = {race.playerOffsetX, race.busOffsetX[0]};
        // Five more ticks move neither the car nor the bus.
        tick(5);
        assertFalse(race.turning);
        assertArrayEquals(stopped, new int[]{race.playerOffsetX, race.busOffsetX[0]});
    }

    @Test
    public void aNewRunAfterTheLastLevelStartsAtLevelZeroWithNoScore() throws Exception {
        startRace();
        // A finished last level sends the menu to state 29, and a new run then starts at level 0
        // with the score cleared and the intro still to play.
        menu.level = 3;
        race.score = 12345;
        race.results = true;
        returnsToMenuWithStartGame();
        menu.keyPressed(FIRE);
        awaitShown(race);
        assertEquals(1, menu.gameMode);
        assertEquals(0, menu.level);
        assertEquals(0, race.score);
        assertFalse(race.raceStarted);
    }
}

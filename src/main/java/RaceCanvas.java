/*
 * Runs one taxi race on a tile city: initialiseGame lays out the window, buses, finish and
 * passengers; updateGame advances a frame of clock, buses, player and rival, then repaints;
 * keyPressed steers, stops or pauses the player; paint draws the city back to front, or the pause
 * or result screen. initialiseGame must run before the first unpaused paint or update, since
 * visibleTiles and the bus arrays only exist after it. The player's car stays put on screen while
 * viewX and viewY scroll the tiles. Reaching the finish sets results, the rival reaching it with
 * its passengers sets lost, and either waits for key 5.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RaceCanvas extends Canvas {
    /**
     * Set when key code -6 hands the display back to taxiRace.menu. Nothing in this class reads or
     * clears it, initialiseGame included, so once set it stays true for any later race on the same
     * canvas.
     */
    boolean exitedToMenu;
    /**
     * Flipped by key code -7. While true, paint draws only the Pause bar and returns, and
     * updateGame skips every game step but still calls repaint(), so the clock, buses and both
     * taxis freeze where they are and carry on from there when it is flipped back.
     */
    boolean paused;
    /**
     * Set by the rival's step in updateGame when the rival reaches finishTile holding as many
     * passengers as the level number, or at level 0 with none. From then on paint shows the lost
     * text and updateGame only waits for confirmPressed to return to the menu.
     */
    boolean lost;
    /**
     * Set by the player's step when playerTile becomes finishTile with the level's passenger count
     * met, or at once in game mode 0 or level 0. addFinishScore has already run by then; paint
     * shows time and score and updateGame waits for confirmPressed.
     */
    boolean results;
    /**
     * False during the intro. updateGame sets it after the intro pan has rested 15 frames on
     * finishTile; only then does the racing branch run the clock, buses and taxis, and only then
     * does paint draw the player inside its tile's block.
     */
    boolean raceStarted;
    /**
     * True while the player's taxi advances every frame. Direction keys and an applied pendingTurn
     * set it; fire or key 5 clears it, and so does a bus that the movement code finds ahead or
     * coming head-on. playerDir is kept when it is cleared, so pressing the same direction starts
     * the taxi again.
     */
    boolean turning;
    /**
     * True during the player's 10-frame pickup of passenger pickupIndex. The player's movement
     * step tests it together with turning, so the taxi cannot drive off mid-pickup even if a
     * direction key is pressed meanwhile.
     */
    boolean pickingUp;
    /**
     * True during the rival's 10-frame pickup of passenger rivalTargetIndex. The whole rival step
     * in updateGame is skipped while it is set, and the frame that clears it also gives the rival
     * its next target.
     */
    boolean rivalPickingUp;
    // Set while a bus blocks the rival in the matching direction.
    boolean rivalBlocked0;
    boolean rivalBlocked1;
    boolean rivalBlocked2;
    boolean rivalBlocked3;
    /**
     * Limits chooseRivalDir to one call per junction. The rival's arrival code sets it after
     * choosing and every mid-tile frame clears it. Without it, each frame the rival spends at
     * offset 0 under heading 1 or 3, where the arrival code runs again, would choose anew from bus
     * flags that may have changed.
     */
    boolean rivalTurnDecided;
    /**
     * Set by fire or key 5 only while lost or results is showing. updateGame acts on it there,
     * either returning to the menu or starting the next level; initialiseGame clears it for the
     * new race.
     */
    boolean confirmPressed;
    /**
     * Accumulates across levels; initialiseGame does not reset it, so each finish adds to the
     * previous total.
     */
    int score;
    /**
     * The race clock, advanced only in updateGame's racing branch: frames runs 0 to 59 and carries
     * into seconds, and seconds carry into minutes at 60. paint draws each as two digits and
     * addFinishScore turns the total into points.
     */
    int minutes;
    int seconds;
    int frames;
    /**
     * 0 until fire or key 5 begins the intro, then +1 per frame. paint draws the car at its fixed
     * point for introTimer 1 to 7, 11 to 17 and 21 to 27, giving three blinks, and updateGame
     * starts the camera pan once it passes 30.
     */
    int introTimer;
    /**
     * Reached through for the menu's level and gameMode on almost every path, and for handing the
     * display back to the menu.
     */
    TaxiRace taxiRace;
    /**
     * Used only by initialiseGame, for the finish tile, the passenger tiles and the passenger
     * sides.
     */
    Random rnd;
    /**
     * Steps 0, 1, 2, 3, 4 and back to 0, one step a frame during the intro and the race, and is
     * added to the finish arrow's y so it bobs by up to 4 pixels.
     */
    int arrowOffset;
    /**
     * Passenger being collected by the player, set by keyPressed and animated by updateGame until
     * its state becomes 4.
     */
    int pickupIndex;
    /**
     * Index of the passenger the rival heads for: the lowest passenger tile after initialiseGame,
     * later the last waiting passenger in array order. The rival's pickup animation and state
     * change also use this index.
     */
    int rivalTargetIndex;
    /**
     * The chosen passenger's state when it was chosen, 0 or 1. It fixes both the heading the rival
     * takes on reaching that tile, 2 for side 0 and 0 for side 1, and the offset window in which
     * its pickup happens.
     */
    int rivalTargetSide;
    /**
     * Tile the rival steers for; chooseRivalDir compares its row (tile / 100) and column (tile %
     * 100) with the rival's. It is finishTile from the start at level 0, otherwise the lowest
     * passenger tile, and becomes finishTile once rivalPassengers reaches the level.
     */
    int rivalTarget;
    /**
     * Frames the intro camera has rested on finishTile; at 15 the race starts and the counter
     * returns to 0 for the next intro.
     */
    int finishDelay;
    /**
     * How far the intro pan has moved through the current tile, in steps of 8; at 88 it wraps to 0
     * and introTile advances, so every tile of the pan takes 11 frames.
     */
    int introStep;
    /**
     * Tile the intro camera is over. It starts at the player's 204 and moves by +101, +100 or +1
     * toward finishTile; it steers only the pan, never the player.
     */
    int introTile;
    /**
     * Screen offset of the whole tile window, added to every tile origin in paint. During the race
     * viewX is always 44 + playerOffsetX and viewY 60 + playerOffsetY, so the window scrolls
     * exactly as the taxi moves while its car stays at (playerX, playerY). The intro pan moves it
     * on its own.
     */
    int viewX;
    int viewY;
    /**
     * Fixed screen point of the player's car, (120, 180); only the view scrolls under it.
     */
    int playerX;
    int playerY;
    // Tiles are numbered row * 100 + column.
    int playerTile;
    /**
     * Player heading: 0 raises the column (tile + 1), 3 lowers it, 2 raises the row (tile + 100),
     * 1 lowers it. It also picks playerCar0 to playerCar3 in drawPlayerCar.
     */
    int playerDir;
    /**
     * tileType(playerTile), refreshed on every tile change. Each heading's step reads it at the
     * entry point, offset 0, and refuses to leave the tile in a direction the type does not allow.
     */
    int playerTileType;
    /**
     * Player's travel within its tile, measured as the view's shift from (44, 60). Along the row
     * axis it runs 0 to 84, along the column axis -84 to 0, by 4 per frame, and playerOffsetY is
     * always half its size, 0 to 42. The values 0, 84 and -84 are the junction points keyPressed
     * and pendingTurn test for.
     */
    int playerOffsetX;
    int playerOffsetY;
    /**
     * Turn queued by keyPressed when a direction key comes just before or after a junction point;
     * updateGame applies it once playerOffsetX reaches a point where that direction may start. 4
     * means none, and an immediate turn on the same axis drops it.
     */
    int pendingTurn;
    /**
     * Rival's on-screen displacement within its tile, added to the tile origin plus (82, 66) in
     * paint. Heading 0 runs it 0 to 84 and heading 2 0 to -84, while 1 and 3 jump in at -84 or 84
     * and run back to 0; rivalOffsetY is always minus half its size. The player's offsets follow
     * the view and so have the opposite sign.
     */
    int rivalOffsetX;
    int rivalOffsetY;
    /**
     * Rival's tile, numbered like playerTile; it starts at 203, beside the player's 204.
     */
    int rivalTile;
    /**
     * Rival heading, numbered like playerDir. On arrival at a tile the target code may set it and
     * chooseRivalDir then rewrites it; type 14 reverses it when a bus comes head-on.
     */
    int rivalDir;
    /**
     * tileType(rivalTile): selects the case in chooseRivalDir and the set of headings the rival
     * may leave its entry point by.
     */
    int rivalTileType;
    /**
     * Heading the player had when a bus stopped the taxi, or 4. Pressing that heading again
     * restarts the taxi but keeps the held buses; any other direction key releases every bus and
     * resets it to 4.
     */
    int stoppedDir;
    /**
     * Destination tile, one of 1013, 1510, 1213, 1511 and 1313 picked in initialiseGame. Either
     * taxi finishes on reaching it with the level's passengers, and paint draws banner, flag and
     * arrow on it.
     */
    int finishTile;
    /**
     * Player pickups this race. It never passes the level number because keyPressed only picks up
     * while the two differ; paint shows it at the top right and the finish test compares it with
     * the level.
     */
    int passengersPicked;
    /**
     * Rival pickups this race, compared with the level both before picking up more and before a
     * rival finish counts as the player's loss.
     */
    int rivalPassengers;
    /**
     * Tile of each of the five buses. busTiles, busOffsetX, busOffsetY and busDir are parallel
     * arrays indexed by bus and set fresh by initialiseGame; each bus circles four corner tiles
     * named in its own turn method.
     */
    int[] busTiles;
    /**
     * Bus displacement within its tile: heading 0 runs from (0, 0) to (-88, 44), heading 1 from
     * (-88, -44) to 0, heading 2 from 0 to (-88, -44) and heading 3 from (-88, 44) to 0, by 2 and
     * 1 pixels per frame.
     */
    int[] busOffsetX;
    int[] busOffsetY;
    /**
     * Bus heading. Unlike the taxis, 0 lowers the column and 3 raises it; 1 lowers the row and 2
     * raises it. The collision checks rely on this: a bus with heading 0 on the player's tile is
     * oncoming when the player heads 0.
     */
    int[] busDir;
    /**
     * The 6 by 6 block of tile numbers on screen, six per row in rising column order, rows rising;
     * initialiseGame starts it at rows 0 to 5, columns 2 to 7. Every tile change of the player
     * adds the same step to all 36 entries, so during the race playerTile always equals
     * visibleTiles[14].
     */
    int[] visibleTiles;
    /**
     * 1 holds a bus in place in updateGame's bus loop; 0 lets it move. Both taxis' steps set
     * entries for buses near them, and an applied pendingTurn or a direction key other than the
     * one the player was stopped in replaces the whole array with zeros.
     */
    int[] busStopped;
    /**
     * Tile of each passenger: 2, 4 or 6 of them at levels 1, 2 and 3, drawn from ten fixed tiles,
     * so repeats are possible. initialiseGame leaves it as it was at level 0, where every read
     * sits behind a level or pickup check.
     */
    int[] passengerTiles;
    /**
     * Passenger state: 0 and 1 wait at the stop on one road or the other, 2 and 3 are being picked
     * up from those stops, 4 is collected and no longer drawn. Only states below 2 count as
     * waiting when a new rival target is picked.
     */
    int[] passengerStates;
    /**
     * Pixels a passenger has moved during pickup, 0 to 10, added to the figure's y in
     * drawPassengers; reaching 10 ends the pickup.
     */
    int[] passengerOffsets;
    /**
     * Ground, sea, road, banner, bridge and greenery images, composed by drawGroundPiece and
     * drawSceneryPiece at fixed offsets from each tile's origin.
     */
    Image seaImage1;
    Image seaImage2;
    Image seaImage3;
    Image seaImage4;
    Image roadImage1;
    Image roadImage2;
    Image roadImage3;
    Image bgImage1;
    Image bgImage2;
    Image bgImage3;
    Image bgImage4;
    Image bgImage5;
    Image bannerImage1;
    Image bannerImage2;
    Image bridgeImage1;
    Image bridgeImage2;
    Image greenImage1;
    Image greenImage2;
    Image greenImage3;
    Image greenImage4;
    Image greenImage5;
    Image sceneryImage6;
    /**
     * Images of the result screen, drawn centred on x = 120.
     */
    Image scoreBgImage;
    Image scoreLabelImage;
    Image timeLabelImage;
    Image scoreDotImage;
    /**
     * Car images by heading, indexed by playerDir in drawPlayerCar; the rival set below is indexed
     * by rivalDir the same way.
     */
    Image playerCar0;
    Image playerCar1;
    Image playerCar2;
    Image playerCar3;
    Image rivalCar0;
    Image rivalCar1;
    Image rivalCar2;
    Image rivalCar3;
    /**
     * Bus images by bus heading, chosen in drawBuses.
     */
    Image bus0;
    Image bus1;
    Image bus2;
    Image bus3;
    /**
     * Stop images: taxiStop1 stands at both stops, taxiStop2 at the stop for states 0 and 2,
     * taxiStop3 at the stop for states 1 and 3.
     */
    Image taxiStop1;
    Image taxiStop2;
    Image taxiStop3;
    /**
     * dashImage and digitDotImage separate the digits of the race HUD.
     */
    Image dashImage;
    /**
     * arrowImage and finishImage mark finishTile together with a banner image.
     */
    Image arrowImage;
    Image finishImage;
    Image digitDotImage;
    /**
     * roadImage4 and roadImage5 are the road segments drawPassengers lays back over the two stops.
     */
    Image roadImage4;
    Image roadImage5;
    /**
     * startImage1 and startImage2 make up the pre-race panel; startImage1 is drawn on the result
     * screen as well.
     */
    Image startImage1;
    Image startImage2;
    /**
     * The counts here must match the loops in loadImages and the highest index used by the
     * drawing code.
     */
    Image[] buildings = new Image[38];
    /**
     * digits serve the race HUD and scoreDigits the result screen; both are indexed by the digit's
     * value.
     */
    Image[] digits = new Image[10];
    Image[] scoreDigits = new Image[10];
    /**
     * Five figures, used for waiting passengers and as bystanders in drawSceneryPiece.
     */
    Image[] people = new Image[5];

    /**
     * Loads every image once. Race state is left to initialiseGame, which updateGame can call
     * again for each level without reloading anything.
     */
    public RaceCanvas(TaxiRace taxiRace) {
        this.taxiRace = taxiRace;
        rnd = new Random();
        loadImages();
    }

    /**
     * Loads every image from the application's resources by absolute path. One try covers all the
     * calls, so the first createImage that throws leaves its own field and every field loaded
     * after it null, and drawing a null image then fails at paint time.
     */
    private void loadImages() {
        try {
            roadImage1 = Image.createImage("/rd1.png");
            roadImage2 = Image.createImage("/rd2.png");
            roadImage3 = Image.createImage("/rd3.png");
            bgImage1 = Image.createImage("/city/bg1.png");
            bgImage2 = Image.createImage("/city/bg2.png");
            bgImage3 = Image.createImage("/city/bg3.png");
            bgImage4 = Image.createImage("/city/bg4.png");
            bgImage5 = Image.createImage("/city/bg5.png");
            bannerImage1 = Image.createImage("/city/banner1.png");
            bannerImage2 = Image.createImage("/city/banner2.png");
            bridgeImage1 = Image.createImage("/city/bridge1.png");
            bridgeImage2 = Image.createImage("/city/bridge2.png");
            seaImage1 = Image.createImage("/city/sea1.png");
            seaImage2 = Image.createImage("/city/sea2.png");
            seaImage3 = Image.createImage("/city/sea3.png");
            seaImage4 = Image.createImage("/city/sea4.png");
            greenImage1 = Image.createImage("/city/virescence1.png");
            greenImage2 = Image.createImage("/city/virescence2.png");
            greenImage3 = Image.createImage("/city/virescence3.png");
            greenImage4 = Image.createImage("/city/virescence4.png");
            greenImage5 = Image.createImage("/city/virescence5.png");
            playerCar0 = Image.createImage("/car/y0.png");
            playerCar1 = Image.createImage("/car/y1.png");
            playerCar2 = Image.createImage("/car/y2.png");
            playerCar3 = Image.createImage("/car/y3.png");
            rivalCar0 = Image.createImage("/car/b0.png");
            rivalCar1 = Image.createImage("/car/b1.png");
            rivalCar2 = Image.createImage("/car/b2.png");
            rivalCar3 = Image.createImage("/car/b3.png");
            bus0 = Image.createImage("/car/bus0.png");
            bus1 = Image.createImage("/car/bus1.png");
            bus2 = Image.createImage("/car/bus2.png");
            bus3 = Image.createImage("/car/bus3.png");
            taxiStop1 = Image.createImage("/city/taxi1.png");
            taxiStop2 = Image.createImage("/city/taxi2.png");
            taxiStop3 = Image.createImage("/city/taxi3.png");
            arrowImage = Image.createImage("/city/arr.png");
            finishImage = Image.createImage("/finish.png");
            startImage1 = Image.createImage("/start1.png");
            startImage2 = Image.createImage("/start2.png");
            // buildings[i] is loaded from build plus i plus .png, for i from 0 to 37.
            for (int i = 0; i < 38; i++) {
                buildings[i] = Image.createImage("/city/build" + i + ".png");
            }
            for (int i = 0; i < 10; i++) {
                // Each digit has two faces: the /nos one for the race HUD and the /scorecard one
                // for the result screen.
                digits[i] = Image.createImage("/nos/" + i + ".png");
                scoreDigits[i] = Image.createImage("/scorecard/" + i + ".png");
            }
            for (int i = 0; i < 5; i++) {
                people[i] = Image.createImage("/people/" + i + ".png");
            }
            dashImage = Image.createImage("/nos/dash.png");
            scoreDotImage = Image.createImage("/scorecard/dot.png");
            scoreBgImage = Image.createImage("/scorecard/sbg.png");
            scoreLabelImage = Image.createImage("/scorecard/score.png");
            timeLabelImage = Image.createImage("/scorecard/time.png");
            digitDotImage = Image.createImage("/nos/dot.png");
            roadImage4 = Image.createImage("/rd4.png");
            roadImage5 = Image.createImage("/rd5.png");
        } catch (Exception exception) {
            // Images that fail to load stay null.
        }
    }

    /**
     * Resets one race for taxiRace.menu's current level and game mode, keeping score: the start
     * window, five buses, both taxis at their start tiles heading 2, intro and clock at zero. It
     * then picks finishTile and, for levels 1 to 3, the passengers, and aims the rival at the
     * lowest passenger tile. updateGame calls it again for each next level.
     */
    public final void initialiseGame() {
        // Rows 0 to 5, columns 2 to 7. Tile 204, where the player starts, is at index 14, whose
        // origin paint puts at (viewX, viewY + 55); with the view at (44, 60) that is (44, 115),
        // and the car at (120, 180) sits 76 right and 65 down from it.
        visibleTiles = new int[]{2, 3, 4, 5, 6, 7, 102, 103, 104, 105, 106, 107, 202, 203, 204, 205, 206, 207, 302, 303, 304, 305,
                306, 307, 402, 403, 404, 405, 406, 407, 502, 503, 504, 505, 506, 507};
        // Five buses by start tile, offset and heading. Each offset is a point on its heading's
        // path: bus 2 at (-54, 27) with heading 3 is 17 steps of (+2, -1) from that path's start,
        // (-88, 44). Buses 0 and 1 both start on 707, on crossing roads.
        busTiles = new int[]{707, 707, 710, 1210, 1110};
        busOffsetX = new int[]{-32, -36, -54, -32, -54};
        busOffsetY = new int[]{16, -18, 27, 16, 27};
        busDir = new int[]{0, 2, 3, 0, 3};
        busStopped = new int[]{0, 0, 0, 0, 0, 0};
        // View (44, 60) with zero offsets is the entry point of the start tile, the state the race
        // invariant viewX = 44 + playerOffsetX, viewY = 60 + playerOffsetY begins from.
        viewX = 44;
        viewY = 60;
        introTimer = 0;
        playerX = 120;
        playerY = 180;
        playerTile = 204;
        // 4 in pendingTurn and in stoppedDir means no queued turn and no bus stop.
        pendingTurn = 4;
        // Both taxis start heading 2, the only exit type 0 start tiles allow.
        playerDir = 2;
        playerTileType = 0;
        playerOffsetX = 0;
        playerOffsetY = 0;
        turning = false;
        rivalBlocked0 = false;
        rivalBlocked1 = false;
        rivalBlocked2 = false;
        rivalBlocked3 = false;
        rivalTurnDecided = false;
        confirmPressed = false;
        passengersPicked = 0;
        rivalPassengers = 0;
        rivalOffsetX = 0;
        rivalOffsetY = 0;
        rivalTile = 203;
        rivalDir = 2;
        rivalTileType = 0;
        stoppedDir = 4;
        raceStarted = false;
        lost = false;
        results = false;
        pickingUp = false;
        rivalPickingUp = false;
        // The intro pan starts where the player stands.
        introTile = 204;
        introStep = 0;
        minutes = 0;
        seconds = 0;
        frames = 0;
        arrowOffset = 0;
        // Above every tile number, so the first passenger drawn below always replaces it as the
        // rival's target.
        rivalTarget = 10000;
        // The remainder of nextInt() by 5 lies in -4 to 4, so Math.abs gives 0 to 4 and one of the
        // five finish tiles is always chosen.
        switch (Math.abs(rnd.nextInt() % 5)) {
            case 0:
                finishTile = 1013;
                break;
            case 1:
                finishTile = 1510;
                break;
            case 2:
                finishTile = 1213;
                break;
            case 3:
                finishTile = 1511;
                break;
            case 4:
                finishTile = 1313;
                break;
            default:
                break;
        }
        // Level 0 has no passengers: the rival aims straight at finishTile and the method returns
        // before touching the passenger arrays. Levels 1, 2 and 3 place 2, 4 and 6 passengers,
        // twice what either taxi must collect, so there are enough for both.
        switch (taxiRace.menu.level) {
            case 0:
                rivalTarget = finishTile;
                return;
            case 1:
                passengerTiles = new int[2];
                passengerStates = new int[2];
                passengerOffsets = new int[2];
                for (int i = 0; i < 2; i++) {
                    // Each passenger gets one of ten fixed tiles and a random side, 0 or 1,
                    // bounded by Math.abs the same way as the finish choice; nothing stops two
                    // passengers from drawing the same tile.
                    switch (Math.abs(rnd.nextInt() % 10)) {
                        case 0:
                            passengerTiles[i] = 908;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 1:
                            passengerTiles[i] = 1010;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 2:
                            passengerTiles[i] = 907;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 3:
                            passengerTiles[i] = 606;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 4:
                            passengerTiles[i] = 709;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 5:
                            passengerTiles[i] = 911;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 6:
                            passengerTiles[i] = 1111;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 7:
                            passengerTiles[i] = 608;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 8:
                            passengerTiles[i] = 507;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 9:
                            passengerTiles[i] = 604;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        default:
                            break;
                    }
                    // Keeps the lowest tile number as the rival's first target, with that
                    // passenger's side and index; on a tie the earlier passenger stays. Example:
                    // tiles 908 then 604 give rivalTarget 604 and rivalTargetIndex 1.
                    if (passengerTiles[i] < rivalTarget) {
                        rivalTarget = passengerTiles[i];
                        rivalTargetSide = passengerStates[i];
                        rivalTargetIndex = i;
                    }
                }
                break;
            case 2:
                // Level 2: the same draw for four passengers, with the same lowest-tile rule for
                // the rival.
                passengerTiles = new int[4];
                passengerStates = new int[4];
                passengerOffsets = new int[4];
                for (int i = 0; i < 4; i++) {
                    switch (Math.abs(rnd.nextInt() % 10)) {
                        case 0:
                            passengerTiles[i] = 908;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 1:
                            passengerTiles[i] = 1010;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 2:
                            passengerTiles[i] = 907;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 3:
                            passengerTiles[i] = 606;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 4:
                            passengerTiles[i] = 709;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 5:
                            passengerTiles[i] = 911;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 6:
                            passengerTiles[i] = 1111;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 7:
                            passengerTiles[i] = 608;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 8:
                            passengerTiles[i] = 507;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 9:
                            passengerTiles[i] = 604;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        default:
                            break;
                    }
                    if (passengerTiles[i] < rivalTarget) {
                        rivalTarget = passengerTiles[i];
                        rivalTargetSide = passengerStates[i];
                        rivalTargetIndex = i;
                    }
                }
                break;
            case 3:
                // Level 3: the same draw for six passengers.
                passengerTiles = new int[6];
                passengerStates = new int[6];
                passengerOffsets = new int[6];
                for (int i = 0; i < 6; i++) {
                    switch (Math.abs(rnd.nextInt() % 10)) {
                        case 0:
                            passengerTiles[i] = 908;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 1:
                            passengerTiles[i] = 1010;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 2:
                            passengerTiles[i] = 907;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 3:
                            passengerTiles[i] = 606;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 4:
                            passengerTiles[i] = 709;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 5:
                            passengerTiles[i] = 911;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 6:
                            passengerTiles[i] = 1111;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 7:
                            passengerTiles[i] = 608;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 8:
                            passengerTiles[i] = 507;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        case 9:
                            passengerTiles[i] = 604;
                            passengerStates[i] = Math.abs(rnd.nextInt() % 2);
                            break;
                        default:
                            break;
                    }
                    if (passengerTiles[i] < rivalTarget) {
                        rivalTarget = passengerTiles[i];
                        rivalTargetSide = passengerStates[i];
                        rivalTargetIndex = i;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one of three screens. Paused: a bar with Pause. Racing or intro: the tile window and
     * its contents, the intro panel or blinking car, and the HUD. Lost or results: the message,
     * time and score. It only reads state; every change happens in updateGame and keyPressed.
     */
    public final void paint(Graphics graphics) {
        // While paused only the bar and its text are painted.
        if (paused) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(5, 150, 230, 20);
            TextRenderer.drawTextInBox(graphics, "Pause", taxiRace.menu.screenWidth, 156, 20, 0, TextRenderer.pauseStyle);
            return;
        }
        // Lost and results skip this block and draw the result screen further down.
        if (!lost && !results) {
            // Fills the full 240 by 320 canvas with one colour before any tile is drawn.
            graphics.setColor(1, 120, 225);
            graphics.fillRect(0, 0, 240, 320);
            // Ground for all 36 tiles goes down first, so scenery rising above its own tile is
            // never covered by the ground of a tile drawn later. The tile at window row r, column
            // c, index 6r + c, has its origin at (viewX + 88(c - r), viewY + 231 - 44(c + r));
            // [35], with r = c = 5, gives (viewX, viewY - 209).
            drawGround(graphics, visibleTiles[35], viewX, -209 + viewY);
            drawGround(graphics, visibleTiles[34], -88 + viewX, -165 + viewY);
            drawGround(graphics, visibleTiles[33], -176 + viewX, -121 + viewY);
            drawGround(graphics, visibleTiles[32], -264 + viewX, -77 + viewY);
            drawGround(graphics, visibleTiles[31], -352 + viewX, -33 + viewY);
            drawGround(graphics, visibleTiles[30], -440 + viewX, 11 + viewY);
            // Row 4 begins; each row is drawn from its highest column down, and rows from 5 down
            // to 0.
            drawGround(graphics, visibleTiles[29], 88 + viewX, -165 + viewY);
            drawGround(graphics, visibleTiles[28], viewX, -121 + viewY);
            drawGround(graphics, visibleTiles[27], -88 + viewX, -77 + viewY);
            drawGround(graphics, visibleTiles[26], -176 + viewX, -33 + viewY);
            drawGround(graphics, visibleTiles[25], -264 + viewX, 11 + viewY);
            drawGround(graphics, visibleTiles[24], -352 + viewX, 55 + viewY);
            drawGround(graphics, visibleTiles[23], 176 + viewX, -121 + viewY);
            drawGround(graphics, visibleTiles[22], 88 + viewX, -77 + viewY);
            drawGround(graphics, visibleTiles[21], viewX, -33 + viewY);
            drawGround(graphics, visibleTiles[20], -88 + viewX, 11 + viewY);
            drawGround(graphics, visibleTiles[19], -176 + viewX, 55 + viewY);
            drawGround(graphics, visibleTiles[18], -264 + viewX, 99 + viewY);
            drawGround(graphics, visibleTiles[17], 264 + viewX, -77 + viewY);
            drawGround(graphics, visibleTiles[16], 176 + viewX, -33 + viewY);
            drawGround(graphics, visibleTiles[15], 88 + viewX, 11 + viewY);
            drawGround(graphics, visibleTiles[14], viewX, 55 + viewY);
            drawGround(graphics, visibleTiles[13], -88 + viewX, 99 + viewY);
            drawGround(graphics, visibleTiles[12], -176 + viewX, 143 + viewY);
            drawGround(graphics, visibleTiles[11], 352 + viewX, -33 + viewY);
            drawGround(graphics, visibleTiles[10], 264 + viewX, 11 + viewY);
            drawGround(graphics, visibleTiles[9], 176 + viewX, 55 + viewY);
            drawGround(graphics, visibleTiles[8], 88 + viewX, 99 + viewY);
            drawGround(graphics, visibleTiles[7], viewX, 143 + viewY);
            drawGround(graphics, visibleTiles[6], -88 + viewX, 187 + viewY);
            drawGround(graphics, visibleTiles[5], 440 + viewX, 11 + viewY);
            drawGround(graphics, visibleTiles[4], 352 + viewX, 55 + viewY);
            drawGround(graphics, visibleTiles[3], 264 + viewX, 99 + viewY);
            drawGround(graphics, visibleTiles[2], 176 + viewX, 143 + viewY);
            drawGround(graphics, visibleTiles[1], 88 + viewX, 187 + viewY);
            drawGround(graphics, visibleTiles[0], viewX, 231 + viewY);
            // Second pass, again from [35] to [0]: for each tile its scenery, passengers (levels 1
            // to 3), buses, the player and rival if on it, then the finish marker, the same order
            // in every block. Each tile's objects are painted over those of higher rows, and over
            // higher columns in its own row.
            drawScenery(graphics, visibleTiles[35], viewX, -209 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[35], viewX, -209 + viewY);
            }
            drawBuses(graphics, visibleTiles[35], viewX, -209 + viewY);
            // The player is drawn in the block of its own tile, at its fixed screen point, so it
            // takes that tile's depth; during the race only the block for [14] matches. Before
            // raceStarted the intro code near the end draws it instead.
            if (playerTile == visibleTiles[35] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            // The rival exists only in game mode 1. It is drawn at this tile's origin plus (82,
            // 66) plus its offsets, the same sum in every block.
            if (rivalTile == visibleTiles[35] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY - 209 + viewY + 66);
            }
            // Finish marker: banner 78 right and 63 below the tile origin, flag 55 right and 7
            // below, arrow 76 right and 40 below plus arrowOffset. Tiles 1510 and 1511 use
            // bannerImage2 and shift the set 12 or 13 pixels right.
            if (finishTile == visibleTiles[35]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 78 + viewX, -146 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, -202 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, -169 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, -146 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, -202 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, -169 + viewY + arrowOffset, 20);
                }
            }
            // [34] is in the same row one column lower, so its origin is 88 left and 44 lower than
            // [35]'s.
            drawScenery(graphics, visibleTiles[34], -88 + viewX, -165 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[34], -88 + viewX, -165 + viewY);
            }
            drawBuses(graphics, visibleTiles[34], -88 + viewX, -165 + viewY);
            if (playerTile == visibleTiles[34] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[34] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 88 + viewX + 82, rivalOffsetY - 165 + viewY + 66);
            }
            if (finishTile == visibleTiles[34]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -10 + viewX, -102 + viewY, 20);
                    graphics.drawImage(finishImage, -33 + viewX, -158 + viewY, 20);
                    graphics.drawImage(arrowImage, -12 + viewX, -125 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 2 + viewX, -102 + viewY, 20);
                    graphics.drawImage(finishImage, -20 + viewX, -158 + viewY, 20);
                    graphics.drawImage(arrowImage, 1 + viewX, -125 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[33], -176 + viewX, -121 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[33], -176 + viewX, -121 + viewY);
            }
            drawBuses(graphics, visibleTiles[33], -176 + viewX, -121 + viewY);
            if (playerTile == visibleTiles[33] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[33] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 176 + viewX + 82, rivalOffsetY - 121 + viewY + 66);
            }
            if (finishTile == visibleTiles[33]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -98 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, -121 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, -100 + viewX, -81 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -86 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, -108 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, -87 + viewX, -81 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[32], -264 + viewX, -77 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[32], -264 + viewX, -77 + viewY);
            }
            drawBuses(graphics, visibleTiles[32], -264 + viewX, -77 + viewY);
            if (playerTile == visibleTiles[32] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[32] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 264 + viewX + 82, rivalOffsetY - 77 + viewY + 66);
            }
            if (finishTile == visibleTiles[32]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -186 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, -209 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, -188 + viewX, -37 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -174 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, -196 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, -175 + viewX, -37 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[31], -352 + viewX, -33 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[31], -352 + viewX, -33 + viewY);
            }
            drawBuses(graphics, visibleTiles[31], -352 + viewX, -33 + viewY);
            if (playerTile == visibleTiles[31] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[31] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 352 + viewX + 82, rivalOffsetY - 33 + viewY + 66);
            }
            if (finishTile == visibleTiles[31]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -274 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, -297 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, -276 + viewX, 7 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -262 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, -284 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, -263 + viewX, 7 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[30], -440 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[30], -440 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[30], -440 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[30] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[30] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 440 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[30]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -362 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -385 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, -364 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -350 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -372 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, -351 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            // Row 4 begins at [29], column 5: one row lower than [35], so its origin lies 88 right
            // and 44 lower.
            drawScenery(graphics, visibleTiles[29], 88 + viewX, -165 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[29], 88 + viewX, -165 + viewY);
            }
            drawBuses(graphics, visibleTiles[29], 88 + viewX, -165 + viewY);
            if (playerTile == visibleTiles[29] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[29] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 88 + viewX + 82, rivalOffsetY - 165 + viewY + 66);
            }
            if (finishTile == visibleTiles[29]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 166 + viewX, -102 + viewY, 20);
                    graphics.drawImage(finishImage, 143 + viewX, -158 + viewY, 20);
                    graphics.drawImage(arrowImage, 164 + viewX, -125 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 178 + viewX, -102 + viewY, 20);
                    graphics.drawImage(finishImage, 156 + viewX, -158 + viewY, 20);
                    graphics.drawImage(arrowImage, 177 + viewX, -125 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[28], viewX, -121 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[28], viewX, -121 + viewY);
            }
            drawBuses(graphics, visibleTiles[28], viewX, -121 + viewY);
            if (playerTile == visibleTiles[28] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[28] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY - 121 + viewY + 66);
            }
            if (finishTile == visibleTiles[28]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 78 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, -81 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, -81 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[27], -88 + viewX, -77 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[27], -88 + viewX, -77 + viewY);
            }
            drawBuses(graphics, visibleTiles[27], -88 + viewX, -77 + viewY);
            if (playerTile == visibleTiles[27] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[27] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 88 + viewX + 82, rivalOffsetY - 77 + viewY + 66);
            }
            if (finishTile == visibleTiles[27]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -10 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, -33 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, -12 + viewX, -37 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 2 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, -20 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, 1 + viewX, -37 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[26], -176 + viewX, -33 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[26], -176 + viewX, -33 + viewY);
            }
            drawBuses(graphics, visibleTiles[26], -176 + viewX, -33 + viewY);
            if (playerTile == visibleTiles[26] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[26] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 176 + viewX + 82, rivalOffsetY - 33 + viewY + 66);
            }
            if (finishTile == visibleTiles[26]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -98 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, -121 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, -100 + viewX, 7 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -86 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, -108 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, -87 + viewX, 7 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[25], -264 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[25], -264 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[25], -264 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[25] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[25] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 264 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[25]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -186 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -209 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, -188 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -174 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -196 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, -175 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[24], -352 + viewX, 55 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[24], -352 + viewX, 55 + viewY);
            }
            drawBuses(graphics, visibleTiles[24], -352 + viewX, 55 + viewY);
            if (playerTile == visibleTiles[24] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[24] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 352 + viewX + 82, rivalOffsetY + 55 + viewY + 66);
            }
            if (finishTile == visibleTiles[24]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -274 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, -297 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, -276 + viewX, 95 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -262 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, -284 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, -263 + viewX, 95 + viewY + arrowOffset, 20);
                }
            }
            // Row 3 begins at [23]: r = 3, c = 5 gives (viewX + 176, viewY - 121).
            drawScenery(graphics, visibleTiles[23], 176 + viewX, -121 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[23], 176 + viewX, -121 + viewY);
            }
            drawBuses(graphics, visibleTiles[23], 176 + viewX, -121 + viewY);
            if (playerTile == visibleTiles[23] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[23] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 176 + viewX + 82, rivalOffsetY - 121 + viewY + 66);
            }
            if (finishTile == visibleTiles[23]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 254 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, 231 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, 252 + viewX, -81 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 266 + viewX, -58 + viewY, 20);
                    graphics.drawImage(finishImage, 244 + viewX, -114 + viewY, 20);
                    graphics.drawImage(arrowImage, 265 + viewX, -81 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[22], 88 + viewX, -77 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[22], 88 + viewX, -77 + viewY);
            }
            drawBuses(graphics, visibleTiles[22], 88 + viewX, -77 + viewY);
            if (playerTile == visibleTiles[22] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[22] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 88 + viewX + 82, rivalOffsetY - 77 + viewY + 66);
            }
            if (finishTile == visibleTiles[22]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 166 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, 143 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, 164 + viewX, -37 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 178 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, 156 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, 177 + viewX, -37 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[21], viewX, -33 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[21], viewX, -33 + viewY);
            }
            drawBuses(graphics, visibleTiles[21], viewX, -33 + viewY);
            if (playerTile == visibleTiles[21] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[21] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY - 33 + viewY + 66);
            }
            if (finishTile == visibleTiles[21]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 78 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, 7 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, 7 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[20], -88 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[20], -88 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[20], -88 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[20] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[20] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 88 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[20]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -10 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -33 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, -12 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 2 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, -20 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 1 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[19], -176 + viewX, 55 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[19], -176 + viewX, 55 + viewY);
            }
            drawBuses(graphics, visibleTiles[19], -176 + viewX, 55 + viewY);
            if (playerTile == visibleTiles[19] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[19] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 176 + viewX + 82, rivalOffsetY + 55 + viewY + 66);
            }
            if (finishTile == visibleTiles[19]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -98 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, -121 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, -100 + viewX, 95 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -86 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, -108 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, -87 + viewX, 95 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[18], -264 + viewX, 99 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[18], -264 + viewX, 99 + viewY);
            }
            drawBuses(graphics, visibleTiles[18], -264 + viewX, 99 + viewY);
            if (playerTile == visibleTiles[18] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[18] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 264 + viewX + 82, rivalOffsetY + 99 + viewY + 66);
            }
            if (finishTile == visibleTiles[18]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -186 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, -209 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, -188 + viewX, 139 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -174 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, -196 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, -175 + viewX, 139 + viewY + arrowOffset, 20);
                }
            }
            // Row 2 begins at [17]; this row holds the player's tile at [14].
            drawScenery(graphics, visibleTiles[17], 264 + viewX, -77 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[17], 264 + viewX, -77 + viewY);
            }
            drawBuses(graphics, visibleTiles[17], 264 + viewX, -77 + viewY);
            if (playerTile == visibleTiles[17] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[17] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 264 + viewX + 82, rivalOffsetY - 77 + viewY + 66);
            }
            if (finishTile == visibleTiles[17]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 342 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, 319 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, 340 + viewX, -37 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 354 + viewX, -14 + viewY, 20);
                    graphics.drawImage(finishImage, 332 + viewX, -70 + viewY, 20);
                    graphics.drawImage(arrowImage, 353 + viewX, -37 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[16], 176 + viewX, -33 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[16], 176 + viewX, -33 + viewY);
            }
            drawBuses(graphics, visibleTiles[16], 176 + viewX, -33 + viewY);
            if (playerTile == visibleTiles[16] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[16] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 176 + viewX + 82, rivalOffsetY - 33 + viewY + 66);
            }
            if (finishTile == visibleTiles[16]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 254 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 231 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 252 + viewX, 7 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 266 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 244 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 265 + viewX, 7 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[15], 88 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[15], 88 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[15], 88 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[15] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[15] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 88 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[15]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 166 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 143 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 164 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 178 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 156 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 177 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            // [14], row 2 column 2, is during the race always the player's tile, since every tile
            // change shifts the window by the same step as playerTile; its origin is (viewX, viewY
            // + 55) and the car at (120, 180) is drawn from this block.
            drawScenery(graphics, visibleTiles[14], viewX, 55 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[14], viewX, 55 + viewY);
            }
            drawBuses(graphics, visibleTiles[14], viewX, 55 + viewY);
            if (playerTile == visibleTiles[14] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[14] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY + 55 + viewY + 66);
            }
            if (finishTile == visibleTiles[14]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 78 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, 95 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, 95 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[13], -88 + viewX, 99 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[13], -88 + viewX, 99 + viewY);
            }
            drawBuses(graphics, visibleTiles[13], -88 + viewX, 99 + viewY);
            if (playerTile == visibleTiles[13] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[13] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 88 + viewX + 82, rivalOffsetY + 99 + viewY + 66);
            }
            if (finishTile == visibleTiles[13]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -10 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, -33 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, -12 + viewX, 139 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 2 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, -20 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, 1 + viewX, 139 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[12], -176 + viewX, 143 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[12], -176 + viewX, 143 + viewY);
            }
            drawBuses(graphics, visibleTiles[12], -176 + viewX, 143 + viewY);
            if (playerTile == visibleTiles[12] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[12] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 176 + viewX + 82, rivalOffsetY + 143 + viewY + 66);
            }
            if (finishTile == visibleTiles[12]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -98 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, -121 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, -100 + viewX, 183 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, -86 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, -108 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, -87 + viewX, 183 + viewY + arrowOffset, 20);
                }
            }
            // Row 1 begins at [11]: r = 1, c = 5 gives (viewX + 352, viewY - 33).
            drawScenery(graphics, visibleTiles[11], 352 + viewX, -33 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[11], 352 + viewX, -33 + viewY);
            }
            drawBuses(graphics, visibleTiles[11], 352 + viewX, -33 + viewY);
            if (playerTile == visibleTiles[11] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[11] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 352 + viewX + 82, rivalOffsetY - 33 + viewY + 66);
            }
            if (finishTile == visibleTiles[11]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 430 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 407 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 428 + viewX, 7 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 442 + viewX, 30 + viewY, 20);
                    graphics.drawImage(finishImage, 420 + viewX, -26 + viewY, 20);
                    graphics.drawImage(arrowImage, 441 + viewX, 7 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[10], 264 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[10], 264 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[10], 264 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[10] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[10] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 264 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[10]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 342 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 319 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 340 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 354 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 332 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 353 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[9], 176 + viewX, 55 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[9], 176 + viewX, 55 + viewY);
            }
            drawBuses(graphics, visibleTiles[9], 176 + viewX, 55 + viewY);
            if (playerTile == visibleTiles[9] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[9] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 176 + viewX + 82, rivalOffsetY + 55 + viewY + 66);
            }
            if (finishTile == visibleTiles[9]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 254 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 231 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 252 + viewX, 95 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 266 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 244 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 265 + viewX, 95 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[8], 88 + viewX, 99 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[8], 88 + viewX, 99 + viewY);
            }
            drawBuses(graphics, visibleTiles[8], 88 + viewX, 99 + viewY);
            if (playerTile == visibleTiles[8] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[8] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 88 + viewX + 82, rivalOffsetY + 99 + viewY + 66);
            }
            if (finishTile == visibleTiles[8]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 166 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, 143 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, 164 + viewX, 139 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 178 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, 156 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, 177 + viewX, 139 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[7], viewX, 143 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[7], viewX, 143 + viewY);
            }
            drawBuses(graphics, visibleTiles[7], viewX, 143 + viewY);
            if (playerTile == visibleTiles[7] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[7] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY + 143 + viewY + 66);
            }
            if (finishTile == visibleTiles[7]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 78 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, 183 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, 183 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[6], -88 + viewX, 187 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[6], -88 + viewX, 187 + viewY);
            }
            drawBuses(graphics, visibleTiles[6], -88 + viewX, 187 + viewY);
            if (playerTile == visibleTiles[6] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[6] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX - 88 + viewX + 82, rivalOffsetY + 187 + viewY + 66);
            }
            if (finishTile == visibleTiles[6]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, -10 + viewX, 250 + viewY, 20);
                    graphics.drawImage(finishImage, -33 + viewX, 194 + viewY, 20);
                    graphics.drawImage(arrowImage, -12 + viewX, 227 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 2 + viewX, 250 + viewY, 20);
                    graphics.drawImage(finishImage, -20 + viewX, 194 + viewY, 20);
                    graphics.drawImage(arrowImage, 1 + viewX, 227 + viewY + arrowOffset, 20);
                }
            }
            // Row 0, the last, begins at [5] at (viewX + 440, viewY + 11) and ends with [0], drawn
            // after every other tile.
            drawScenery(graphics, visibleTiles[5], 440 + viewX, 11 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[5], 440 + viewX, 11 + viewY);
            }
            drawBuses(graphics, visibleTiles[5], 440 + viewX, 11 + viewY);
            if (playerTile == visibleTiles[5] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[5] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 440 + viewX + 82, rivalOffsetY + 11 + viewY + 66);
            }
            if (finishTile == visibleTiles[5]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 518 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 495 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 516 + viewX, 51 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 530 + viewX, 74 + viewY, 20);
                    graphics.drawImage(finishImage, 508 + viewX, 18 + viewY, 20);
                    graphics.drawImage(arrowImage, 529 + viewX, 51 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[4], 352 + viewX, 55 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[4], 352 + viewX, 55 + viewY);
            }
            drawBuses(graphics, visibleTiles[4], 352 + viewX, 55 + viewY);
            if (playerTile == visibleTiles[4] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[4] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 352 + viewX + 82, rivalOffsetY + 55 + viewY + 66);
            }
            if (finishTile == visibleTiles[4]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 430 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 407 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 428 + viewX, 95 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 442 + viewX, 118 + viewY, 20);
                    graphics.drawImage(finishImage, 420 + viewX, 62 + viewY, 20);
                    graphics.drawImage(arrowImage, 441 + viewX, 95 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[3], 264 + viewX, 99 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[3], 264 + viewX, 99 + viewY);
            }
            drawBuses(graphics, visibleTiles[3], 264 + viewX, 99 + viewY);
            if (playerTile == visibleTiles[3] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[3] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 264 + viewX + 82, rivalOffsetY + 99 + viewY + 66);
            }
            if (finishTile == visibleTiles[3]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 342 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, 319 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, 340 + viewX, 139 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 354 + viewX, 162 + viewY, 20);
                    graphics.drawImage(finishImage, 332 + viewX, 106 + viewY, 20);
                    graphics.drawImage(arrowImage, 353 + viewX, 139 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[2], 176 + viewX, 143 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[2], 176 + viewX, 143 + viewY);
            }
            drawBuses(graphics, visibleTiles[2], 176 + viewX, 143 + viewY);
            if (playerTile == visibleTiles[2] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[2] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 176 + viewX + 82, rivalOffsetY + 143 + viewY + 66);
            }
            if (finishTile == visibleTiles[2]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 254 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, 231 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, 252 + viewX, 183 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 266 + viewX, 206 + viewY, 20);
                    graphics.drawImage(finishImage, 244 + viewX, 150 + viewY, 20);
                    graphics.drawImage(arrowImage, 265 + viewX, 183 + viewY + arrowOffset, 20);
                }
            }
            drawScenery(graphics, visibleTiles[1], 88 + viewX, 187 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[1], 88 + viewX, 187 + viewY);
            }
            drawBuses(graphics, visibleTiles[1], 88 + viewX, 187 + viewY);
            if (playerTile == visibleTiles[1] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[1] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + 88 + viewX + 82, rivalOffsetY + 187 + viewY + 66);
            }
            if (finishTile == visibleTiles[1]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 166 + viewX, 250 + viewY, 20);
                    graphics.drawImage(finishImage, 143 + viewX, 194 + viewY, 20);
                    graphics.drawImage(arrowImage, 164 + viewX, 227 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 178 + viewX, 250 + viewY, 20);
                    graphics.drawImage(finishImage, 156 + viewX, 194 + viewY, 20);
                    graphics.drawImage(arrowImage, 177 + viewX, 227 + viewY + arrowOffset, 20);
                }
            }
            // [0] sits lowest of all, at (viewX, viewY + 231), so anything on it covers every
            // other tile.
            drawScenery(graphics, visibleTiles[0], viewX, 231 + viewY);
            if (taxiRace.menu.level > 0) {
                drawPassengers(graphics, visibleTiles[0], viewX, 231 + viewY);
            }
            drawBuses(graphics, visibleTiles[0], viewX, 231 + viewY);
            if (playerTile == visibleTiles[0] && raceStarted) {
                drawPlayerCar(graphics, playerDir, playerX, playerY);
            }
            if (rivalTile == visibleTiles[0] && taxiRace.menu.gameMode == 1) {
                drawRivalCar(graphics, rivalDir, rivalOffsetX + viewX + 82, rivalOffsetY + 231 + viewY + 66);
            }
            if (finishTile == visibleTiles[0]) {
                if (finishTile != 1510 && finishTile != 1511) {
                    graphics.drawImage(bannerImage1, 74 + viewX, 294 + viewY, 20);
                    graphics.drawImage(finishImage, 55 + viewX, 238 + viewY, 20);
                    graphics.drawImage(arrowImage, 76 + viewX, 271 + viewY + arrowOffset, 20);
                } else {
                    graphics.drawImage(bannerImage2, 90 + viewX, 294 + viewY, 20);
                    graphics.drawImage(finishImage, 68 + viewX, 238 + viewY, 20);
                    graphics.drawImage(arrowImage, 89 + viewX, 271 + viewY + arrowOffset, 20);
                }
            }
            // Intro overlays. With introTimer 0 the start panel and the mode's or level's
            // instructions wait for fire or key 5; from 1 to 27 the car blinks at its fixed point,
            // 7 frames on and 3 off, because the in-tile draw above needs raceStarted.
            if (!raceStarted) {
                if (introTimer == 0) {
                    graphics.drawImage(startImage2, 62, 145, 20);
                    graphics.drawImage(startImage1, 162, 208, 20);
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(3, 240, 160, 78);
                    graphics.setColor(255, 245, 0);
                    graphics.drawRect(3, 240, 160, 78);
                    // Game mode 0 has no rival, so its text only asks for a quick drive; mode 1
                    // names the pickup count, which equals the level.
                    if (taxiRace.menu.gameMode == 0) {
                        TextRenderer.drawText(graphics, "Get your feel for the city", 80, 260, 20, TextRenderer.hintStyle);
                        TextRenderer.drawText(graphics, "and the streets, drive to", 80, 275, 20, TextRenderer.hintStyle);
                        TextRenderer.drawText(graphics, "the destination point as", 80, 290, 20, TextRenderer.hintStyle);
                        TextRenderer.drawText(graphics, "quickly as you can", 80, 305, 20, TextRenderer.hintStyle);
                    } else {
                        switch (taxiRace.menu.level) {
                            case 0:
                                TextRenderer.drawText(graphics, "Reach the destination", 80, 260, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "point before your", 80, 275, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "rival does", 80, 290, 20, TextRenderer.hintStyle);
                                break;
                            case 1:
                                TextRenderer.drawText(graphics, "Pick up 1 passenger and", 80, 247, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "reach the destination", 80, 261, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "point before your rival", 80, 275, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "does (press 5 to stop in", 80, 289, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "front of the passenger)", 80, 303, 20, TextRenderer.hintStyle);
                                break;
                            case 2:
                                TextRenderer.drawText(graphics, "Pick up 2 passenger and", 80, 247, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "reach the destination", 80, 261, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "point before your rival", 80, 275, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "does (press 5 to stop in", 80, 289, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "front of the passenger)", 80, 303, 20, TextRenderer.hintStyle);
                                break;
                            case 3:
                                TextRenderer.drawText(graphics, "Pick up 3 passenger and", 80, 247, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "reach the destination", 80, 261, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "point before your rival", 80, 275, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "does (press 5 to stop in", 80, 289, 20, TextRenderer.hintStyle);
                                TextRenderer.drawText(graphics, "front of the passenger)", 80, 303, 20, TextRenderer.hintStyle);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (introTimer >= 1 && introTimer < 8) {
                    // The car is drawn at its fixed screen point over every tile, outside the
                    // depth order.
                    drawPlayerCar(graphics, playerDir, playerX, playerY);
                } else if (introTimer >= 11 && introTimer < 18) {
                    drawPlayerCar(graphics, playerDir, playerX, playerY);
                } else if (introTimer >= 21 && introTimer < 28) {
                    drawPlayerCar(graphics, playerDir, playerX, playerY);
                }
            }
            // Passenger counter at the top right: pickups so far, a dash, and the target, which
            // equals the level number. passengersPicked stays within 0 to 3, so the digit index is
            // in range.
            switch (taxiRace.menu.level) {
                case 1:
                    graphics.drawImage(digits[passengersPicked], 194, 4, 20);
                    graphics.drawImage(dashImage, 207, 4, 20);
                    graphics.drawImage(digits[1], 222, 4, 20);
                    break;
                case 2:
                    graphics.drawImage(digits[passengersPicked], 194, 4, 20);
                    graphics.drawImage(dashImage, 207, 4, 20);
                    graphics.drawImage(digits[2], 222, 4, 20);
                    break;
                case 3:
                    graphics.drawImage(digits[passengersPicked], 194, 4, 20);
                    graphics.drawImage(dashImage, 207, 4, 20);
                    graphics.drawImage(digits[3], 222, 4, 20);
                    break;
                default:
                    break;
            }
            // Clock at the top left as mm.ss.ff. Values under 10 get a leading zero image; larger
            // ones are split from their decimal text, so 37 seconds draws digits[3] then
            // digits[7].
            if (minutes < 10) {
                graphics.drawImage(digits[0], 3, 4, 20);
                graphics.drawImage(digits[minutes], 16, 4, 20);
            } else {
                String text = "" + minutes;
                graphics.drawImage(digits[Integer.parseInt(text.substring(0, 1))], 3, 4, 20);
                graphics.drawImage(digits[Integer.parseInt(text.substring(1))], 16, 4, 20);
            }
            graphics.drawImage(digitDotImage, 29, 4, 20);
            if (seconds < 10) {
                graphics.drawImage(digits[0], 42, 4, 20);
                graphics.drawImage(digits[seconds], 55, 4, 20);
            } else {
                String text = "" + seconds;
                graphics.drawImage(digits[Integer.parseInt(text.substring(0, 1))], 42, 4, 20);
                graphics.drawImage(digits[Integer.parseInt(text.substring(1))], 55, 4, 20);
            }
            graphics.drawImage(digitDotImage, 68, 4, 20);
            if (frames < 10) {
                graphics.drawImage(digits[0], 81, 4, 20);
                graphics.drawImage(digits[frames], 94, 4, 20);
                // Both HUD paths return, so the result screen below is reached only for lost or
                // results.
                return;
            }
            String text = "" + frames;
            graphics.drawImage(digits[Integer.parseInt(text.substring(0, 1))], 81, 4, 20);
            graphics.drawImage(digits[Integer.parseInt(text.substring(1))], 94, 4, 20);
            return;
        }
        // Anchor 17 is Graphics.HCENTER | TOP, centring these images on x = 120; 20 is TOP | LEFT,
        // used for the digits.
        graphics.drawImage(scoreBgImage, 120, 40, 17);
        // Lost is tested first; otherwise game mode 0 and the other modes get different praise.
        if (lost) {
            TextRenderer.drawText(graphics, "You lost the fare! I", 120, 55, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "don't pay for free rides", 120, 70, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "around the city. Its game", 120, 85, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "over for you.", 120, 100, 20, TextRenderer.resultStyle);
        } else if (taxiRace.menu.gameMode == 0) {
            TextRenderer.drawText(graphics, "Well done! I think you", 120, 60, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "have what it takes to", 120, 75, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "be a taxi driver", 120, 90, 20, TextRenderer.resultStyle);
        } else {
            TextRenderer.drawText(graphics, "You are our ace driver.", 120, 55, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "Keep this up and one", 120, 70, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "day you may run your", 120, 85, 20, TextRenderer.resultStyle);
            TextRenderer.drawText(graphics, "own Taxi service", 120, 100, 20, TextRenderer.resultStyle);
        }
        graphics.drawImage(timeLabelImage, 120, 126, 17);
        // The race time again, in scoreDigits at the result screen's layout.
        if (minutes < 10) {
            graphics.drawImage(scoreDigits[0], 70, 145, 20);
            graphics.drawImage(scoreDigits[minutes], 83, 145, 20);
        } else {
            String text = "" + minutes;
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 70, 145, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1))], 83, 145, 20);
        }
        graphics.drawImage(scoreDotImage, 96, 145, 20);
        if (seconds < 10) {
            graphics.drawImage(scoreDigits[0], 109, 145, 20);
            graphics.drawImage(scoreDigits[seconds], 122, 145, 20);
        } else {
            String text = "" + seconds;
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 109, 145, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1))], 122, 145, 20);
        }
        graphics.drawImage(scoreDotImage, 135, 145, 20);
        if (frames < 10) {
            graphics.drawImage(scoreDigits[0], 148, 145, 20);
            graphics.drawImage(scoreDigits[frames], 161, 145, 20);
        } else {
            String text = "" + frames;
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 148, 145, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1))], 161, 145, 20);
        }
        graphics.drawImage(scoreLabelImage, 120, 184, 17);
        // Five-digit score with leading zeros, the branch chosen by magnitude: 3850 takes the 1000
        // to 9999 branch and draws 0, 3, 8, 5, 0. A score of 100000 or more matches no branch and
        // draws no digits; score adds up across levels.
        if (score < 10) {
            graphics.drawImage(scoreDigits[0], 89, 200, 20);
            graphics.drawImage(scoreDigits[0], 102, 200, 20);
            graphics.drawImage(scoreDigits[0], 115, 200, 20);
            graphics.drawImage(scoreDigits[0], 128, 200, 20);
            graphics.drawImage(scoreDigits[score], 141, 200, 20);
        } else if (score >= 10 && score < 100) {
            String text = "" + score;
            graphics.drawImage(scoreDigits[0], 89, 200, 20);
            graphics.drawImage(scoreDigits[0], 102, 200, 20);
            graphics.drawImage(scoreDigits[0], 115, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 128, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1))], 141, 200, 20);
        } else if (score >= 100 && score < 1000) {
            String text = "" + score;
            graphics.drawImage(scoreDigits[0], 89, 200, 20);
            graphics.drawImage(scoreDigits[0], 102, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 115, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1, 2))], 128, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(2))], 141, 200, 20);
        } else if (score >= 1000 && score < 10000) {
            String text = "" + score;
            graphics.drawImage(scoreDigits[0], 89, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 102, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1, 2))], 115, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(2, 3))], 128, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(3))], 141, 200, 20);
        } else if (score >= 10000 && score < 100000) {
            String text = "" + score;
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(0, 1))], 89, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(1, 2))], 102, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(2, 3))], 115, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(3, 4))], 128, 200, 20);
            graphics.drawImage(scoreDigits[Integer.parseInt(text.substring(4))], 141, 200, 20);
        }
        // startImage1 appears beside the result as it did on the pre-race panel.
        graphics.drawImage(startImage1, 162, 208, 20);
    }

    /**
     * Draws every bus whose tile is the one being painted, at the tile origin plus the bus offsets
     * plus a constant for each heading; buses on other tiles wait for their own tile's block, so
     * each bus gets that tile's depth.
     */
    private void drawBuses(Graphics graphics, int tile, int x, int y) {
        for (int bus = 0; bus < busTiles.length; bus++) {
            if (busTiles[bus] == tile) {
                switch (busDir[bus]) {
                    case 0:
                        graphics.drawImage(bus0, busOffsetX[bus] + 169 + x, busOffsetY[bus] - 3 + 13 + y, 20);
                        break;
                    case 1:
                        graphics.drawImage(bus1, busOffsetX[bus] + 62 + x, busOffsetY[bus] - 1 + 58 + y, 20);
                        break;
                    case 2:
                        graphics.drawImage(bus2, busOffsetX[bus] + 82 + x, busOffsetY[bus] + 66 + y, 20);
                        break;
                    case 3:
                        graphics.drawImage(bus3, busOffsetX[bus] - 2 + 151 + x, busOffsetY[bus] - 7 + 26 + y, 20);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the rival image for its heading with a small per-image nudge, in y for most and in x
     * for heading 2; a heading outside 0 to 3 draws nothing.
     */
    private void drawRivalCar(Graphics graphics, int dir, int x, int y) {
        switch (dir) {
            case 0:
                graphics.drawImage(rivalCar0, x, y - 3, 20);
                return;
            case 1:
                graphics.drawImage(rivalCar1, x, y - 1, 20);
                return;
            case 2:
                graphics.drawImage(rivalCar2, x - 4, y, 20);
                return;
            case 3:
                graphics.drawImage(rivalCar3, x, y - 6, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Same for the player's car with its own nudges; a heading outside 0 to 3 draws nothing.
     */
    private void drawPlayerCar(Graphics graphics, int dir, int x, int y) {
        switch (dir) {
            case 0:
                graphics.drawImage(playerCar0, x, y + 1, 20);
                return;
            case 1:
                graphics.drawImage(playerCar1, x, y - 1, 20);
                return;
            case 2:
                graphics.drawImage(playerCar2, x, y, 20);
                return;
            case 3:
                graphics.drawImage(playerCar3, x, y - 2, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the scenery piece for a tile. Tiles in the first group get none; the rest map to
     * pieces drawn by drawSceneryPiece, several tiles sharing a piece, and any tile not listed
     * gets piece 41, nine greenImage4 images in a grid.
     */
    private void drawScenery(Graphics graphics, int tile, int x, int y) {
        switch (tile) {
            case 0:
            case 1:
            case 2:
            case 100:
            case 101:
            case 102:
            case 200:
            case 201:
            case 202:
            case 300:
            case 301:
            case 302:
            case 400:
            case 401:
            case 402:
            case 500:
            case 501:
            case 502:
            case 600:
            case 601:
            case 602:
            case 700:
            case 701:
            case 702:
            case 703:
            case 712:
            case 800:
            case 801:
            case 802:
            case 803:
            case 812:
            case 900:
            case 901:
            case 902:
            case 903:
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1100:
            case 1101:
            case 1102:
            case 1103:
            case 1104:
            case 1105:
            case 1106:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1300:
            case 1301:
            case 1302:
            case 1303:
            case 1304:
            case 1305:
            case 1306:
            case 1400:
            case 1401:
            case 1402:
            case 1403:
            case 1404:
            case 1405:
            case 1406:
            case 1500:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1506:
            case 1600:
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
                return;
            // The start tiles 203 to 205, along with 306 and 508, get piece 44, greenery only.
            case 203:
            case 204:
            case 205:
            case 306:
            case 508:
                drawSceneryPiece(graphics, 44, x, y);
                return;
            case 303:
                drawSceneryPiece(graphics, 42, x, y);
                return;
            case 304:
                drawSceneryPiece(graphics, 0, x, y);
                return;
            case 305:
                drawSceneryPiece(graphics, 1, x, y);
                return;
            case 403:
                drawSceneryPiece(graphics, 43, x, y);
                return;
            case 404:
                drawSceneryPiece(graphics, 14, x, y);
                return;
            case 405:
                drawSceneryPiece(graphics, 15, x, y);
                return;
            case 406:
            case 704:
                drawSceneryPiece(graphics, 16, x, y);
                return;
            case 407:
            case 607:
            case 809:
            case 1012:
                drawSceneryPiece(graphics, 11, x, y);
                return;
            case 503:
            case 506:
            case 1410:
                drawSceneryPiece(graphics, 2, x, y);
                return;
            case 504:
                drawSceneryPiece(graphics, 3, x, y);
                return;
            case 505:
                drawSceneryPiece(graphics, 4, x, y);
                return;
            case 507:
            case 1007:
                drawSceneryPiece(graphics, 5, x, y);
                return;
            case 603:
                drawSceneryPiece(graphics, 7, x, y);
                return;
            case 604:
                drawSceneryPiece(graphics, 8, x, y);
                return;
            case 605:
            case 808:
                drawSceneryPiece(graphics, 9, x, y);
                return;
            case 606:
            case 709:
            case 1210:
                drawSceneryPiece(graphics, 10, x, y);
                return;
            case 608:
            case 805:
            case 1411:
                drawSceneryPiece(graphics, 12, x, y);
                return;
            case 609:
            case 1208:
            case 1409:
                drawSceneryPiece(graphics, 13, x, y);
                return;
            case 705:
            case 1010:
                drawSceneryPiece(graphics, 36, x, y);
                return;
            case 706:
                drawSceneryPiece(graphics, 17, x, y);
                return;
            case 707:
            case 910:
            case 1107:
            case 1209:
                drawSceneryPiece(graphics, 18, x, y);
                return;
            case 708:
            case 1110:
                drawSceneryPiece(graphics, 19, x, y);
                return;
            case 710:
            case 1008:
                drawSceneryPiece(graphics, 37, x, y);
                return;
            case 711:
            case 1009:
                drawSceneryPiece(graphics, 38, x, y);
                return;
            case 804:
            case 1212:
                drawSceneryPiece(graphics, 31, x, y);
                return;
            case 806:
            case 909:
            case 1309:
                drawSceneryPiece(graphics, 21, x, y);
                return;
            case 807:
                drawSceneryPiece(graphics, 22, x, y);
                return;
            case 810:
            case 1108:
                drawSceneryPiece(graphics, 39, x, y);
                return;
            case 811:
            case 1109:
                drawSceneryPiece(graphics, 40, x, y);
                return;
            case 904:
                drawSceneryPiece(graphics, 20, x, y);
                return;
            case 905:
            case 912:
            case 1312:
                drawSceneryPiece(graphics, 23, x, y);
                return;
            case 906:
                drawSceneryPiece(graphics, 24, x, y);
                return;
            case 907:
                drawSceneryPiece(graphics, 25, x, y);
                return;
            case 908:
                drawSceneryPiece(graphics, 26, x, y);
                return;
            case 911:
                drawSceneryPiece(graphics, 30, x, y);
                return;
            case 1011:
                drawSceneryPiece(graphics, 28, x, y);
                return;
            case 1111:
                drawSceneryPiece(graphics, 27, x, y);
                return;
            case 1112:
                drawSceneryPiece(graphics, 29, x, y);
                return;
            case 1211:
                drawSceneryPiece(graphics, 32, x, y);
                return;
            case 1310:
                drawSceneryPiece(graphics, 34, x, y);
                return;
            case 1311:
                drawSceneryPiece(graphics, 35, x, y);
                return;
            // Any tile not listed above falls back to greenery.
            default:
                drawSceneryPiece(graphics, 41, x, y);
                return;
        }
    }

    /**
     * Draws every passenger on the tile. States 0 and 2 stand at the stop on one road, 1 and 3 at
     * the stop on the other; state 4 passes the outer test but not the inner one, so collected
     * passengers vanish. Each draws a stop base, a sign, the figure moved down by its pickup
     * offset, then three road segments over the stop.
     */
    private void drawPassengers(Graphics graphics, int tile, int x, int y) {
        for (int passenger = 0; passenger < passengerTiles.length; passenger++) {
            if (tile == passengerTiles[passenger]) {
                if (passengerStates[passenger] != 0 && passengerStates[passenger] != 2) {
                    if (passengerStates[passenger] == 1 || passengerStates[passenger] == 3) {
                        graphics.drawImage(taxiStop3, 114 + x, 26 + y, 20);
                        graphics.drawImage(taxiStop1, 102 + x, -32 + y, 20);
                        // people has five images; indices above 4 wrap by subtracting 4, so
                        // passenger 5 at level 3 uses people[1].
                        if (passenger <= 4) {
                            graphics.drawImage(people[passenger], 124 + x, 40 + y + passengerOffsets[passenger], 20);
                        } else if (passenger > 4) {
                            graphics.drawImage(people[passenger - 4], 124 + x, 40 + y + passengerOffsets[passenger], 20);
                        }
                        // Road segments drawn after the figure, over the stop's base.
                        graphics.drawImage(roadImage4, x + 133, y + 46, 20);
                        graphics.drawImage(roadImage4, x + 121, y + 52, 20);
                        graphics.drawImage(roadImage4, x + 109, y + 58, 20);
                    }
                } else {
                    graphics.drawImage(taxiStop2, 38 + x, 25 + y, 20);
                    graphics.drawImage(taxiStop1, 33 + x, -36 + y, 20);
                    if (passenger <= 4) {
                        graphics.drawImage(people[passenger], 49 + x, 36 + y + passengerOffsets[passenger], 20);
                    } else if (passenger > 4) {
                        graphics.drawImage(people[passenger - 4], 49 + x, 36 + y + passengerOffsets[passenger], 20);
                    }
                    graphics.drawImage(roadImage5, x + 13, y + 43, 20);
                    graphics.drawImage(roadImage5, x + 25, y + 49, 20);
                    graphics.drawImage(roadImage5, x + 37, y + 55, 20);
                }
            }
        }
    }

    /**
     * Chooses the ground piece for a tile: a background image plus any sea and road strips, drawn
     * by drawGroundPiece. Tiles not listed get piece 14, bgImage3 alone.
     */
    private void drawGround(Graphics graphics, int tile, int x, int y) {
        switch (tile) {
            // Plain ground, piece 1: bgImage5 with nothing on it.
            case 0:
            case 1:
            case 100:
            case 101:
            case 200:
            case 201:
            case 300:
            case 301:
            case 400:
            case 401:
            case 500:
            case 501:
            case 600:
            case 601:
            case 700:
            case 701:
            case 800:
            case 801:
            case 802:
            case 900:
            case 901:
            case 902:
            case 1000:
            case 1001:
            case 1002:
            case 1100:
            case 1101:
            case 1102:
            case 1103:
            case 1104:
            case 1105:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1300:
            case 1301:
            case 1302:
            case 1303:
            case 1304:
            case 1305:
            case 1400:
            case 1401:
            case 1402:
            case 1403:
            case 1404:
            case 1405:
            case 1500:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1600:
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
                drawGroundPiece(graphics, 1, x, y);
                return;
            // Piece 0: the same ground with a sea piece on it.
            case 2:
            case 102:
            case 202:
            case 302:
            case 402:
            case 502:
            case 602:
            case 803:
            case 903:
            case 1106:
            case 1206:
            case 1306:
            case 1406:
            case 1506:
            case 1606:
                drawGroundPiece(graphics, 0, x, y);
                return;
            // Start tiles get piece 19, a road along the row axis only, matching type 0, which
            // lets a taxi leave only by heading 2.
            case 203:
            case 204:
            case 205:
                drawGroundPiece(graphics, 19, x, y);
                return;
            case 303:
                drawGroundPiece(graphics, 20, x, y);
                return;
            // Piece 10 and its siblings 11 to 13 are crossroads on different background images.
            case 304:
            case 305:
            case 504:
            case 505:
            case 604:
            case 705:
            case 708:
            case 805:
            case 907:
            case 910:
            case 1209:
            case 1309:
                drawGroundPiece(graphics, 10, x, y);
                return;
            case 306:
            case 407:
            case 508:
            case 609:
            case 712:
            case 812:
                drawGroundPiece(graphics, 18, x, y);
                return;
            case 404:
            case 405:
            case 406:
            case 603:
            case 607:
            case 704:
            case 706:
            case 707:
            case 709:
            case 806:
            case 906:
            case 908:
            case 1007:
            case 1011:
            case 1111:
            case 1210:
            case 1211:
            case 1311:
                drawGroundPiece(graphics, 11, x, y);
                return;
            case 503:
            case 506:
            case 605:
            case 606:
            case 804:
            case 807:
            case 905:
            case 911:
            case 1110:
            case 1310:
                drawGroundPiece(graphics, 13, x, y);
                return;
            case 507:
            case 608:
            case 710:
            case 808:
            case 809:
            case 909:
            case 912:
            case 1008:
            case 1010:
            case 1012:
            case 1112:
            case 1212:
            case 1312:
            case 1410:
            case 1411:
                drawGroundPiece(graphics, 12, x, y);
                return;
            case 702:
            case 1003:
                drawGroundPiece(graphics, 5, x, y);
                return;
            case 703:
            case 1006:
                drawGroundPiece(graphics, 3, x, y);
                return;
            case 711:
            case 1009:
                drawGroundPiece(graphics, 16, x, y);
                return;
            case 810:
            case 1108:
                drawGroundPiece(graphics, 15, x, y);
                return;
            case 811:
            case 1109:
                drawGroundPiece(graphics, 14, x, y);
                return;
            case 904:
                drawGroundPiece(graphics, 21, x, y);
                return;
            case 1004:
                drawGroundPiece(graphics, 4, x, y);
                return;
            case 1005:
                drawGroundPiece(graphics, 2, x, y);
                return;
            case 1107:
            case 1208:
            case 1409:
                drawGroundPiece(graphics, 17, x, y);
                return;
            default:
                drawGroundPiece(graphics, 14, x, y);
                return;
        }
    }

    /**
     * Draws one scenery composition at offsets from the tile origin (x, y). Many y offsets are
     * negative, so buildings rise over the tile behind; paint draws all ground before any scenery,
     * so those parts are not covered. Piece numbers with no case draw nothing.
     */
    private void drawSceneryPiece(Graphics graphics, int piece, int x, int y) {
        switch (piece) {
            case 0:
                graphics.drawImage(greenImage5, x + 36, y + 37, 20);
                graphics.drawImage(buildings[5], x + 65, y - 5, 20);
                graphics.drawImage(greenImage3, x + 82, y + 51, 20);
                graphics.drawImage(greenImage2, x + 93, y + 54, 20);
                graphics.drawImage(people[3], 117 + x, y + 10, 20);
                return;
            case 1:
                graphics.drawImage(buildings[7], x + 52, y - 5, 20);
                graphics.drawImage(people[4], 46 + x, y + 31, 20);
                graphics.drawImage(people[2], 80 + x, y + 52, 20);
                return;
            case 2:
                graphics.drawImage(buildings[35], x + 55, y, 20);
                graphics.drawImage(greenImage3, x + 86, y + 49, 20);
                graphics.drawImage(greenImage3, x + 130, y + 27, 20);
                graphics.drawImage(people[1], 79 + x, y + 49, 20);
                return;
            case 3:
                graphics.drawImage(buildings[0], x + 45, y - 27, 20);
                graphics.drawImage(greenImage2, x + 69, y + 51, 20);
                graphics.drawImage(greenImage3, x + 80, y + 50, 20);
                return;
            case 4:
                graphics.drawImage(buildings[11], x + 47, y - 10, 20);
                return;
            case 5:
                graphics.drawImage(buildings[13], x + 57, y - 39, 20);
                graphics.drawImage(buildings[13], x + 83, y - 26, 20);
                graphics.drawImage(buildings[13], x + 109, y - 13, 20);
                graphics.drawImage(greenImage5, x + 52, y + 39, 20);
                graphics.drawImage(people[4], 55 + x, y + 17, 20);
                return;
            case 6:
                // sceneryImage6 is never loaded in loadImages.
                graphics.drawImage(sceneryImage6, x + 23, y - 7, 20);
                return;
            case 7:
                graphics.drawImage(buildings[10], x + 51, y - 33, 20);
                graphics.drawImage(greenImage4, x + 23, y + 15, 20);
                graphics.drawImage(greenImage4, x + 50, y + 28, 20);
                graphics.drawImage(greenImage4, x + 76, y + 41, 20);
                graphics.drawImage(greenImage4, x + 108, y + 27, 20);
                graphics.drawImage(greenImage4, x + 134, y + 13, 20);
                return;
            case 8:
                graphics.drawImage(buildings[6], x + 51, y - 34, 20);
                graphics.drawImage(greenImage2, x + 135, y + 22, 20);
                return;
            case 9:
                graphics.drawImage(greenImage2, x + 21, y + 26, 20);
                graphics.drawImage(greenImage2, x + 56, y + 8, 20);
                graphics.drawImage(greenImage2, x + 85, y - 9, 20);
                graphics.drawImage(greenImage2, x + 82, y + 56, 20);
                graphics.drawImage(greenImage2, x + 118, y + 39, 20);
                graphics.drawImage(greenImage2, x + 148, y + 23, 20);
                graphics.drawImage(greenImage5, x + 46, y + 42, 20);
                graphics.drawImage(greenImage5, x + 103, y + 8, 20);
                return;
            case 10:
                graphics.drawImage(buildings[27], x + 30, y - 18, 20);
                return;
            case 11:
                graphics.drawImage(buildings[2], x + 61, y + 4, 20);
                graphics.drawImage(greenImage1, x + 83, y + 45, 20);
                graphics.drawImage(greenImage1, x + 28, y + 17, 20);
                return;
            case 12:
                graphics.drawImage(buildings[14], x + 45, y - 15, 20);
                graphics.drawImage(greenImage4, x + 62, y + 34, 20);
                graphics.drawImage(people[2], 113 + x, y + 37, 20);
                return;
            case 13:
                graphics.drawImage(buildings[17], x + 32, y + 3, 20);
                return;
            case 14:
                graphics.drawImage(buildings[9], x + 58, y - 27, 20);
                graphics.drawImage(greenImage5, x + 22, y + 28, 20);
                return;
            case 15:
                graphics.drawImage(buildings[8], x + 41, y - 21, 20);
                return;
            case 16:
                graphics.drawImage(buildings[4], x + 45, y - 16, 20);
                return;
            case 17:
                graphics.drawImage(buildings[1], x + 62, y, 20);
                graphics.drawImage(bridgeImage1, x + 131, y + 6, 20);
                graphics.drawImage(people[2], 79 + x, y + 50, 20);
                graphics.drawImage(people[1], 89 + x, y + 52, 20);
                return;
            case 18:
                graphics.drawImage(buildings[36], x + 56, y - 6, 20);
                graphics.drawImage(greenImage4, x + 24, y + 9, 20);
                return;
            case 19:
                graphics.drawImage(buildings[22], x + 56, y - 26, 20);
                graphics.drawImage(bridgeImage1, x + 131, y + 6, 20);
                graphics.drawImage(greenImage4, x + 25, y + 12, 20);
                graphics.drawImage(greenImage4, x + 78, y + 38, 20);
                return;
            case 20:
                graphics.drawImage(buildings[3], x + 79, y - 17, 20);
                return;
            case 21:
                graphics.drawImage(buildings[28], x + 56, y - 22, 20);
                graphics.drawImage(greenImage5, x + 48, y + 42, 20);
                return;
            case 22:
                graphics.drawImage(buildings[12], x + 48, y - 25, 20);
                graphics.drawImage(greenImage2, x + 27, y + 28, 20);
                graphics.drawImage(greenImage2, x + 81, y + 55, 20);
                graphics.drawImage(greenImage2, x + 134, y + 28, 20);
                return;
            case 23:
                graphics.drawImage(buildings[33], x + 59, y + 10, 20);
                return;
            case 24:
                graphics.drawImage(buildings[18], x + 50, y - 6, 20);
                graphics.drawImage(greenImage4, x + 26, y + 13, 20);
                return;
            case 25:
                graphics.drawImage(buildings[15], x + 51, y - 64, 20);
                graphics.drawImage(buildings[13], x + 102, y - 21, 20);
                return;
            case 26:
                graphics.drawImage(buildings[21], x + 63, y - 10, 20);
                graphics.drawImage(bridgeImage2, x + 6, y + 5, 20);
                return;
            case 27:
                graphics.drawImage(buildings[19], x + 54, y - 14, 20);
                graphics.drawImage(bridgeImage2, x + 6, y + 5, 20);
                graphics.drawImage(people[1], 130 + x, y + 28, 20);
                return;
            case 28:
                graphics.drawImage(buildings[20], x + 46, y - 23, 20);
                return;
            case 29:
                graphics.drawImage(buildings[23], x + 48, y - 7, 20);
                return;
            case 30:
                graphics.drawImage(buildings[24], x + 72, y - 7, 20);
                graphics.drawImage(greenImage2, x + 35, y + 28, 20);
                graphics.drawImage(greenImage2, x + 50, y + 20, 20);
                graphics.drawImage(greenImage2, x + 83, y + 54, 20);
                graphics.drawImage(greenImage2, x + 99, y + 46, 20);
                return;
            case 31:
                graphics.drawImage(buildings[25], x + 49, y - 12, 20);
                return;
            case 32:
                graphics.drawImage(buildings[26], x + 62, y - 2, 20);
                return;
            case 33:
                graphics.drawImage(buildings[29], x + 19, y - 19, 20);
                return;
            case 34:
                graphics.drawImage(buildings[30], x + 64, y + 3, 20);
                graphics.drawImage(greenImage4, x + 35, y + 13, 20);
                graphics.drawImage(greenImage4, x + 121, y + 6, 20);
                graphics.drawImage(people[0], 85 + x, y + 51, 20);
                return;
            case 35:
                graphics.drawImage(buildings[31], x + 42, y - 11, 20);
                return;
            case 36:
                graphics.drawImage(bridgeImage2, x + 6, y + 5, 20);
                graphics.drawImage(buildings[37], x + 46, y - 30, 20);
                return;
            case 37:
                graphics.drawImage(buildings[16], x + 57, y - 42, 20);
                graphics.drawImage(greenImage4, x + 30, y + 13, 20);
                graphics.drawImage(greenImage4, x + 74, y + 35, 20);
                graphics.drawImage(greenImage4, x + 119, y + 19, 20);
                return;
            case 38:
                graphics.drawImage(buildings[16], x + 57, y - 42, 20);
                graphics.drawImage(greenImage4, x + 64, y + 45, 20);
                graphics.drawImage(greenImage4, x + 103, y + 29, 20);
                graphics.drawImage(greenImage4, x + 133, y + 12, 20);
                return;
            case 39:
                graphics.drawImage(buildings[16], x + 83, y - 32, 20);
                graphics.drawImage(greenImage4, x + 40, y + 22, 20);
                graphics.drawImage(greenImage4, x + 78, y + 39, 20);
                return;
            case 40:
                graphics.drawImage(buildings[16], x + 83, y - 32, 20);
                return;
            case 41:
                graphics.drawImage(greenImage4, x + 80, y - 4, 20);
                graphics.drawImage(greenImage4, x + 106, y + 7, 20);
                graphics.drawImage(greenImage4, x + 131, y + 22, 20);
                graphics.drawImage(greenImage4, x + 51, y + 9, 20);
                graphics.drawImage(greenImage4, x + 78, y + 22, 20);
                graphics.drawImage(greenImage4, x + 105, y + 36, 20);
                graphics.drawImage(greenImage4, x + 23, y + 24, 20);
                graphics.drawImage(greenImage4, x + 50, y + 37, 20);
                graphics.drawImage(greenImage4, x + 79, y + 51, 20);
                return;
            case 42:
                graphics.drawImage(greenImage4, x + 10, y + 15, 20);
                graphics.drawImage(greenImage4, x + 77, y - 18, 20);
                graphics.drawImage(greenImage4, x + 39, y + 29, 20);
                graphics.drawImage(greenImage4, x + 106, y - 5, 20);
                graphics.drawImage(greenImage4, x + 68, y + 41, 20);
                graphics.drawImage(greenImage4, x + 99, y + 26, 20);
                graphics.drawImage(greenImage4, x + 128, y + 11, 20);
                return;
            case 43:
                graphics.drawImage(greenImage4, x + 17, y + 23, 20);
                graphics.drawImage(greenImage4, x + 52, y + 4, 20);
                graphics.drawImage(greenImage4, x + 84, y - 10, 20);
                graphics.drawImage(greenImage4, x + 45, y + 37, 20);
                graphics.drawImage(greenImage4, x + 113, y + 3, 20);
                graphics.drawImage(greenImage4, x + 73, y + 50, 20);
                graphics.drawImage(greenImage4, x + 135, y + 19, 20);
                return;
            case 44:
                graphics.drawImage(greenImage4, x + 80, y - 4, 20);
                graphics.drawImage(greenImage4, x + 106, y + 7, 20);
                graphics.drawImage(greenImage4, x + 131, y + 22, 20);
                graphics.drawImage(greenImage4, x + 38, y + 18, 20);
                graphics.drawImage(greenImage4, x + 65, y + 31, 20);
                graphics.drawImage(greenImage4, x + 94, y + 45, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one ground composition: a background image at the tile origin, then sea pieces and
     * road strips. roadImage2 strips step 12 right and 6 down, along the row axis; roadImage1
     * strips step 12 left and 6 down, along the column axis; roadImage3 marks the crossing.
     */
    private void drawGroundPiece(Graphics graphics, int piece, int x, int y) {
        switch (piece) {
            case 0:
                graphics.drawImage(bgImage5, x, y, 20);
                graphics.drawImage(seaImage1, x + 80, y + 1, 20);
                return;
            case 1:
                graphics.drawImage(bgImage5, x, y, 20);
                return;
            case 2:
                graphics.drawImage(bgImage5, x, y, 20);
                graphics.drawImage(seaImage2, x + 61, y + 30, 20);
                graphics.drawImage(roadImage1, x + 157, y + 34, 20);
                graphics.drawImage(roadImage1, x + 145, y + 40, 20);
                graphics.drawImage(roadImage1, x + 133, y + 46, 20);
                graphics.drawImage(roadImage1, x + 121, y + 52, 20);
                graphics.drawImage(roadImage1, x + 109, y + 58, 20);
                graphics.drawImage(roadImage1, x + 97, y + 64, 20);
                graphics.drawImage(roadImage1, x + 85, y + 70, 20);
                graphics.drawImage(roadImage1, x + 73, y + 76, 20);
                return;
            case 3:
                graphics.drawImage(bgImage5, x, y, 20);
                graphics.drawImage(seaImage2, x + 61, y + 30, 20);
                graphics.drawImage(seaImage1, x + 62, y - 8, 20);
                graphics.drawImage(roadImage1, x + 157, y + 34, 20);
                graphics.drawImage(roadImage1, x + 145, y + 40, 20);
                graphics.drawImage(roadImage1, x + 133, y + 46, 20);
                graphics.drawImage(roadImage1, x + 121, y + 52, 20);
                graphics.drawImage(roadImage1, x + 109, y + 58, 20);
                graphics.drawImage(roadImage1, x + 97, y + 64, 20);
                graphics.drawImage(roadImage1, x + 85, y + 70, 20);
                graphics.drawImage(roadImage1, x + 73, y + 76, 20);
                return;
            case 4:
                graphics.drawImage(bgImage5, x, y, 20);
                graphics.drawImage(seaImage4, x + 79, y + 38, 20);
                graphics.drawImage(seaImage2, x + 61, y + 30, 20);
                return;
            case 5:
                graphics.drawImage(bgImage5, x, y, 20);
                graphics.drawImage(seaImage3, x + 155, y + 34, 20);
                return;
            // Pieces 10 to 13 lay both roads and the crossing piece; they differ only in the
            // background image.
            case 10:
                graphics.drawImage(bgImage1, x, y, 20);
                graphics.drawImage(roadImage2, x + 1, y + 37, 20);
                graphics.drawImage(roadImage2, x + 13, y + 43, 20);
                graphics.drawImage(roadImage2, x + 25, y + 49, 20);
                graphics.drawImage(roadImage2, x + 37, y + 55, 20);
                graphics.drawImage(roadImage2, x + 49, y + 61, 20);
                graphics.drawImage(roadImage2, x + 61, y + 67, 20);
                graphics.drawImage(roadImage1, x + 151, y + 37, 20);
                graphics.drawImage(roadImage1, x + 139, y + 43, 20);
                graphics.drawImage(roadImage1, x + 127, y + 49, 20);
                graphics.drawImage(roadImage1, x + 115, y + 55, 20);
                graphics.drawImage(roadImage1, x + 103, y + 61, 20);
                graphics.drawImage(roadImage1, x + 91, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            case 11:
                graphics.drawImage(bgImage2, x, y, 20);
                graphics.drawImage(roadImage2, x + 1, y + 37, 20);
                graphics.drawImage(roadImage2, x + 13, y + 43, 20);
                graphics.drawImage(roadImage2, x + 25, y + 49, 20);
                graphics.drawImage(roadImage2, x + 37, y + 55, 20);
                graphics.drawImage(roadImage2, x + 49, y + 61, 20);
                graphics.drawImage(roadImage2, x + 61, y + 67, 20);
                graphics.drawImage(roadImage1, x + 151, y + 37, 20);
                graphics.drawImage(roadImage1, x + 139, y + 43, 20);
                graphics.drawImage(roadImage1, x + 127, y + 49, 20);
                graphics.drawImage(roadImage1, x + 115, y + 55, 20);
                graphics.drawImage(roadImage1, x + 103, y + 61, 20);
                graphics.drawImage(roadImage1, x + 91, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            case 12:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage2, x + 1, y + 37, 20);
                graphics.drawImage(roadImage2, x + 13, y + 43, 20);
                graphics.drawImage(roadImage2, x + 25, y + 49, 20);
                graphics.drawImage(roadImage2, x + 37, y + 55, 20);
                graphics.drawImage(roadImage2, x + 49, y + 61, 20);
                graphics.drawImage(roadImage2, x + 61, y + 67, 20);
                graphics.drawImage(roadImage1, x + 151, y + 37, 20);
                graphics.drawImage(roadImage1, x + 139, y + 43, 20);
                graphics.drawImage(roadImage1, x + 127, y + 49, 20);
                graphics.drawImage(roadImage1, x + 115, y + 55, 20);
                graphics.drawImage(roadImage1, x + 103, y + 61, 20);
                graphics.drawImage(roadImage1, x + 91, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            case 13:
                graphics.drawImage(bgImage4, x, y, 20);
                graphics.drawImage(roadImage2, x + 1, y + 37, 20);
                graphics.drawImage(roadImage2, x + 13, y + 43, 20);
                graphics.drawImage(roadImage2, x + 25, y + 49, 20);
                graphics.drawImage(roadImage2, x + 37, y + 55, 20);
                graphics.drawImage(roadImage2, x + 49, y + 61, 20);
                graphics.drawImage(roadImage2, x + 61, y + 67, 20);
                graphics.drawImage(roadImage1, x + 151, y + 37, 20);
                graphics.drawImage(roadImage1, x + 139, y + 43, 20);
                graphics.drawImage(roadImage1, x + 127, y + 49, 20);
                graphics.drawImage(roadImage1, x + 115, y + 55, 20);
                graphics.drawImage(roadImage1, x + 103, y + 61, 20);
                graphics.drawImage(roadImage1, x + 91, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            // Pieces 14 to 21 carry a single road or none.
            case 14:
                graphics.drawImage(bgImage3, x, y, 20);
                return;
            // Pieces 15 and 19: eight row-axis segments, shifted slightly from those of the
            // crossroads pieces.
            case 15:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage2, x - 3, y + 35, 20);
                graphics.drawImage(roadImage2, x + 9, y + 41, 20);
                graphics.drawImage(roadImage2, x + 21, y + 47, 20);
                graphics.drawImage(roadImage2, x + 33, y + 53, 20);
                graphics.drawImage(roadImage2, x + 43, y + 58, 20);
                graphics.drawImage(roadImage2, x + 55, y + 64, 20);
                graphics.drawImage(roadImage2, x + 67, y + 70, 20);
                graphics.drawImage(roadImage2, x + 79, y + 76, 20);
                return;
            // Pieces 16, 17 and 21: eight column-axis segments; 21 sits on bgImage1.
            case 16:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage1, x + 157, y + 34, 20);
                graphics.drawImage(roadImage1, x + 145, y + 40, 20);
                graphics.drawImage(roadImage1, x + 133, y + 46, 20);
                graphics.drawImage(roadImage1, x + 121, y + 52, 20);
                graphics.drawImage(roadImage1, x + 109, y + 58, 20);
                graphics.drawImage(roadImage1, x + 97, y + 64, 20);
                graphics.drawImage(roadImage1, x + 85, y + 70, 20);
                graphics.drawImage(roadImage1, x + 73, y + 76, 20);
                return;
            case 17:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage1, x + 157, y + 34, 20);
                graphics.drawImage(roadImage1, x + 145, y + 40, 20);
                graphics.drawImage(roadImage1, x + 133, y + 46, 20);
                graphics.drawImage(roadImage1, x + 121, y + 52, 20);
                graphics.drawImage(roadImage1, x + 109, y + 58, 20);
                graphics.drawImage(roadImage1, x + 97, y + 64, 20);
                graphics.drawImage(roadImage1, x + 85, y + 70, 20);
                graphics.drawImage(roadImage1, x + 73, y + 76, 20);
                return;
            // Pieces 18 and 20: one road, six segments, plus the crossing piece.
            case 18:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage2, x + 1, y + 37, 20);
                graphics.drawImage(roadImage2, x + 13, y + 43, 20);
                graphics.drawImage(roadImage2, x + 25, y + 49, 20);
                graphics.drawImage(roadImage2, x + 37, y + 55, 20);
                graphics.drawImage(roadImage2, x + 49, y + 61, 20);
                graphics.drawImage(roadImage2, x + 61, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            case 19:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage2, x - 3, y + 35, 20);
                graphics.drawImage(roadImage2, x + 9, y + 41, 20);
                graphics.drawImage(roadImage2, x + 21, y + 47, 20);
                graphics.drawImage(roadImage2, x + 33, y + 53, 20);
                graphics.drawImage(roadImage2, x + 43, y + 58, 20);
                graphics.drawImage(roadImage2, x + 55, y + 64, 20);
                graphics.drawImage(roadImage2, x + 67, y + 70, 20);
                graphics.drawImage(roadImage2, x + 79, y + 76, 20);
                return;
            case 20:
                graphics.drawImage(bgImage3, x, y, 20);
                graphics.drawImage(roadImage1, x + 151, y + 37, 20);
                graphics.drawImage(roadImage1, x + 139, y + 43, 20);
                graphics.drawImage(roadImage1, x + 127, y + 49, 20);
                graphics.drawImage(roadImage1, x + 115, y + 55, 20);
                graphics.drawImage(roadImage1, x + 103, y + 61, 20);
                graphics.drawImage(roadImage1, x + 91, y + 67, 20);
                graphics.drawImage(roadImage3, x + 73, y + 72, 20);
                return;
            case 21:
                graphics.drawImage(bgImage1, x, y, 20);
                graphics.drawImage(roadImage1, x + 157, y + 34, 20);
                graphics.drawImage(roadImage1, x + 145, y + 40, 20);
                graphics.drawImage(roadImage1, x + 133, y + 46, 20);
                graphics.drawImage(roadImage1, x + 121, y + 52, 20);
                graphics.drawImage(roadImage1, x + 109, y + 58, 20);
                graphics.drawImage(roadImage1, x + 97, y + 64, 20);
                graphics.drawImage(roadImage1, x + 85, y + 70, 20);
                graphics.drawImage(roadImage1, x + 73, y + 76, 20);
                break;
            default:
                break;
        }
    }

    // Road layout class of a tile; -1 for tiles without a special layout.
    private static int tileType(int tile) {
        // Both taxis' movement code reads the type as the headings a taxi may leave the tile's
        // entry point by: 0 only 2; 1 and -1 all four; 2 only 0 and 1; 3 only 2 and 3; 4 all but
        // 3; 5 only 0 and 2; 6 all but 1; 7 only 0 and 3; 8 only 1 and 2; 9 only 3; 10 all but 2;
        // 11 all but 0; 12 only 1 and 3; 13 only 1.
        int type = -1;
        switch (tile) {
            // The start tiles 203 to 205.
            case 203:
            case 204:
            case 205:
                type = 0;
                break;
            case 303:
            case 703:
            case 904:
            case 1005:
            case 1107:
            case 1208:
            case 1409:
                type = 2;
                break;
            // Type 1: no heading is refused.
            case 304:
            case 305:
            case 405:
            case 406:
            case 504:
            case 505:
            case 506:
            case 507:
            case 604:
            case 605:
            case 606:
            case 607:
            case 608:
            case 704:
            case 705:
            case 706:
            case 707:
            case 708:
            case 709:
            case 805:
            case 806:
            case 807:
            case 808:
            case 809:
            case 905:
            case 906:
            case 907:
            case 908:
            case 909:
            case 910:
            case 912:
            case 1007:
            case 1008:
            case 1010:
            case 1011:
            case 1012:
            case 1111:
            case 1112:
            case 1210:
            case 1211:
            case 1212:
            case 1310:
            case 1311:
            case 1312:
            case 1410:
            case 1411:
                type = 1;
                break;
            case 306:
            case 407:
            case 508:
            case 609:
            case 712:
                type = 3;
                break;
            case 404:
            case 603:
            case 804:
            case 1110:
            case 1309:
                type = 4;
                break;
            case 503:
                type = 5;
                break;
            case 710:
            case 911:
            case 1209:
                type = 6;
                break;
            case 711:
                type = 7;
                break;
            case 810:
            case 1108:
                type = 11;
                break;
            case 812:
                type = 8;
                break;
            // Type 9 includes the finish tiles 1013, 1213 and 1313; only heading 3 may leave.
            case 913:
            case 1013:
            case 1113:
            case 1213:
            case 1313:
                type = 9;
                break;
            case 1006:
            case 1009:
                type = 10;
                break;
            case 1412:
                type = 12;
                break;
            // The other two finish tiles; only heading 1 may leave.
            case 1510:
            case 1511:
                type = 13;
                break;
            default:
                break;
        }
        return type;
    }

    // Picks the rival's next direction on arriving at a tile of the given type.
    private void chooseRivalDir(int tileType) {
        // For types 0 to 13 every heading assigned is one the type allows, preferring the one that
        // closes the row (tile / 100) or column (tile % 100) gap to rivalTarget and skipping
        // headings whose bus flag is set; where nothing is assigned the heading stays. A break out
        // of this outer switch reaches the last line and means heading 0. Type 14 reverses the
        // heading.
        switch (tileType) {
            // Start tiles: a rival heading 1 turns to 2, the only exit.
            case 0:
                switch (rivalDir) {
                    case 1:
                        rivalDir = 2;
                        break;
                    default:
                        break;
                }
                return;
            // Crossroads: close the row gap first, then the column gap; the first choice is
            // skipped if it would reverse the current heading or a bus flags that axis. Example:
            // at 505 heading 2 with target 908, row 5 is below 9 and no flag is set, so heading 2
            // stays.
            case 1:
                if (rivalTile / 100 < rivalTarget / 100) {
                    if (!rivalBlocked1 && !rivalBlocked2 && rivalDir != 1) {
                        rivalDir = 2;
                        return;
                    }
                    // Row gap cannot be closed now: use the column, 3 when at or past the target
                    // column, else 0 through the break; each gives way to the other when its own
                    // flag is set.
                    if (rivalTile % 100 >= rivalTarget % 100) {
                        if (!rivalBlocked3) {
                            rivalDir = 3;
                            return;
                        }
                        rivalDir = 0;
                        return;
                    }
                    if (rivalTile % 100 < rivalTarget % 100) {
                        if (!rivalBlocked0) {
                            break;
                        }
                        rivalDir = 3;
                        return;
                    }
                    return;
                }
                // Row reached or passed: raise the column with 0, else fall back to the row axis,
                // 1 unless flagged, then 2.
                if (rivalTile % 100 < rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 3) {
                        break;
                    }
                    if (rivalTile / 100 >= rivalTarget / 100) {
                        if (!rivalBlocked1) {
                            rivalDir = 1;
                            return;
                        }
                        rivalDir = 2;
                        return;
                    }
                    if (rivalTile / 100 < rivalTarget / 100) {
                        if (!rivalBlocked2) {
                            rivalDir = 2;
                            return;
                        }
                        rivalDir = 1;
                        return;
                    }
                    return;
                }
                // Column past the target: lower it with 3, with the same row-axis fallback.
                if (rivalTile % 100 > rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 0) {
                        rivalDir = 3;
                        return;
                    }
                    if (rivalTile / 100 >= rivalTarget / 100) {
                        if (!rivalBlocked1) {
                            rivalDir = 1;
                            return;
                        }
                        rivalDir = 2;
                        return;
                    }
                    if (rivalTile / 100 < rivalTarget / 100) {
                        if (!rivalBlocked2) {
                            rivalDir = 2;
                            return;
                        }
                        rivalDir = 1;
                        return;
                    }
                    return;
                }
                // Same column, row past the target: lower the row with 1, else the column
                // fallback. With row and column both matched, the heading is kept.
                if (rivalTile / 100 > rivalTarget / 100) {
                    if (!rivalBlocked1 && !rivalBlocked2 && rivalDir != 2) {
                        rivalDir = 1;
                        return;
                    }
                    if (rivalTile % 100 >= rivalTarget % 100) {
                        if (!rivalBlocked3) {
                            rivalDir = 3;
                            return;
                        }
                        rivalDir = 0;
                        return;
                    }
                    if (rivalTile % 100 < rivalTarget % 100) {
                        if (!rivalBlocked0) {
                            break;
                        }
                        rivalDir = 3;
                        return;
                    }
                }
                return;
            // Exits 0 and 1: arriving with 2 it turns to 0, or to 1 if the column axis is flagged;
            // arriving with 3 it turns to 1, or to 0 if the row axis is flagged. The inner breaks
            // reach the shared assignment of 1 just below.
            case 2:
                switch (rivalDir) {
                    case 2:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            rivalDir = 0;
                            return;
                        }
                        break;
                    case 3:
                        if (!rivalBlocked2 && !rivalBlocked1) {
                            break;
                        }
                        rivalDir = 0;
                        return;
                    default:
                        return;
                }
                rivalDir = 1;
                return;
            // Exits 2 and 3: heading 0 becomes 2, or 3 when the row axis is flagged; heading 1
            // becomes 3, or 2 when the column axis is flagged.
            case 3:
                switch (rivalDir) {
                    case 0:
                        if (!rivalBlocked2 && !rivalBlocked1) {
                            rivalDir = 2;
                            return;
                        }
                        break;
                    case 1:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            break;
                        }
                        rivalDir = 2;
                        return;
                    default:
                        return;
                }
                rivalDir = 3;
                return;
            // All exits but 3: row gap first with 0 as fallback. With the row matched, the break
            // picks 0 unless a bus flags that axis, and then both row tests fail and the heading
            // stays.
            case 4:
                if (rivalTile / 100 < rivalTarget / 100) {
                    if (!rivalBlocked2 && !rivalBlocked1 && rivalDir != 1) {
                        rivalDir = 2;
                        return;
                    }
                    rivalDir = 0;
                    return;
                }
                if (rivalTile / 100 > rivalTarget / 100) {
                    if (!rivalBlocked2 && !rivalBlocked1 && rivalDir != 2) {
                        rivalDir = 1;
                        return;
                    }
                    rivalDir = 0;
                    return;
                }
                if (!rivalBlocked0 && !rivalBlocked3) {
                    break;
                }
                if (rivalTile / 100 < rivalTarget / 100) {
                    if (!rivalBlocked2) {
                        rivalDir = 2;
                        return;
                    }
                    rivalDir = 1;
                    return;
                }
                if (rivalTile / 100 > rivalTarget / 100) {
                    if (!rivalBlocked1) {
                        rivalDir = 1;
                        return;
                    }
                    rivalDir = 2;
                    return;
                }
                return;
            // Exits 0 and 2: heading 1 becomes 0, or 2 when flagged; heading 3 becomes 2, or 0
            // when flagged.
            case 5:
                switch (rivalDir) {
                    case 1:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            rivalDir = 0;
                            return;
                        }
                        break;
                    case 3:
                        if (!rivalBlocked1 && !rivalBlocked2) {
                            break;
                        }
                        rivalDir = 0;
                        return;
                    default:
                        return;
                }
                rivalDir = 2;
                return;
            // Exits 0, 2 and 3: column gap first, 0 through the break or 3, falling back to 2;
            // with the column matched, 2 if that axis is free, otherwise the heading stays.
            case 6:
                if (rivalTile % 100 < rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 3) {
                        break;
                    }
                    rivalDir = 2;
                    return;
                }
                if (rivalTile % 100 > rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 0) {
                        rivalDir = 3;
                        return;
                    }
                    rivalDir = 2;
                    return;
                }
                if (!rivalBlocked2 && !rivalBlocked1) {
                    rivalDir = 2;
                    return;
                }
                if (rivalTile % 100 < rivalTarget % 100) {
                    if (!rivalBlocked0) {
                        break;
                    }
                    rivalDir = 3;
                    return;
                }
                if (rivalTile % 100 > rivalTarget % 100) {
                    if (!rivalBlocked3) {
                        rivalDir = 3;
                        return;
                    }
                    rivalDir = 3;
                    return;
                }
                return;
            // Exits 0 and 3: a rival heading 0 or 3 keeps it while the column axis is free,
            // otherwise it takes the other of the two.
            case 7:
                switch (rivalDir) {
                    case 0:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            break;
                        }
                        rivalDir = 3;
                        return;
                    case 3:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            rivalDir = 3;
                            return;
                        }
                        break;
                    default:
                        return;
                }
                rivalDir = 0;
                return;
            // Exits 1 and 2: a rival heading 1 or 2 keeps it while the row axis is free, otherwise
            // it swaps.
            case 8:
                switch (rivalDir) {
                    case 1:
                        if (!rivalBlocked1 && !rivalBlocked2) {
                            break;
                        }
                        rivalDir = 2;
                        return;
                    case 2:
                        if (!rivalBlocked1 && !rivalBlocked2) {
                            rivalDir = 2;
                            return;
                        }
                        break;
                    default:
                        return;
                }
                rivalDir = 1;
                return;
            // Type 9 tiles leave only by 3, so heading 0 turns to 3.
            case 9:
                switch (rivalDir) {
                    case 0:
                        rivalDir = 3;
                        break;
                    default:
                        break;
                }
                return;
            // Exits 0, 1 and 3: like type 6 with 1 in place of 2.
            case 10:
                if (rivalTile % 100 < rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 3) {
                        break;
                    }
                    rivalDir = 1;
                    return;
                }
                if (rivalTile % 100 > rivalTarget % 100) {
                    if (!rivalBlocked0 && !rivalBlocked3 && rivalDir != 0) {
                        rivalDir = 3;
                        return;
                    }
                    rivalDir = 1;
                    return;
                }
                if (!rivalBlocked2 && !rivalBlocked1) {
                    rivalDir = 1;
                    return;
                }
                if (rivalTile % 100 < rivalTarget % 100) {
                    if (!rivalBlocked0) {
                        break;
                    }
                    rivalDir = 3;
                    return;
                }
                if (rivalTile % 100 > rivalTarget % 100) {
                    if (!rivalBlocked3) {
                        rivalDir = 3;
                        return;
                    }
                    rivalDir = 3;
                    return;
                }
                return;
            // Exits 1, 2 and 3: like type 4 with 3 in place of 0; with the row matched it takes 3
            // when that axis is free.
            case 11:
                if (rivalTile / 100 < rivalTarget / 100) {
                    if (!rivalBlocked2 && !rivalBlocked1 && rivalDir != 1) {
                        rivalDir = 2;
                        return;
                    }
                    rivalDir = 3;
                    return;
                }
                if (rivalTile / 100 > rivalTarget / 100) {
                    if (!rivalBlocked2 && !rivalBlocked1 && rivalDir != 2) {
                        rivalDir = 1;
                        return;
                    }
                    rivalDir = 3;
                    return;
                }
                if (!rivalBlocked0 && !rivalBlocked3) {
                    rivalDir = 3;
                    return;
                }
                if (rivalTile / 100 < rivalTarget / 100) {
                    if (!rivalBlocked2) {
                        rivalDir = 2;
                        return;
                    }
                    rivalDir = 1;
                    return;
                }
                if (rivalTile / 100 > rivalTarget / 100) {
                    if (!rivalBlocked1) {
                        rivalDir = 1;
                        return;
                    }
                    rivalDir = 2;
                    return;
                }
                return;
            // Exits 1 and 3: heading 0 becomes 1, or 3 when the row axis is flagged; heading 2
            // becomes 3, or 1 when the column axis is flagged.
            case 12:
                switch (rivalDir) {
                    case 0:
                        if (!rivalBlocked1 && !rivalBlocked2) {
                            rivalDir = 1;
                            return;
                        }
                        break;
                    case 2:
                        if (!rivalBlocked0 && !rivalBlocked3) {
                            break;
                        }
                        rivalDir = 1;
                        return;
                    default:
                        return;
                }
                rivalDir = 3;
                return;
            // Heading 2 turns to 1, the only exit.
            case 13:
                switch (rivalDir) {
                    case 2:
                        rivalDir = 1;
                        break;
                    default:
                        break;
                }
                return;
            // Reversal after meeting a bus head-on: 0 and 3 swap, 1 and 2 swap.
            case 14:
                switch (rivalDir) {
                    case 0:
                        rivalDir = 3;
                        return;
                    case 1:
                        rivalDir = 2;
                        return;
                    case 2:
                        rivalDir = 1;
                        return;
                    case 3:
                        rivalDir = 0;
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
        // Reached only by a break out of a case above; those breaks all mean heading 0.
        rivalDir = 0;
    }

    /**
     * Turns keys into player actions. A direction turns the taxi at once at a junction point,
     * queues the turn just before or after one, or reverses it along its own axis; otherwise it is
     * ignored. Fire or 5 starts the intro, stops the taxi and tries a pickup, or confirms the lost
     * or result screen. Key code -6 returns to the menu and -7 toggles pause. Direction keys are
     * not gated on raceStarted, lost or results.
     */
    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode) == 0 ? keyCode : getGameAction(keyCode)) {
            // Game actions and key codes share one switch: UP or the 2 key for direction 2, and so
            // on. A key with no game action is switched on by its key code.
            case UP:
            case KEY_NUM2:
                // At offset 84 or 0 the taxi is on a junction, so heading 2 applies now; pressing
                // it while already moving that way does nothing. All held buses are released
                // unless the taxi was stopped by a bus while heading 2.
                if (playerOffsetX == 84) {
                    if (playerDir == 2 && turning) {
                        break;
                    }
                    playerDir = 2;
                    turning = true;
                    if (stoppedDir != 2) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                if (playerOffsetX == 0) {
                    if (playerDir == 2 && turning) {
                        break;
                    }
                    playerDir = 2;
                    turning = true;
                    if (stoppedDir != 2) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                // Offsets -72 to -80 or -4 to -20 on the column axis, with the taxi moving 4 a
                // step: queue heading 2 for updateGame to apply at the next junction point.
                if (playerOffsetX <= -72 && playerOffsetX > -84 || playerOffsetX < 0 && playerOffsetX >= -20) {
                    pendingTurn = 2;
                    return;
                }
                // Mid-tile on the column axis the key is ignored; on the row axis the taxi turns
                // round or restarts at once and any queued turn is dropped.
                if (playerDir != 1 && playerDir != 2) {
                    break;
                }
                playerDir = 2;
                turning = true;
                if (stoppedDir != 2) {
                    busStopped = new int[]{0, 0, 0, 0, 0, 0};
                    stoppedDir = 4;
                }
                pendingTurn = 4;
                return;
            // Heading 3 applies at once only at offset 0; it is queued at offsets 72 to 80 or 4 to
            // 20 on the row axis and otherwise accepted only on the column axis.
            case LEFT:
            case KEY_NUM4:
                if (playerOffsetX == 0) {
                    if (playerDir == 3 && turning) {
                        break;
                    }
                    playerDir = 3;
                    turning = true;
                    if (stoppedDir != 3) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                if (playerOffsetX >= 72 && playerOffsetX < 84 || playerOffsetX > 0 && playerOffsetX <= 20) {
                    pendingTurn = 3;
                    return;
                }
                if (playerDir != 0 && playerDir != 3) {
                    break;
                }
                playerDir = 3;
                turning = true;
                if (stoppedDir != 3) {
                    busStopped = new int[]{0, 0, 0, 0, 0, 0};
                    stoppedDir = 4;
                }
                pendingTurn = 4;
                return;
            // Heading 0 follows the same pattern, immediate at 0 or -84 and queued in the row-axis
            // windows.
            case RIGHT:
            case KEY_NUM6:
                if (playerOffsetX == 0) {
                    if (playerDir == 0 && turning) {
                        break;
                    }
                    playerDir = 0;
                    turning = true;
                    if (stoppedDir != 0) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                if (playerOffsetX == -84) {
                    if (playerDir == 0 && turning) {
                        break;
                    }
                    playerDir = 0;
                    turning = true;
                    if (stoppedDir != 0) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                if (playerOffsetX >= 72 && playerOffsetX < 84 || playerOffsetX > 0 && playerOffsetX <= 20) {
                    pendingTurn = 0;
                    return;
                }
                if (playerDir != 3 && playerDir != 0) {
                    break;
                }
                playerDir = 0;
                turning = true;
                if (stoppedDir != 0) {
                    busStopped = new int[]{0, 0, 0, 0, 0, 0};
                    stoppedDir = 4;
                }
                pendingTurn = 4;
                return;
            // Heading 1 is immediate only at 0 and queued in the same column-axis windows as
            // heading 2.
            case DOWN:
            case KEY_NUM8:
                if (playerOffsetX == 0) {
                    if (playerDir == 1 && turning) {
                        break;
                    }
                    playerDir = 1;
                    turning = true;
                    if (stoppedDir != 1) {
                        busStopped = new int[]{0, 0, 0, 0, 0, 0};
                        stoppedDir = 4;
                        return;
                    }
                    break;
                }
                if (playerOffsetX <= -72 && playerOffsetX > -84 || playerOffsetX < 0 && playerOffsetX >= -20) {
                    pendingTurn = 1;
                    return;
                }
                if (playerDir != 2 && playerDir != 1) {
                    break;
                }
                playerDir = 1;
                turning = true;
                if (stoppedDir != 1) {
                    busStopped = new int[]{0, 0, 0, 0, 0, 0};
                    stoppedDir = 4;
                }
                pendingTurn = 4;
                return;
            // Fire and key 5 share one action whose meaning depends on the phase.
            case FIRE:
            case KEY_NUM5:
                // Intro not begun: start it. The race itself starts later, in updateGame.
                if (!raceStarted && introTimer == 0) {
                    introTimer = 1;
                    return;
                }
                // During the intro or race only a moving taxi reacts: it stops, and if the level
                // still needs passengers, a waiting passenger on this tile whose stop the taxi is
                // beside is collected. A standing taxi ignores the key.
                if (!lost && !results) {
                    if (turning) {
                        turning = false;
                        if (passengersPicked != taxiRace.menu.level) {
                            for (int passenger = 0; passenger < passengerTiles.length; passenger++) {
                                if (passengerStates[passenger] == 0 && passengerTiles[passenger] == playerTile) {
                                    // Side-0 stops are met at row-axis offsets 40 to 50 (40, 44 or
                                    // 48), side-1 stops at column-axis offsets -40 to -50;
                                    // anywhere else the key only stops the taxi.
                                    if (playerOffsetX >= 40 && playerOffsetX <= 50) {
                                        passengersPicked++;
                                        pickupIndex = passenger;
                                        pickingUp = true;
                                        passengerStates[passenger] = 2;
                                        // If the rival was heading for this passenger, retarget it
                                        // to the last passenger in the array still waiting (state
                                        // below 2); if none waits, its target stays as it was.
                                        if (passenger == rivalTargetIndex) {
                                            for (int other = 0; other < passengerStates.length; other++) {
                                                if (passengerStates[other] < 2) {
                                                    rivalTarget = passengerTiles[other];
                                                    rivalTargetSide = passengerStates[other];
                                                    rivalTargetIndex = other;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                } else if (passengerStates[passenger] == 1 && playerOffsetX >= -50 && playerOffsetX <= -40 && passengerTiles[passenger] == playerTile) {
                                    passengersPicked++;
                                    pickupIndex = passenger;
                                    pickingUp = true;
                                    passengerStates[passenger] = 3;
                                    if (passenger == rivalTargetIndex) {
                                        for (int other = 0; other < passengerStates.length; other++) {
                                            if (passengerStates[other] < 2) {
                                                rivalTarget = passengerTiles[other];
                                                rivalTargetSide = passengerStates[other];
                                                rivalTargetIndex = other;
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    break;
                }
                // Reached only while lost or results is showing.
                confirmPressed = true;
                return;
            default:
                // Key code -6 renames the menu's first item to Continue Game, sets its selection
                // and state, resets taxiRace.ticker.frame and shows the menu; this canvas keeps
                // its state.
                if (keyCode == -6) {
                    exitedToMenu = true;
                    taxiRace.menu.menuItems[0] = "Continue Game";
                    taxiRace.menu.selectedItem = 0;
                    taxiRace.menu.state = 3;
                    taxiRace.ticker.frame = 0;
                    taxiRace.display.setCurrent(taxiRace.menu);
                    return;
                }
                // Key code -7 toggles pause; other unmapped keys do nothing.
                if (keyCode == -7) {
                    paused = !paused;
                }
                break;
        }
    }

    /**
     * Advances bus index by one step of 2 and 1 pixels along dir, moving it to the next tile when
     * its offset reaches the end of that heading's path and calling the bus's own turn method at
     * the corner points, where it may change heading. dir and offsetX are passed in as
     * busDir[index] and busOffsetX[index].
     */
    private void moveBus(int dir, int offsetX, int index) {
        moveSwitch: switch (dir) {
            case 0:
                // Heading 0 lowers the column: the path runs from (0, 0) to (-88, 44), and at -88
                // the bus moves to the next lower column at offset 0.
                if (offsetX == -88) {
                    busOffsetX[index] = 0;
                    busOffsetY[index] = 0;
                    busTiles[index] = busTiles[index] - 1;
                    return;
                }
                // One step before the end the offset moves to -88 and the turn check runs on the
                // current tile.
                if (offsetX == -86) {
                    busOffsetX[index] -= 2;
                    busOffsetY[index]++;
                    switch (index) {
                        case 0:
                            turnFirstVehicle(busTiles[index]);
                            break moveSwitch;
                        case 1:
                            turnSecondVehicle(busTiles[index]);
                            break moveSwitch;
                        case 2:
                            turnThirdVehicle(busTiles[index]);
                            break moveSwitch;
                        case 3:
                            turnFourthVehicle(busTiles[index]);
                            break moveSwitch;
                        case 4:
                            turnFifthVehicle(busTiles[index]);
                            break;
                        default:
                            break;
                    }
                    return;
                }
                busOffsetX[index] -= 2;
                busOffsetY[index]++;
                return;
            case 1:
                // Heading 1 lowers the row: the path runs from (-88, -44) to 0, and at 0 the bus
                // re-enters the row below at (-88, -44).
                if (offsetX == 0) {
                    busOffsetX[index] = -88;
                    busOffsetY[index] = -44;
                    busTiles[index] = busTiles[index] - 100;
                    return;
                }
                // The turn check runs as the offset steps from -2 to 0.
                if (offsetX == -2) {
                    busOffsetX[index] += 2;
                    busOffsetY[index]++;
                    switch (index) {
                        case 0:
                            turnFirstVehicle(busTiles[index]);
                            break moveSwitch;
                        case 1:
                            turnSecondVehicle(busTiles[index]);
                            break moveSwitch;
                        case 2:
                            turnThirdVehicle(busTiles[index]);
                            break moveSwitch;
                        case 3:
                            turnFourthVehicle(busTiles[index]);
                            break moveSwitch;
                        case 4:
                            turnFifthVehicle(busTiles[index]);
                            break;
                        default:
                            break;
                    }
                    return;
                }
                busOffsetX[index] += 2;
                busOffsetY[index]++;
                return;
            case 2:
                // Heading 2 raises the row: the path runs from 0 to (-88, -44), then the bus
                // enters the next row at 0 and checks for a corner there.
                if (offsetX == -88) {
                    busOffsetX[index] = 0;
                    busOffsetY[index] = 0;
                    busTiles[index] = busTiles[index] + 100;
                    switch (index) {
                        case 0:
                            turnFirstVehicle(busTiles[index]);
                            break moveSwitch;
                        case 1:
                            turnSecondVehicle(busTiles[index]);
                            break moveSwitch;
                        case 2:
                            turnThirdVehicle(busTiles[index]);
                            break moveSwitch;
                        case 3:
                            turnFourthVehicle(busTiles[index]);
                            break moveSwitch;
                        case 4:
                            turnFifthVehicle(busTiles[index]);
                            break;
                        default:
                            break;
                    }
                    return;
                }
                busOffsetX[index] -= 2;
                busOffsetY[index]--;
                return;
            case 3:
                // Heading 3 raises the column: the path runs from (-88, 44) to 0, then the bus
                // enters the next column at (-88, 44) and checks for a corner.
                if (offsetX == 0) {
                    busOffsetX[index] = -88;
                    busOffsetY[index] = 44;
                    busTiles[index] = busTiles[index] + 1;
                    switch (index) {
                        case 0:
                            turnFirstVehicle(busTiles[index]);
                            break moveSwitch;
                        case 1:
                            turnSecondVehicle(busTiles[index]);
                            break moveSwitch;
                        case 2:
                            turnThirdVehicle(busTiles[index]);
                            break moveSwitch;
                        case 3:
                            turnFourthVehicle(busTiles[index]);
                            break moveSwitch;
                        case 4:
                            turnFifthVehicle(busTiles[index]);
                            break;
                        default:
                            break;
                    }
                    return;
                }
                busOffsetX[index] += 2;
                busOffsetY[index]--;
                break;
            default:
                break;
        }
    }

    /**
     * Corners of bus 0's circuit, travelled 704, 504, 508, 708 and back: each case sets the new
     * heading and the offset where that heading's path starts, and two also move the bus onto the
     * next tile of the new path. The heading test keeps a corner from firing again once the bus
     * has turned.
     */
    private void turnFirstVehicle(int tile) {
        switch (tile) {
            case 504:
                if (busDir[0] != 3) {
                    busDir[0] = 3;
                    busOffsetX[0] = -88;
                    busOffsetY[0] = 44;
                    return;
                }
                break;
            case 508:
                if (busDir[0] != 2) {
                    busDir[0] = 2;
                    busOffsetX[0] = 0;
                    busOffsetY[0] = 0;
                }
                break;
            case 704:
                if (busDir[0] != 1) {
                    busDir[0] = 1;
                    busOffsetX[0] = -88;
                    busOffsetY[0] = -44;
                    busTiles[0] = 604;
                    return;
                }
                break;
            case 708:
                if (busDir[0] != 0) {
                    busDir[0] = 0;
                    busOffsetX[0] = 0;
                    busOffsetY[0] = 0;
                    busTiles[0] = 707;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bus 1 circles 605, 607, 1007, 1005 the same way.
     */
    private void turnSecondVehicle(int tile) {
        switch (tile) {
            case 605:
                if (busDir[1] != 3) {
                    busDir[1] = 3;
                    busOffsetX[1] = -88;
                    busOffsetY[1] = 44;
                    return;
                }
                break;
            case 607:
                if (busDir[1] != 2) {
                    busDir[1] = 2;
                    busOffsetX[1] = 0;
                    busOffsetY[1] = 0;
                }
                break;
            case 1005:
                if (busDir[1] != 1) {
                    busDir[1] = 1;
                    busOffsetX[1] = -88;
                    busOffsetY[1] = -44;
                    busTiles[1] = 905;
                    return;
                }
                break;
            case 1007:
                if (busDir[1] != 0) {
                    busDir[1] = 0;
                    busOffsetX[1] = 0;
                    busOffsetY[1] = 0;
                    busTiles[1] = 1006;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bus 2 circles 708, 712, 912, 908.
     */
    private void turnThirdVehicle(int tile) {
        switch (tile) {
            case 708:
                if (busDir[2] != 3) {
                    busDir[2] = 3;
                    busOffsetX[2] = -88;
                    busOffsetY[2] = 44;
                    return;
                }
                break;
            case 712:
                if (busDir[2] != 2) {
                    busDir[2] = 2;
                    busOffsetX[2] = 0;
                    busOffsetY[2] = 0;
                }
                break;
            case 908:
                if (busDir[2] != 1) {
                    busDir[2] = 1;
                    busOffsetX[2] = -88;
                    busOffsetY[2] = -44;
                    busTiles[2] = 808;
                    return;
                }
                break;
            case 912:
                if (busDir[2] != 0) {
                    busDir[2] = 0;
                    busOffsetX[2] = 0;
                    busOffsetY[2] = 0;
                    busTiles[2] = 911;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bus 3 circles 1008, 1011, 1211, 1208.
     */
    private void turnFourthVehicle(int tile) {
        switch (tile) {
            case 1008:
                if (busDir[3] != 3) {
                    busDir[3] = 3;
                    busOffsetX[3] = -88;
                    busOffsetY[3] = 44;
                    return;
                }
                break;
            case 1011:
                if (busDir[3] != 2) {
                    busDir[3] = 2;
                    busOffsetX[3] = 0;
                    busOffsetY[3] = 0;
                }
                break;
            case 1208:
                if (busDir[3] != 1) {
                    busDir[3] = 1;
                    busOffsetX[3] = -88;
                    busOffsetY[3] = -44;
                    busTiles[3] = 1108;
                    return;
                }
                break;
            case 1211:
                if (busDir[3] != 0) {
                    busDir[3] = 0;
                    busOffsetX[3] = 0;
                    busOffsetY[3] = 0;
                    busTiles[3] = 1210;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bus 4 circles 1110, 1112, 1412, 1410.
     */
    private void turnFifthVehicle(int tile) {
        switch (tile) {
            case 1110:
                if (busDir[4] != 3) {
                    busDir[4] = 3;
                    busOffsetX[4] = -88;
                    busOffsetY[4] = 44;
                    return;
                }
                break;
            case 1112:
                if (busDir[4] != 2) {
                    busDir[4] = 2;
                    busOffsetX[4] = 0;
                    busOffsetY[4] = 0;
                }
                break;
            case 1410:
                if (busDir[4] != 1) {
                    busDir[4] = 1;
                    busOffsetX[4] = -88;
                    busOffsetY[4] = -44;
                    busTiles[4] = 1310;
                    return;
                }
                break;
            case 1412:
                if (busDir[4] != 0) {
                    busDir[4] = 0;
                    busOffsetX[4] = 0;
                    busOffsetY[4] = 0;
                    busTiles[4] = 1411;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishing earlier scores more: 10000 less 500 per second of the whole race time and 5 per
     * frame; for example at 12 s and 30 frames it adds 10000 - 6000 - 150 = 3850. The addition is
     * clamped at 0 and made only where the race ends.
     */
    private void addFinishScore() {
        if (taxiRace.menu.gameMode == 0 || taxiRace.menu.level == 0 || passengersPicked == taxiRace.menu.level) {
            // From 20 seconds on, 10000 - 20 * 500 is already 0, so Math.max keeps a slow finish
            // from lowering the total.
            score += Math.max(0, 10000 - (minutes * 60 + seconds) * 500 - frames * 5);
        }
    }

    /**
     * One frame of the game. Paused: nothing changes. Lost or results: wait for confirmPressed.
     * Before the race: the intro. During it: clock, buses, pickups, queued turn, player step and
     * rival step, in that order. Every path ends in repaint() except the early returns in the
     * player and rival steps, which also skip everything after them that frame.
     */
    public final void updateGame() {
        if (!paused) {
            if (lost) {
                // Lost: on confirm, back to the menu with Start Game as its first item.
                if (confirmPressed) {
                    taxiRace.menu.menuItems[0] = "Start Game";
                    taxiRace.menu.state = 29;
                    taxiRace.ticker.frame = 0;
                    taxiRace.display.setCurrent(taxiRace.menu);
                }
            } else if (results) {
                // Results: in any game mode but 0 and below level 3, confirm starts the next level
                // with a fresh race and the same score; otherwise back to the menu.
                if (taxiRace.menu.gameMode != 0 && taxiRace.menu.level != 3) {
                    if (confirmPressed) {
                        taxiRace.menu.level++;
                        initialiseGame();
                    }
                } else if (confirmPressed) {
                    taxiRace.menu.menuItems[0] = "Start Game";
                    taxiRace.menu.state = 29;
                    taxiRace.ticker.frame = 0;
                    taxiRace.display.setCurrent(taxiRace.menu);
                }
            } else if (!raceStarted) {
                if (introTimer > 0) {
                    introTimer++;
                    arrowOffset++;
                    if (arrowOffset == 5) {
                        arrowOffset = 0;
                    }
                    if (introTimer > 30) {
                        // Intro camera pans from the start to the finish tile.
                        if (introTile / 100 < finishTile / 100 && introTile % 100 < finishTile % 100) {
                            introStep += 8;
                            viewY += 8;
                            if (introStep == 88) {
                                introTile += 101;
                                introStep = 0;
                                viewX = 44;
                                viewY = 60;
                                for (int i = 0; i < visibleTiles.length; i++) {
                                    visibleTiles[i] = visibleTiles[i] + 101;
                                }
                            }
                        } else {
                            if (introTile / 100 < finishTile / 100) {
                                introStep += 8;
                                viewY += 4;
                                viewX += 8;
                                if (introStep == 88) {
                                    introTile += 100;
                                    introStep = 0;
                                    viewX = 44;
                                    viewY = 60;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] + 100;
                                    }
                                }
                            } else if (introTile % 100 < finishTile % 100) {
                                viewY += 4;
                                viewX -= 8;
                                introStep += 8;
                                if (introStep == 88) {
                                    introTile++;
                                    introStep = 0;
                                    viewX = 44;
                                    viewY = 60;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] + 1;
                                    }
                                }
                            }
                            if (introTile == finishTile) {
                                finishDelay++;
                                if (finishDelay == 15) {
                                    finishDelay = 0;
                                    raceStarted = true;
                                    visibleTiles = new int[]{2, 3, 4, 5, 6, 7, 102, 103, 104, 105, 106, 107, 202, 203, 204, 205,
                                            206, 207, 302, 303, 304, 305, 306, 307, 402, 403, 404, 405, 406, 407, 502,
                                            503, 504, 505, 506, 507};
                                }
                            }
                        }
                    }
                }
            } else {
                frames++;
                if (frames == 60) {
                    frames = 0;
                    seconds++;
                    if (seconds == 60) {
                        seconds = 0;
                        minutes++;
                    }
                }
                arrowOffset++;
                if (arrowOffset == 5) {
                    arrowOffset = 0;
                }
                for (int i = 0; i < busTiles.length; i++) {
                    if (busStopped[i] == 0) {
                        moveBus(busDir[i], busOffsetX[i], i);
                    }
                }
                if (pickingUp) {
                    passengerOffsets[pickupIndex]++;
                    if (passengerOffsets[pickupIndex] == 10) {
                        pickingUp = false;
                        passengerStates[pickupIndex] = 4;
                    }
                }
                if (rivalPickingUp) {
                    passengerOffsets[rivalTargetIndex]++;
                    if (passengerOffsets[rivalTargetIndex] == 10) {
                        passengerStates[rivalTargetIndex] = 4;
                        if (rivalPassengers == taxiRace.menu.level) {
                            rivalTarget = finishTile;
                        } else {
                            for (int i = 0; i < passengerStates.length; i++) {
                                if (passengerStates[i] < 2) {
                                    rivalTarget = passengerTiles[i];
                                    rivalTargetSide = passengerStates[i];
                                    rivalTargetIndex = i;
                                }
                            }
                        }
                        rivalPickingUp = false;
                    }
                }
                switch (pendingTurn) {
                    case 0:
                        if (playerOffsetX == 0) {
                            playerDir = 0;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                            break;
                        }
                        if (playerOffsetX == -84) {
                            playerDir = 0;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                        }
                        break;
                    case 1:
                        if (playerOffsetX == 0) {
                            playerDir = 1;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                        }
                        break;
                    case 2:
                        if (playerOffsetX == 84) {
                            playerDir = 2;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                            break;
                        }
                        if (playerOffsetX == 0) {
                            playerDir = 2;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                        }
                        break;
                    case 3:
                        if (playerOffsetX == 0) {
                            playerDir = 3;
                            turning = true;
                            busStopped = new int[]{0, 0, 0, 0, 0, 0};
                            pendingTurn = 4;
                        }
                        break;
                    default:
                        break;
                }
                if (turning && !pickingUp) {
                    switch (playerDir) {
                        case 0:
                            if (playerOffsetX == 0) {
                                if (playerTileType != 0 && playerTileType != 3 && playerTileType != 8 && playerTileType != 9 && playerTileType != 11 && playerTileType != 12 && playerTileType != 13) {
                                    viewY += 2;
                                    viewX -= 4;
                                    playerOffsetX -= 4;
                                    playerOffsetY += 2;
                                }
                                break;
                            }
                            if (playerOffsetX == -84) {
                                if (playerDir == 0) {
                                    for (int i = 0; i < busTiles.length; i++) {
                                        if (playerTile == busTiles[i]) {
                                            switch (busDir[i]) {
                                                case 0:
                                                    busStopped[i] = 1;
                                                    turning = false;
                                                    stoppedDir = 0;
                                                    pendingTurn = 4;
                                                    return;
                                                case 1:
                                                    busStopped[i] = 1;
                                                    break;
                                                case 3:
                                                    turning = false;
                                                    stoppedDir = 0;
                                                    pendingTurn = 4;
                                                    return;
                                                default:
                                                    break;
                                            }
                                        } else if (playerTile - 100 == busTiles[i] && busDir[i] == 2) {
                                            busStopped[i] = 1;
                                        }
                                    }
                                    playerOffsetX = 0;
                                    playerOffsetY = 0;
                                    playerTile++;
                                    viewX = 44;
                                    viewY = 60;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] + 1;
                                    }
                                    playerTileType = tileType(playerTile);
                                    if (playerTile == finishTile) {
                                        addFinishScore();
                                        if (taxiRace.menu.gameMode == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 1 && passengersPicked == 1) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 2 && passengersPicked == 2) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 3 && passengersPicked == 3) {
                                            results = true;
                                        }
                                    }
                                }
                                break;
                            }
                            for (int i = 0; i < busTiles.length; i++) {
                                if (playerTile == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 0:
                                            busStopped[i] = 1;
                                            turning = false;
                                            stoppedDir = 0;
                                            pendingTurn = 4;
                                            return;
                                        default:
                                            break;
                                    }
                                } else if (playerTile + 1 == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 0:
                                            if (busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                                busStopped[i] = 1;
                                            }
                                            break;
                                        case 1:
                                            if (busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                                busStopped[i] = 1;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (playerTile - 101 == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 2:
                                            if (busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                                busStopped[i] = 1;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (playerDir == 0) {
                                viewY += 2;
                                viewX -= 4;
                                playerOffsetX -= 4;
                                playerOffsetY += 2;
                            }
                            break;
                        case 1:
                            if (playerOffsetX == 0) {
                                for (int i = 0; i < busTiles.length; i++) {
                                    if (playerTile == busTiles[i]) {
                                        if (busDir[i] == 0) {
                                            busStopped[i] = 1;
                                        }
                                    } else if (playerTile - 100 == busTiles[i]) {
                                        if (busDir[i] == 1) {
                                            turning = false;
                                            stoppedDir = 1;
                                            pendingTurn = 4;
                                            return;
                                        }
                                        if (busDir[i] == 2) {
                                            busStopped[i] = 1;
                                            turning = false;
                                            stoppedDir = 1;
                                            pendingTurn = 4;
                                            return;
                                        }
                                    }
                                }
                                if (playerTileType != 0 && playerTileType != 3 && playerTileType != 5 && playerTileType != 6 && playerTileType != 7 && playerTileType != 9 && playerDir == 1) {
                                    playerOffsetX = 84;
                                    playerOffsetY = 42;
                                    playerTile -= 100;
                                    viewX = 128;
                                    viewY = 102;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] - 100;
                                    }
                                    playerDir = 1;
                                    playerTileType = tileType(playerTile);
                                    if (playerTile == finishTile) {
                                        addFinishScore();
                                        if (taxiRace.menu.gameMode == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 1 && passengersPicked == 1) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 2 && passengersPicked == 2) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 3 && passengersPicked == 3) {
                                            results = true;
                                        }
                                    }
                                }
                                break;
                            }
                            for (int i = 0; i < busTiles.length; i++) {
                                if (playerTile == busTiles[i]) {
                                    if (busDir[i] == 0 && busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                        busStopped[i] = 1;
                                    }
                                    if (busDir[i] == 2) {
                                        busStopped[i] = 1;
                                        turning = false;
                                        stoppedDir = 1;
                                        pendingTurn = 4;
                                        return;
                                    }
                                } else if (playerTile - 1 == busTiles[i]) {
                                    if (busDir[i] == 0 && busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                        busStopped[i] = 1;
                                    }
                                } else if (playerTile - 100 == busTiles[i] && busDir[i] == 2 && busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                    busStopped[i] = 1;
                                    turning = false;
                                    stoppedDir = 1;
                                    pendingTurn = 4;
                                    return;
                                }
                            }
                            if (playerDir == 1) {
                                viewY -= 2;
                                viewX -= 4;
                                playerOffsetX -= 4;
                                playerOffsetY -= 2;
                            }
                            break;
                        case 2:
                            if (playerOffsetX == 84) {
                                for (int i = 0; i < busTiles.length; i++) {
                                    if (playerTile == busTiles[i]) {
                                        switch (busDir[i]) {
                                            case 0:
                                                busStopped[i] = 1;
                                                break;
                                            case 1:
                                                busStopped[i] = 1;
                                                turning = false;
                                                stoppedDir = 2;
                                                pendingTurn = 4;
                                                return;
                                            case 2:
                                                turning = false;
                                                stoppedDir = 2;
                                                pendingTurn = 4;
                                                return;
                                            default:
                                                break;
                                        }
                                    } else if (playerTile - 1 == busTiles[i] && busDir[i] == 3) {
                                        busStopped[i] = 1;
                                    }
                                }
                                if (playerDir == 2) {
                                    playerOffsetX = 0;
                                    playerOffsetY = 0;
                                    playerTile += 100;
                                    viewX = 44;
                                    viewY = 60;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] + 100;
                                    }
                                    playerTileType = tileType(playerTile);
                                    if (playerTile == finishTile) {
                                        addFinishScore();
                                        if (taxiRace.menu.gameMode == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 1 && passengersPicked == 1) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 2 && passengersPicked == 2) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 3 && passengersPicked == 3) {
                                            results = true;
                                        }
                                    }
                                }
                                break;
                            }
                            if (playerOffsetX == 0) {
                                if (playerTileType != 2 && playerTileType != 7 && playerTileType != 9 && playerTileType != 10 && playerTileType != 12 && playerTileType != 13) {
                                    viewY += 2;
                                    viewX += 4;
                                    playerOffsetX += 4;
                                    playerOffsetY += 2;
                                }
                                break;
                            }
                            for (int i = 0; i < busTiles.length; i++) {
                                if (playerTile == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 1:
                                            busStopped[i] = 1;
                                            turning = false;
                                            stoppedDir = 2;
                                            pendingTurn = 4;
                                            return;
                                        default:
                                            break;
                                    }
                                } else if (playerTile + 100 == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 0:
                                            if (busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                                busStopped[i] = 1;
                                            }
                                            break;
                                        case 1:
                                            if (busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                                busStopped[i] = 1;
                                                turning = false;
                                                stoppedDir = 2;
                                                pendingTurn = 4;
                                                return;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (playerTile + 99 == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 3:
                                            if (busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                                busStopped[i] = 1;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (playerDir == 2) {
                                viewY += 2;
                                viewX += 4;
                                playerOffsetX += 4;
                                playerOffsetY += 2;
                            }
                            break;
                        case 3:
                            if (playerOffsetX == 0) {
                                for (int i = 0; i < busTiles.length; i++) {
                                    if (playerTile == busTiles[i]) {
                                        if (busDir[i] == 1) {
                                            busStopped[i] = 1;
                                        }
                                    } else if (playerTile - 1 == busTiles[i]) {
                                        if (busDir[i] == 0) {
                                            turning = false;
                                            stoppedDir = 3;
                                            pendingTurn = 4;
                                            return;
                                        }
                                        if (busDir[i] == 3) {
                                            busStopped[i] = 1;
                                            turning = false;
                                            stoppedDir = 3;
                                            pendingTurn = 4;
                                            return;
                                        }
                                    } else if (playerTile - 100 == busTiles[i] && busDir[i] == 2) {
                                        busStopped[i] = 1;
                                    }
                                }
                                if (playerTileType != 0 && playerTileType != 2 && playerTileType != 4 && playerTileType != 5 && playerTileType != 8 && playerTileType != 13 && playerDir == 3) {
                                    playerOffsetX = -84;
                                    playerOffsetY = 42;
                                    playerTile--;
                                    viewX = -40;
                                    viewY = 102;
                                    for (int i = 0; i < visibleTiles.length; i++) {
                                        visibleTiles[i] = visibleTiles[i] - 1;
                                    }
                                    playerTileType = tileType(playerTile);
                                    if (playerTile == finishTile) {
                                        addFinishScore();
                                        if (taxiRace.menu.gameMode == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 0) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 1 && passengersPicked == 1) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 2 && passengersPicked == 2) {
                                            results = true;
                                            break;
                                        }
                                        if (taxiRace.menu.level == 3 && passengersPicked == 3) {
                                            results = true;
                                        }
                                    }
                                }
                                break;
                            }
                            for (int i = 0; i < busTiles.length; i++) {
                                if (playerTile == busTiles[i]) {
                                    if (busDir[i] == 1 && busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                        busStopped[i] = 1;
                                    } else if (busDir[i] == 3) {
                                        busStopped[i] = 1;
                                        turning = false;
                                        stoppedDir = 3;
                                        pendingTurn = 4;
                                        return;
                                    }
                                } else if (playerTile - 1 == busTiles[i]) {
                                    if (busDir[i] == 3) {
                                        busStopped[i] = 1;
                                        turning = false;
                                        stoppedDir = 3;
                                        pendingTurn = 4;
                                        return;
                                    }
                                } else if (playerTile - 100 == busTiles[i] && busDir[i] == 2 && busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                    busStopped[i] = 1;
                                }
                            }
                            if (playerDir == 3) {
                                viewY -= 2;
                                viewX += 4;
                                playerOffsetX += 4;
                                playerOffsetY -= 2;
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (taxiRace.menu.gameMode == 1 && !rivalPickingUp) {
                    switch (rivalDir) {
                        case 0:
                            if (rivalOffsetX == 0) {
                                if (rivalTileType != 0 && rivalTileType != 3 && rivalTileType != 8 && rivalTileType != 9 && rivalTileType != 11 && rivalTileType != 12 && rivalTileType != 13) {
                                    rivalOffsetX += 4;
                                    rivalOffsetY -= 2;
                                }
                                break;
                            }
                            if (rivalOffsetX == 84) {
                                rivalOffsetX = 0;
                                rivalOffsetY = 0;
                                rivalTile++;
                                rivalTileType = tileType(rivalTile);
                                if (rivalTile == finishTile) {
                                    if (taxiRace.menu.level == 0) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 1 && rivalPassengers == 1) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 2 && rivalPassengers == 2) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 3 && rivalPassengers == 3) {
                                        lost = true;
                                    }
                                    break;
                                }
                                rivalBlocked0 = false;
                                rivalBlocked1 = false;
                                rivalBlocked2 = false;
                                rivalBlocked3 = false;
                                for (int i = 0; i < busTiles.length; i++) {
                                    if (rivalTile == busTiles[i]) {
                                        switch (busDir[i]) {
                                            case 0:
                                                rivalBlocked0 = true;
                                                break;
                                            case 1:
                                                rivalBlocked1 = true;
                                                break;
                                            case 2:
                                                rivalBlocked2 = true;
                                                break;
                                            case 3:
                                                rivalBlocked3 = true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (rivalTile - 100 == busTiles[i]) {
                                        switch (busDir[i]) {
                                            case 1:
                                                rivalBlocked1 = true;
                                                break;
                                            case 2:
                                                rivalBlocked2 = true;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                if (taxiRace.menu.level > 0 && rivalTile == rivalTarget) {
                                    if (rivalTargetSide == 0) {
                                        rivalDir = 2;
                                    } else {
                                        rivalDir = 0;
                                    }
                                }
                                if (rivalTile == 1008) {
                                    rivalBlocked2 = true;
                                }
                                if (!rivalTurnDecided) {
                                    chooseRivalDir(rivalTileType);
                                    rivalTurnDecided = true;
                                }
                                break;
                            }
                            rivalTurnDecided = false;
                            for (int i = 0; i < busTiles.length; i++) {
                                if (rivalTile == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 0:
                                            busStopped[i] = 1;
                                            chooseRivalDir(14);
                                            return;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (taxiRace.menu.level > 0 && rivalPassengers != taxiRace.menu.level && rivalTile == rivalTarget) {
                                if (rivalTargetSide == 0) {
                                    if (rivalOffsetX > -50 && rivalOffsetX < -40) {
                                        rivalPassengers++;
                                        rivalPickingUp = true;
                                        passengerStates[rivalTargetIndex] = 2;
                                    }
                                } else if (rivalOffsetX > 32 && rivalOffsetX < 42) {
                                    rivalPassengers++;
                                    rivalPickingUp = true;
                                    passengerStates[rivalTargetIndex] = 3;
                                }
                            }
                            if (rivalDir == 0) {
                                rivalOffsetX += 4;
                                rivalOffsetY -= 2;
                            }
                            break;
                        case 1:
                            if (rivalOffsetX == 0) {
                                if (rivalTile == finishTile) {
                                    if (taxiRace.menu.level == 0) {
                                        lost = true;
                                    } else if (taxiRace.menu.level == 1 && rivalPassengers == 1) {
                                        lost = true;
                                    } else if (taxiRace.menu.level == 2 && rivalPassengers == 2) {
                                        lost = true;
                                    } else if (taxiRace.menu.level == 3 && rivalPassengers == 3) {
                                        lost = true;
                                    }
                                } else {
                                    rivalBlocked0 = false;
                                    rivalBlocked1 = false;
                                    rivalBlocked2 = false;
                                    rivalBlocked3 = false;
                                    for (int i = 0; i < busTiles.length; i++) {
                                        if (rivalTile == busTiles[i]) {
                                            if (busDir[i] == 0) {
                                                rivalBlocked0 = true;
                                            } else if (busDir[i] == 3) {
                                                rivalBlocked3 = true;
                                            } else if (busDir[i] == 1) {
                                                rivalBlocked1 = true;
                                            } else if (busDir[i] == 2) {
                                                rivalBlocked2 = true;
                                            }
                                        } else if (rivalTile - 1 == busTiles[i]) {
                                            if (busDir[i] == 3) {
                                                rivalBlocked3 = true;
                                            }
                                            if (busDir[i] == 0) {
                                                rivalBlocked0 = true;
                                            }
                                        } else if (rivalTile - 100 == busTiles[i]) {
                                            if (busDir[i] == 1) {
                                                rivalBlocked1 = true;
                                            } else if (busDir[i] == 2) {
                                                busStopped[i] = 1;
                                                rivalBlocked2 = true;
                                            }
                                        }
                                    }
                                    if (taxiRace.menu.level > 0 && rivalTile == rivalTarget) {
                                        if (rivalTargetSide == 0) {
                                            rivalDir = 2;
                                        } else {
                                            rivalDir = 0;
                                        }
                                    }
                                    if (rivalTile == 1410 || rivalTile == 1411) {
                                        rivalBlocked2 = true;
                                    }
                                    if (!rivalTurnDecided) {
                                        chooseRivalDir(rivalTileType);
                                        rivalTurnDecided = true;
                                    }
                                }
                                if (rivalTileType != 0 && rivalTileType != 3 && rivalTileType != 5 && rivalTileType != 6 && rivalTileType != 7 && rivalTileType != 9 && rivalDir == 1) {
                                    rivalOffsetX = -84;
                                    rivalOffsetY = -42;
                                    rivalTile -= 100;
                                    rivalDir = 1;
                                    rivalTileType = tileType(rivalTile);
                                }
                                break;
                            }
                            rivalTurnDecided = false;
                            for (int i = 0; i < busTiles.length; i++) {
                                if (rivalTile == busTiles[i]) {
                                    if (busDir[i] == 0 && busOffsetX[i] <= -68 && busOffsetX[i] >= -78) {
                                        busStopped[i] = 1;
                                    }
                                    if (busDir[i] == 2) {
                                        busStopped[i] = 1;
                                        chooseRivalDir(14);
                                        return;
                                    }
                                }
                            }
                            if (taxiRace.menu.level > 0 && rivalPassengers != taxiRace.menu.level && rivalTile == rivalTarget) {
                                if (rivalTargetSide == 0) {
                                    if (rivalOffsetX > -50 && rivalOffsetX < -40) {
                                        rivalPassengers++;
                                        rivalPickingUp = true;
                                        passengerStates[rivalTargetIndex] = 2;
                                    }
                                } else if (rivalOffsetX > 32 && rivalOffsetX < 42) {
                                    rivalPassengers++;
                                    rivalPickingUp = true;
                                    passengerStates[rivalTargetIndex] = 3;
                                }
                            }
                            if (rivalDir == 1) {
                                rivalOffsetX += 4;
                                rivalOffsetY += 2;
                            }
                            break;
                        case 2:
                            if (rivalOffsetX == -84) {
                                rivalOffsetX = 0;
                                rivalOffsetY = 0;
                                rivalTile += 100;
                                rivalTileType = tileType(rivalTile);
                                if (rivalTile == finishTile) {
                                    if (taxiRace.menu.level == 0) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 1 && rivalPassengers == 1) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 2 && rivalPassengers == 2) {
                                        lost = true;
                                        break;
                                    }
                                    if (taxiRace.menu.level == 3 && rivalPassengers == 3) {
                                        lost = true;
                                    }
                                    break;
                                }
                                rivalBlocked0 = false;
                                rivalBlocked1 = false;
                                rivalBlocked2 = false;
                                rivalBlocked3 = false;
                                for (int i = 0; i < busTiles.length; i++) {
                                    if (rivalTile == busTiles[i]) {
                                        switch (busDir[i]) {
                                            case 0:
                                                rivalBlocked0 = true;
                                                break;
                                            case 1:
                                                rivalBlocked1 = true;
                                                break;
                                            case 2:
                                                rivalBlocked2 = true;
                                                break;
                                            case 3:
                                                rivalBlocked3 = true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (rivalTile - 1 == busTiles[i]) {
                                        if (busDir[i] == 3) {
                                            rivalBlocked3 = true;
                                        } else if (busDir[i] == 0) {
                                            rivalBlocked0 = true;
                                        }
                                    }
                                }
                                if (taxiRace.menu.level > 0 && rivalTile == rivalTarget) {
                                    if (rivalTargetSide == 0) {
                                        rivalDir = 2;
                                    } else {
                                        rivalDir = 0;
                                    }
                                }
                                if (rivalTile == 303 || rivalTile == 304 || rivalTile == 305) {
                                    rivalBlocked1 = true;
                                }
                                if (!rivalTurnDecided) {
                                    chooseRivalDir(rivalTileType);
                                    rivalTurnDecided = true;
                                }
                                break;
                            }
                            if (rivalOffsetX == 0) {
                                if (rivalTileType != 2 && rivalTileType != 7 && rivalTileType != 9 && rivalTileType != 10 && rivalTileType != 12 && rivalTileType != 13) {
                                    rivalOffsetX -= 4;
                                    rivalOffsetY -= 2;
                                }
                                break;
                            }
                            rivalTurnDecided = false;
                            for (int i = 0; i < busTiles.length; i++) {
                                if (rivalTile == busTiles[i]) {
                                    switch (busDir[i]) {
                                        case 1:
                                            busStopped[i] = 1;
                                            chooseRivalDir(14);
                                            return;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (taxiRace.menu.level > 0 && rivalPassengers != taxiRace.menu.level && rivalTile == rivalTarget) {
                                if (rivalTargetSide == 0) {
                                    if (rivalOffsetX > -50 && rivalOffsetX < -40) {
                                        rivalPassengers++;
                                        rivalPickingUp = true;
                                        passengerStates[rivalTargetIndex] = 2;
                                    }
                                } else if (rivalOffsetX > 32 && rivalOffsetX < 42) {
                                    rivalPassengers++;
                                    rivalPickingUp = true;
                                    passengerStates[rivalTargetIndex] = 3;
                                }
                            }
                            if (rivalDir == 2) {
                                rivalOffsetX -= 4;
                                rivalOffsetY -= 2;
                            }
                            break;
                        case 3:
                            if (rivalOffsetX == 0) {
                                if (rivalTile != finishTile) {
                                    rivalBlocked0 = false;
                                    rivalBlocked1 = false;
                                    rivalBlocked2 = false;
                                    rivalBlocked3 = false;
                                    for (int i = 0; i < busTiles.length; i++) {
                                        if (rivalTile == busTiles[i]) {
                                            if (busDir[i] == 1) {
                                                rivalBlocked1 = true;
                                                continue;
                                            }
                                            if (busDir[i] == 2) {
                                                rivalBlocked2 = true;
                                                continue;
                                            }
                                        } else if (rivalTile - 1 == busTiles[i]) {
                                            if (busDir[i] == 0) {
                                                rivalBlocked0 = true;
                                                continue;
                                            }
                                            if (busDir[i] == 3) {
                                                busStopped[i] = 1;
                                                rivalBlocked3 = true;
                                                continue;
                                            }
                                        } else if (rivalTile - 100 == busTiles[i]) {
                                            if (busDir[i] == 2) {
                                                rivalBlocked2 = true;
                                                continue;
                                            }
                                            if (busDir[i] == 1) {
                                                rivalBlocked1 = true;
                                                continue;
                                            }
                                        }
                                    }
                                    if (taxiRace.menu.level > 0 && rivalTile == rivalTarget) {
                                        if (rivalTargetSide == 0) {
                                            rivalDir = 2;
                                        } else {
                                            rivalDir = 0;
                                        }
                                    }
                                    if (rivalTile == 912 || rivalTile == 1012 || rivalTile == 1112 || rivalTile == 1212 || rivalTile == 1312) {
                                        rivalBlocked0 = true;
                                    }
                                    if (!rivalTurnDecided) {
                                        chooseRivalDir(rivalTileType);
                                        rivalTurnDecided = true;
                                    }
                                } else if (taxiRace.menu.level == 0) {
                                    lost = true;
                                } else if (taxiRace.menu.level == 1 && rivalPassengers == 1) {
                                    lost = true;
                                } else if (taxiRace.menu.level == 2 && rivalPassengers == 2) {
                                    lost = true;
                                } else if (taxiRace.menu.level == 3 && rivalPassengers == 3) {
                                    lost = true;
                                }
                                if (rivalTileType != 0 && rivalTileType != 2 && rivalTileType != 4 && rivalTileType != 5 && rivalTileType != 8 && rivalTileType != 13 && rivalDir == 3) {
                                    rivalOffsetX = 84;
                                    rivalOffsetY = -42;
                                    rivalTile--;
                                    rivalTileType = tileType(rivalTile);
                                }
                                break;
                            }
                            rivalTurnDecided = false;
                            for (int i = 0; i < busTiles.length; i++) {
                                if (rivalTile == busTiles[i]) {
                                    if (busDir[i] == 1 && busOffsetX[i] >= -20 && busOffsetX[i] <= -10) {
                                        busStopped[i] = 1;
                                    } else if (busDir[i] == 3) {
                                        busStopped[i] = 1;
                                        chooseRivalDir(14);
                                        return;
                                    }
                                }
                            }
                            if (taxiRace.menu.level > 0 && rivalPassengers != taxiRace.menu.level && rivalTile == rivalTarget) {
                                if (rivalTargetSide == 0) {
                                    if (rivalOffsetX > -50 && rivalOffsetX < -40) {
                                        rivalPassengers++;
                                        rivalPickingUp = true;
                                        passengerStates[rivalTargetIndex] = 2;
                                    }
                                } else if (rivalOffsetX > 32 && rivalOffsetX < 42) {
                                    rivalPassengers++;
                                    rivalPickingUp = true;
                                    passengerStates[rivalTargetIndex] = 3;
                                }
                            }
                            if (rivalDir == 3) {
                                rivalOffsetX -= 4;
                                rivalOffsetY += 2;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        repaint();
    }
}

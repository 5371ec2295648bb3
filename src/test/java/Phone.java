/*
 * The base shared by every test class. start boots the MIDlet once in the headless emulator, takes
 * the GameScreen from the display, stops its loop thread and records the first level's state.
 * Later helpers drive that same screen directly: frames paints into an off-screen 240 by 320
 * image, and press sends key codes through keyPressed. Every test therefore runs on one thread,
 * and the game's static state carries over from test to test.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet once in MicroEmulator's headless phone, stops its loop thread and steps the
 * game by calling GameScreen's frame method, as the loop does.
 */
abstract class Phone
{
	static GameScreen game;
	static Graphics g;
	/** What the screen held right after the MIDlet started. */
	static int startLevel;
	static Sprite[] startSprites;
	static Target[] startTargets;

	static synchronized void start() throws Exception
	{
		// Each test class calls start, so only the first call boots the phone.
		if(game!=null)
			return;
		Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "240", "320", "GameMIDlet"});
		// Polls up to 100 times, 50 ms apart, until the MIDlet has made its screen current.
		for(int i=0;i<100&&game==null;i++){
			game=(GameScreen)Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			Thread.sleep(50);
		}
		// Clearing running and waiting 300 ms lets the loop thread finish its last frame, so
		// afterwards only the tests call frame.
		game.running=false;
		Thread.sleep(300);
		startLevel=GameScreen.levelId;
		// Copied because frame nulls slots of this same array as sprites are removed.
		startSprites=(Sprite[])game.sprites.clone();
		startTargets=game.targets;
		g=Image.createImage(240, 320).getGraphics();
	}

	static void frames(int n)
	{
		for(int i=0;i<n;i++)
			game.frame(g);
	}

	static void press(int action)
	{
		game.keyPressed(game.getKeyCode(action));
	}

	/** Steps frames until the turn is back to aiming or a screen between levels shows. */
	static void play()
	{
		// Capped at 600 frames, so a turn that never settles fails an assertion instead of
		// hanging.
		for(int i=0;i<600&&game.mode!=GameScreen.AIM&&game.mode!=GameScreen.CLEAR&&game.mode!=GameScreen.OVER&&game.mode!=GameScreen.COMPLETE;i++)
			frames(1);
	}

	/** Goes to level id through the stage-clear screen, with three lives, and waits out the pan. */
	static void level(int id)
	{
		begin(id);
		play();
	}

	/** Starts level id through the stage-clear screen, with three lives. */
	static void begin(int id)
	{
		// From game over or game complete, fire first starts a new game, so the stage-clear route
		// below can be used.
		if(game.mode==GameScreen.OVER||game.mode==GameScreen.COMPLETE)
			press(Canvas.FIRE);
		// Forces a stage clear: stageClear with levelId 0 makes the next frame's endLevel handling
		// call win, which shows the stage-clear screen.
		if(game.mode!=GameScreen.CLEAR){
			GameScreen.stageClear=true;
			GameScreen.levelId=0;
			GameScreen.endLevel();
			frames(1);
		}
		// Fire on that screen starts level levelId+1, which is id.
		GameScreen.levelId=id-1;
		Player.lives=3;
		press(Canvas.FIRE);
	}

	/** Aims with the keys and fires. */
	static void fire(int angle, int power)
	{
		// Power goes to 10 first, where moves refuses the fewest angles; then the angle is set,
		// and then power comes down.
		for(int i=0;i<10;i++)
			press(Canvas.RIGHT);
		while(game.angle<angle)
			press(Canvas.UP);
		while(game.angle>angle)
			press(Canvas.DOWN);
		while(game.player.power>power)
			press(Canvas.LEFT);
		press(Canvas.FIRE);
	}

	static Sprite find(int type)
	{
		for(int i=0;i<game.sprites.length;i++)
			if(game.sprites[i]!=null&&game.sprites[i].type==type)
				return game.sprites[i];
		return null;
	}

	/** Steps up to n frames until a sprite of the type shows; returns it, or null. */
	static Sprite await(int type, int n)
	{
		for(int i=0;i<n&&find(type)==null;i++)
			frames(1);
		return find(type);
	}
}

/*
 * Gives the display to one GameScreen, kept across pause and restart, and starts a new loop thread
 * on every start. Pause and destroy clear running, which ends that loop after its current frame.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The start: shows the game screen and runs its loop while the MIDlet is active. */
public final class GameMIDlet extends MIDlet 
{
	private GameScreen screen;

	protected void startApp()
	{
		if(screen==null)
			screen=new GameScreen();
		Display.getDisplay(this).setCurrent(screen);
		screen.running=true;
		new Thread(screen).start();
	}

	protected void pauseApp()
	{
		screen.running=false;
	}

	protected void destroyApp(boolean unconditional)
	{
		screen.running=false;
	}
}

/*
 * Keeps the shooter's place, shot power and recoil, and draws its 32-pixel cell 30 left and 14 up
 * of where shots start.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The shooter. Shots start at posX, posY; power scales their steps. lives lasts the whole game:
 * GameScreen sets it when a game starts, and only Sprite changes it.
 */
public final class Player 
{
	public static int lives;
	public int posX, posY, power=8, recoil;

	/** Draws the first cell of playerSheet where a shot starts, set back by the recoil of a shot. */
	public void paint(Graphics g)
	{
		g.drawRegion(GameScreen.playerSheet, 0, 0, 32, 32, 0, posX-30-recoil, posY-14, 0);
	}
}

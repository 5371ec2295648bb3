/*
 * Keeps one target's box in pixels and draws it as a red rectangle. Once struck or destroyed is
 * set, the next paint still draws it but marks it removed, and later paints skip it.
 */
import javax.microedition.lcdui.Graphics;

/**
 * One target of a level. Sprite's tests strike it (a shot) or destroy it (a falling piece or a
 * bounce); on its next paint it is marked removed, so each target scores once.
 */
public final class Target 
{
	public int posX, baseY, width, height, type;
	public boolean struck, destroyed, removed;

	/** size is in cells, for both sides. */
	public Target(int setType, int setX, int setY, int size)
	{
		type=setType;
		posX=setX;
		baseY=setY;
		width=size*GameScreen.cellW;
		height=size*GameScreen.cellH;
	}

	public void paint(Graphics g)
	{
		if(removed)
			return;
		if(struck||destroyed)
			removed=true;
		g.setColor(0xd02020);
		g.fillRect(posX, baseY-(height>>1)+15, width, height);
	}
}

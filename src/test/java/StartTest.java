/*
 * Checks what GameScreen builds at launch, as Phone.start recorded it before any test moved on:
 * level 1, the first nine sprite types in slot order, one target and a 240 by 320 screen.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends Phone
{
	@BeforeClass
	public static void phone() throws Exception
	{
		start();
	}

	@Test
	public void startShowsLevelOneAndPaints()
	{
		assertEquals(1, startLevel);
		int[] pieces={1, 2, 6, 7, 8, 9, 111, 22, 53};
		for(int i=0;i<pieces.length;i++)
			assertEquals(pieces[i], startSprites[i].type);
		assertEquals(1, startTargets.length);
		assertEquals(240, game.getWidth());
		assertEquals(320, game.getHeight());
		level(1);
		assertEquals(GameScreen.AIM, game.mode);
		frames(5);
	}
}

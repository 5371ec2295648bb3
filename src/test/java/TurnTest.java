/*
 * Follows single turns on levels 1 and 2: a shot's climb and fall, the blast after a miss and the
 * push back it causes, an obstacle hit, the opening pan, and how keys change aim and power. Each
 * test reads the mode numbers written during a turn and the positions that update and frame clamp.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

public class TurnTest extends Phone
{
	@BeforeClass
	public static void phone() throws Exception
	{
		start();
	}

	@Test
	public void shotClimbsFallsAndItsMissBlastPushesThePlayerBack()
	{
		level(1);
		fire(40, 10);
		// Mode 6 is expected straight after fire, before any frame is stepped.
		assertEquals(6, game.mode);
		assertTrue(game.blastActive);
		Sprite shot=find(0);
		// top tracks the highest point, meaning the smallest y, and fell marks the first frame the
		// shot drops from it.
		int top=shot.posY, y=shot.posY;
		boolean fell=false;
		while(find(0)!=null){
			frames(1);
			if(shot.posY>y&&y==top&&!fell){
				fell=true;
				assertTrue("the view follows the shot", game.inView(shot.posX, 0, shot.width, 1));
			}
			y=shot.posY;
			top=Math.min(top, y);
		}
		assertTrue("climbed", top<168);
		assertTrue("then fell", fell);
		Sprite blast=find(114);
		assertNotNull("a shot that left the view makes a blast", blast);
		assertEquals(2, game.mode);
		// A blast x of at least 240 means the view scrolled past the first screen to follow the
		// shot.
		assertTrue("where the shot left, with the view scrolled after it", blast.posX>=240&&game.inView(blast.posX, blast.posY, blast.width, blast.height));
		frames(24);
		assertEquals(7, game.mode);
		play();
		assertEquals(GameScreen.AIM, game.mode);
		assertEquals("pushed back from 48 by up to 8+7+...+1, to the stop at the level's left edge", 30, game.player.posX);
		assertFalse(Sprite.collided);
	}

	@Test
	public void missesInARowStopAtTheLeftEdgeAndFireStillShoots()
	{
		level(1);
		for(int i=0;i<6;i++){
			fire(30, 3);
			frames(1);
			assertNotNull("shot "+(i+1), find(0));
			assertNotNull(find(16));
			assertNotNull("a miss", await(114, 300));
			play();
		}
		assertEquals(GameScreen.AIM, game.mode);
		frames(1);
		// After six pushes, the player's drawn cell at posX-30 still starts at or right of 0 and
		// stays in view.
		assertTrue(game.player.posX-30>=0&&game.inView(game.player.posX-30, game.player.posY-14, 32, 32));
	}

	@Test
	public void obstacleImpactPushesThePlayerBack()
	{
		level(1);
		fire(45, 10);
		Sprite impact=await(118, 40);
		assertNotNull(impact);
		assertEquals(2, game.mode);
		assertTrue(Sprite.collided);
		while(impact.active)
			frames(1);
		assertEquals(7, game.mode);
		play();
		assertEquals(GameScreen.AIM, game.mode);
		// 48-15 matches a push of magnitude 5 that update eases 5, 4, 3, 2, 1 from the start
		// column at 48.
		assertEquals(48-15, game.player.posX);
		assertEquals(0, GameScreen.hitCount);
	}

	@Test
	public void panRunsFromTheLevelEndBackToThePlayerBeforeAiming()
	{
		begin(2);
		assertEquals(2, GameScreen.levelId);
		assertEquals(9, game.mode);
		assertTrue(GameScreen.reversed);
		frames(1);
		// One frame into the pan, the view is at the level's far end, away from the player.
		assertFalse(game.inView(game.player.posX, game.player.posY, 1, 1));
		// keyPressed ignores fire unless mode is AIM.
		press(Canvas.FIRE);
		assertNull("no shot during the pan", find(0));
		play();
		assertEquals(GameScreen.AIM, game.mode);
		assertNull(find(50));
		assertTrue(game.inView(game.player.posX, game.player.posY, 1, 1));
	}

	@Test
	public void keysAimAndFireOneShotAtATime()
	{
		level(1);
		int angle=game.angle, power=game.player.power;
		press(Canvas.UP);
		assertEquals(angle+5, game.angle);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals(angle-5, game.angle);
		press(Canvas.LEFT);
		press(Canvas.LEFT);
		assertEquals(power-2, game.player.power);
		press(Canvas.RIGHT);
		assertEquals(power-1, game.player.power);
		for(int i=0;i<30;i++)
			press(Canvas.UP);
		assertEquals("no angle whose sideways step is zero at this power", 80, game.angle);
		press(Canvas.RIGHT);
		press(Canvas.UP);
		press(Canvas.UP);
		assertEquals("the range stays below 90", 85, game.angle);
		for(int i=0;i<10;i++)
			press(Canvas.LEFT);
		assertEquals("no power whose sideways step is zero at this angle", 10, game.player.power);
		press(Canvas.FIRE);
		assertEquals(6, game.mode);
		assertEquals(4, game.player.recoil);
		// The second fire is ignored because mode is no longer AIM and blastActive is set.
		press(Canvas.FIRE);
		int shots=0;
		for(int i=0;i<game.sprites.length;i++)
			if(game.sprites[i]!=null&&game.sprites[i].type==0)
				shots++;
		assertEquals(1, shots);
		frames(1);
		assertEquals("the shot's paint takes the recoil back", 0, game.player.recoil);
		play();
	}
}

/*
 * Drives whole levels on the emulated phone. Each test jumps to a level through Phone's helpers,
 * aims and fires with key presses, steps frames until the turn settles, then checks mode, level,
 * world and score state. The first test also collects every sprite type present when each level
 * begins and checks that every type in PIECES appears somewhere.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelFlowTest extends Phone
{
	/** Every piece type that Sprite's paint draws. */
	static final int[] PIECES={1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27, 28, 29,
		30, 31, 32, 33, 34, 35, 36, 40, 41, 42, 43, 44, 46, 47, 48, 49, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65,
		66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 110, 111, 116, 117};

	@BeforeClass
	public static void phone() throws Exception
	{
		start();
	}

	@Test
	public void allFifteenLevelsLoadAndHoldEveryPieceType()
	{
		Set types=new HashSet();
		for(int id=1;id<=15;id++){
			// begin returns during the opening pan, before any shot, so the sprites counted are
			// the pieces as built plus the start sprite.
			begin(id);
			assertEquals(id, GameScreen.levelId);
			for(int i=0;i<game.sprites.length;i++)
				if(game.sprites[i]!=null)
					types.add(new Integer(game.sprites[i].type));
			play();
			assertEquals((id-1)/5+1, game.world);
			assertEquals((id-1)%5+1, game.stageInWorld);
			assertTrue(GameScreen.hitGoal>0);
			assertTrue(game.targets.length>0);
			// play returns only once aiming resumes, so the pan has ended.
			assertEquals(GameScreen.AIM, game.mode);
		}
		for(int i=0;i<PIECES.length;i++)
			assertTrue("type "+PIECES[i], types.contains(new Integer(PIECES[i])));
	}

	@Test
	public void crusherChainClearsTheLevelAndFireStartsTheNext()
	{
		level(1);
		fire(25, 10);
		play();
		assertEquals(GameScreen.CLEAR, game.mode);
		assertTrue(GameScreen.stageClear);
		assertTrue(game.targets[0].destroyed);
		// The stage clears through stageClear alone, with no hit scored.
		assertEquals(0, GameScreen.hitCount);
		press(Canvas.FIRE);
		assertEquals(2, GameScreen.levelId);
		assertFalse(GameScreen.stageClear);
		// Mode 9 right after a level starts is the pan from the level's end.
		assertEquals(9, game.mode);
	}

	@Test
	public void endLevelRetriesTheLevelAndWithNoLivesEndsTheGame()
	{
		level(4);
		Sprite[] before=game.sprites;
		// A non-zero stage shows whether startLevel resets Sprite's statics on a retry.
		Sprite.stage=33;
		GameScreen.endLevel();
		frames(1);
		assertEquals(4, GameScreen.levelId);
		assertNotSame(before, game.sprites);
		assertEquals("Sprite's statics start again", 0, Sprite.stage);
		assertEquals(9, game.mode);
		play();
		// With no lives left, the next endLevel shows game over instead of a retry; fire then
		// starts a new game with three lives.
		Player.lives=0;
		GameScreen.endLevel();
		frames(1);
		assertEquals(GameScreen.OVER, game.mode);
		press(Canvas.FIRE);
		assertEquals(1, GameScreen.levelId);
		assertEquals(3, Player.lives);
	}

	@Test
	public void levelEightStarsComeFromHitsLessLives()
	{
		level(8);
		fire(0, 4);
		play();
		assertEquals(1, GameScreen.hitCount);
		assertEquals(GameScreen.AIM, game.mode);
		Player.lives=1;
		fire(20, 10);
		play();
		assertTrue(game.targets[0].destroyed);
		assertEquals(GameScreen.CLEAR, game.mode);
		assertEquals(3, game.levelStars[7]);
	}

	@Test
	public void clearingLevelFifteenCompletesTheGame()
	{
		level(15);
		fire(0, 4);
		play();
		// A single turn here must make win see levelId 15 and choose COMPLETE rather than CLEAR.
		assertEquals(GameScreen.COMPLETE, game.mode);
		assertTrue(GameScreen.gameComplete);
		press(Canvas.FIRE);
		assertEquals(1, GameScreen.levelId);
		assertFalse(GameScreen.gameComplete);
	}
}

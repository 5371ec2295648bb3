/*
 * Checks piece behaviours that Sprite carries out, one level at a time. Each test moves to the
 * level that holds the piece, fires at a set angle and power, then steps frames while it watches
 * Sprite's static flags, the sprites that appear by type, and the target flags. Pieces are taken
 * by type when the level begins and then tracked by reference, so gone tells whether any slot
 * still holds that exact object after frame's removal pass.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each piece's rule in Sprite, reached by a shot fired on the level that holds the piece. */
public class PieceRulesTest extends Phone
{
	@BeforeClass
	public static void phone() throws Exception
	{
		start();
	}

	/** The sprite of the type that was in the level at its start, even once it is gone. */
	static Sprite piece(int type)
	{
		// find returns the first match, so on a level with two sprites of one type the lower slot
		// is taken.
		Sprite s=find(type);
		assertNotNull("piece "+type, s);
		return s;
	}

	static boolean gone(Sprite s)
	{
		// Compares references, so a new sprite of the same type does not count as the old one
		// still being present.
		for(int i=0;i<game.sprites.length;i++)
			if(game.sprites[i]==s)
				return false;
		return true;
	}

	@Test
	public void eachLevelsTargetBoxScoresOncePerShot()
	{
		// level, angle, power, target index: the default box, the boxes of levels 3, 6 and 7, the
		// three target types of level 13 and the two of level 14
		int[][] shots={{1, 45, 7, 0}, {3, 0, 10, 0}, {6, 0, 10, 0}, {7, 0, 10, 0}, {13, 0, 2, 0}, {13, 0, 8, 1}, {13, 0, 10, 2},
			{14, 45, 10, 0}, {14, 10, 10, 1}};
		for(int i=0;i<shots.length;i++){
			level(shots[i][0]);
			fire(shots[i][1], shots[i][2]);
			play();
			String at="level "+shots[i][0]+" target "+shots[i][3];
			// Each shot must score exactly one hit, and the target's next paint marks it removed.
			assertEquals(at, 1, GameScreen.hitCount);
			Target t=game.targets[shots[i][3]];
			assertTrue(at, t.struck);
			assertTrue(at, t.removed);
		}
	}

	@Test
	public void aHitLinkDropsTheLinksBelowItAndTheWeightCrushesTheTarget()
	{
		level(1);
		Sprite top=piece(6), link=piece(7), weight=piece(9);
		int topY=top.posY, linkY=link.posY;
		fire(15, 10);
		// Steps until Sprite.stage leaves 0, for at most 60 frames.
		for(int i=0;i<60&&Sprite.stage==0;i++)
			frames(1);
		assertEquals("pickStage(6,7,8,9) of the link hit", 2, Sprite.stage);
		frames(3);
		// The piece above stays put while the link below it falls.
		assertEquals(topY, top.posY);
		assertTrue(link.posY>linkY);
		assertNotNull(await(101, 30));
		assertNotNull(find(113));
		assertTrue(game.targets[0].destroyed);
		assertTrue(gone(weight));
		play();
		assertEquals(GameScreen.CLEAR, game.mode);
	}

	@Test
	public void fallingCrushersDestroyTheirTarget()
	{
		// level, angle, power, 1 if the crush sets alert: 26 (stage by type), 36, 66
		int[][] shots={{2, 25, 10, 1}, {4, 35, 10, 0}, {9, 25, 10, 1}};
		for(int i=0;i<shots.length;i++){
			level(shots[i][0]);
			fire(shots[i][1], shots[i][2]);
			assertNotNull("level "+shots[i][0], await(101, 80));
			assertNotNull(find(113));
			assertTrue(game.targets[0].destroyed);
			// Compares booleans: the fourth column says whether the crush should set alert.
			assertEquals("alert on level "+shots[i][0], shots[i][3]==1, Sprite.alert);
		}
	}

	@Test
	public void wingPiecesDropTheirCrusherWhoseCrushCostsALife()
	{
		// level, angle, power, wing piece, crusher
		int[][] shots={{11, 40, 10, 41, 42}, {12, 45, 10, 43, 44}};
		for(int i=0;i<shots.length;i++){
			level(shots[i][0]);
			Sprite wing=piece(shots[i][3]), crusher=piece(shots[i][4]);
			int y=crusher.posY;
			fire(shots[i][1], shots[i][2]);
			assertNotNull(await(103, 40));
			// Two frames let the removal pass clear both the shot and the wing.
			frames(2);
			assertNull("the hit ends the shot", find(0));
			assertTrue(gone(wing));
			assertTrue(crusher.posY>y);
			assertNotNull(await(101, 40));
			assertTrue(game.targets[0].destroyed);
			// level restores three lives before each run, so 2 means the crush cost one.
			assertEquals(2, Player.lives);
		}
		play();
		assertEquals("101 on level 12 clears only with no lives left", GameScreen.AIM, game.mode);
		fire(0, 10);
		play();
		assertTrue("the other target still scores", game.targets[1].struck);
	}

	@Test
	public void pieceSixtySlidesUnderHitBlockIntoATarget()
	{
		level(8);
		Sprite slider=piece(60);
		int x=slider.posX, y=slider.posY;
		fire(10, 10);
		// Runs until hitBlock is set or 60 frames pass.
		for(int i=0;i<60&&!Sprite.hitBlock;i++)
			frames(1);
		assertTrue(Sprite.stage>=1&&Sprite.stage<=3);
		assertNotNull(await(100, 2));
		for(int i=0;i<20&&game.mode!=10;i++)
			frames(1);
		assertEquals(10, game.mode);
		assertEquals(y, slider.posY);
		assertTrue(slider.posX<x);
		play();
		assertTrue(game.targets[1].destroyed);
		assertEquals(GameScreen.CLEAR, game.mode);
		assertNull("alert takes the chain away", find(57));
	}

	@Test
	public void bumpersBounceIntoTheFirstTarget()
	{
		// level, angle, power
		int[][] shots={{6, 0, 5}, {7, 0, 7}, {14, 0, 6}};
		for(int i=0;i<shots.length;i++){
			level(shots[i][0]);
			fire(shots[i][1], shots[i][2]);
			assertNotNull("level "+shots[i][0], await(100, 40));
			assertTrue(Sprite.triggered);
			for(int f=0;f<40&&game.mode!=10;f++)
				frames(1);
			assertEquals(10, game.mode);
			play();
			assertTrue(game.targets[0].destroyed);
			assertEquals(GameScreen.CLEAR, game.mode);
		}
	}

	@Test
	public void aBounceOnPiece19MakesSmokeAndABlast()
	{
		level(6);
		fire(0, 10);
		play();
		assertEquals("one of two hits", GameScreen.AIM, game.mode);
		Sprite post=piece(19);
		fire(0, 8);
		assertNotNull(await(112, 120));
		assertNotNull(find(101));
		assertFalse(Sprite.scrolling);
		frames(1);
		assertTrue(gone(post));
		play();
		assertEquals(GameScreen.CLEAR, game.mode);
	}

	@Test
	public void theMirrorMakesTheRayAndTheGlowsGo()
	{
		level(15);
		Sprite mirror=piece(85);
		// startLevel sets pause, so it is still set before the shot flies.
		assertTrue(game.pause);
		fire(55, 10);
		assertNotNull(await(106, 40));
		assertFalse(game.pause);
		assertTrue(Sprite.mirrored);
		frames(1);
		assertNull(find(117));
		assertNull("the mirror ends the shot", find(0));
		assertTrue(gone(mirror));
		while(find(106)!=null)
			frames(1);
		assertTrue(Sprite.grabbed);
	}

	@Test
	public void theReverserSendsTheShotBack()
	{
		level(11);
		fire(55, 10);
		Sprite shot=find(0);
		for(int i=0;i<60&&!Sprite.cleared;i++)
			frames(1);
		assertTrue(Sprite.cleared);
		int x=shot.posX;
		frames(2);
		assertTrue(shot.posX<x);
		play();
		assertEquals("the shot coming back scores", 1, GameScreen.hitCount);
		level(14);
		fire(30, 10);
		shot=find(0);
		for(int i=0;i<60&&!Sprite.cleared;i++)
			frames(1);
		x=shot.posX;
		int y=shot.posY;
		frames(2);
		// Sent back along both axes: x and y both decrease.
		assertTrue(shot.posX<x&&shot.posY<y);
		assertNotNull("it leaves the view and blasts", await(114, 60));
		frames(1);
		assertTrue("114 on level 14 sets alert", Sprite.alert);
	}

	@Test
	public void enemiesMeetingMakeSplashes()
	{
		level(5);
		fire(30, 10);
		assertNotNull(await(105, 60));
		play();
		assertEquals("68 on 69: a life, then the stage", 2, Player.lives);
		assertEquals(GameScreen.CLEAR, game.mode);
		level(10);
		fire(40, 10);
		assertNotNull(await(105, 60));
		assertTrue(Sprite.alert&&Sprite.deflected);
		play();
		assertEquals("27 on 11", GameScreen.CLEAR, game.mode);
		level(15);
		fire(45, 10);
		assertNotNull(await(105, 80));
		assertTrue(Sprite.alert);
		assertNull("the hit ends the shot", find(0));
		play();
		assertEquals("81 on 77", 2, Player.lives);
		level(15);
		Sprite base=piece(79);
		fire(30, 10);
		assertNotNull("83 on 79", await(115, 80));
		assertTrue(Sprite.alert);
		frames(2);
		assertTrue(gone(base));
	}

	@Test
	public void aCrushOnLevelTwoStartsTheAlertSequenceOf21()
	{
		level(2);
		fire(25, 10);
		for(int i=0;i<60&&!Sprite.alert;i++)
			frames(1);
		assertTrue(Sprite.alert);
		// One frame later the counter is expected to be one higher.
		int counter=game.flashCounter;
		frames(1);
		assertEquals(counter+1, game.flashCounter);
		assertNotNull("the sound sprite at blast frame 2", await(119, 15));
		frames(1);
		assertTrue("the sequence goes on", Sprite.alert);
		play();
		assertEquals(GameScreen.CLEAR, game.mode);
	}

	@Test
	public void piece110DrainsLivesAndEndsTheLevelAfterACollision()
	{
		// begin rather than level, so the 21 frames count from the start of the level, pan
		// included; two of the three lives should be gone by then.
		begin(9);
		frames(21);
		assertEquals(1, Player.lives);
		play();
		fire(0, 10);
		assertNotNull(await(118, 40));
		play();
		assertEquals(GameScreen.OVER, game.mode);
	}

	@Test
	public void theGlowGoesWhenAHitClearsScrolling()
	{
		level(3);
		Sprite glow=piece(111);
		fire(20, 10);
		for(int i=0;i<60&&Sprite.scrolling;i++)
			frames(1);
		assertFalse(Sprite.scrolling);
		frames(1);
		assertTrue(gone(glow));
	}

	@Test
	public void aMissOnLevel13SetsAlertAndItsPiecesGo()
	{
		level(13);
		Sprite link=piece(72);
		// The lowest power at a flat aim is expected to miss and blast.
		fire(0, 1);
		assertNotNull(await(114, 60));
		frames(2);
		assertTrue(Sprite.alert);
		assertTrue(gone(link));
	}
}

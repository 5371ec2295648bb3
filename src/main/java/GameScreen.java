/*
 * Runs the game on one canvas. The loop thread repaints about every 50 ms, and each paint calls
 * frame: update moves the turn on, every sprite is painted while the pass notes whether one moved
 * in view, then marked sprites are dropped, queued ones are added and an ended level is settled.
 * Key presses are synchronized on the same screen, and they aim and fire only while mode is AIM.
 * Firing adds the shot and its blast and hands the turn to Sprite. Levels come from one flat
 * number list read once; startLevel finds a level's record in it and rebuilds the sprites, the
 * cell grid and the targets, resetting the static state that Sprite shares.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The screen that owns every sprite. It loads the art and the levels, plays the turn that Sprite
 * writes into mode, scrolls the view sideways after lastPosX and shows the HUD and the screens
 * between levels. Sprite reads and writes the static fields below directly.
 */
public final class GameScreen extends Canvas implements Runnable 
{
	/**
	 * Pixel size of one level cell; level data gives positions and sizes in cells, and they are
	 * multiplied by these.
	 */
	public static int cellW=24, cellH=24;
	/**
	 * hitCount counts the hits scored in this attempt, and endTurn wins the level once it reaches
	 * hitGoal, which comes from the level record.
	 */
	public static int levelId, hitCount, hitGoal, impactTimer;
	public static boolean stageClear, gameComplete, reversed;
	/**
	 * Loaded when the class initialises; a missing image leaves its field null instead of failing
	 * the class load.
	 */
	public static Image sheet=load("sheet"), playerSheet=load("player"), wallSheet=load("wall"), enemySheet=load("enemy"),
		leftPostSheet=load("leftpost"), rightPostSheet=load("rightpost"), bumperSheet=load("bumper"), gunSheet=load("gun"),
		flameSheet=load("flame"), shieldSheet=load("shield"), bossSheet=load("boss"), rayImg=load("ray"), wingSheet=load("wing"),
		splashSheet=load("splash"), smokeSheet=load("smoke"), glowSheet=load("glow"), chainSheet=load("chain"), impactSheet=load("impact");
	/** Stays null here: Sprite loads /blast.png into it on first use. */
	public static Image blastSheet;
	private static final Random random=new Random();
	/** Set by endLevel; acted on once the current pass over the sprites is done. */
	private static boolean levelOver;

	/** Modes of GameScreen's own; Sprite writes 2, 6, 7, 8, 9 and 10. */
	static final int AIM=0, CLEAR=3, OVER=4, COMPLETE=5;
	/** Cell rows of the 320-pixel screen. */
	private static final int ROWS=14;
	/** Frame sets Sprite reads, four numbers each: set, frames, frame width, frame height. Frames lie side by side in their sheet. */
	private static final int[] FRAME_SETS={0,8,48,48, 2,4,48,96, 4,7,24,24, 6,5,48,48, 7,2,48,48, 8,3,24,24, 12,3,48,48, 14,3,48,48};

	public Player player=new Player();
	public Sprite[] sprites;
	public Target[] targets;
	public int[][] grid;
	/**
	 * keyPressed keeps angle in steps of 5 from 0 to 85 degrees. pushSpeed is how far the player
	 * moves per frame in modes 7 and 8, and update eases it one step toward zero each frame.
	 */
	public int mode, pushSpeed, angle=45, frameSet, flashCounter, world, stageInWorld;
	public byte frameIndex;
	/**
	 * frameRects holds six ints per frame, but the constructor fills only x (slot 0), width (slot
	 * 2) and height (slot 3). Its 35 entries are exactly the frames in FRAME_SETS:
	 * 8+4+7+5+2+3+3+3. frameBases maps a set number to its first frame. levelStars has one entry
	 * per level, at levelId-1.
	 */
	public int[] frameBases=new int[15], frameRects=new int[35*6], levelStars=new int[15];
	public boolean blastActive, bonus, pause;
	/** The loop thread runs while this is set. */
	volatile boolean running;
	/**
	 * viewX is the view's left edge in level pixels, and frame shifts drawing by -viewX.
	 * levelWidth is columns times cellW.
	 */
	private int viewX, levelWidth;
	/** A sprite moved in view during the last pass: falling and sliding pieces keep the turn going. */
	private boolean moving;
	private final int[] levels;
	/**
	 * Sprites created while sprites are being painted wait here until the pass ends, so a new
	 * sprite is never painted in the pass that made it.
	 */
	private final Vector later=new Vector();

	/**
	 * Builds the frame table, reads the levels and starts a game at level 1, so the screen is
	 * ready before the MIDlet shows it.
	 */
	public GameScreen()
	{
		setFullScreenMode(true);
		// Frames are numbered in FRAME_SETS order. Set 0 takes frames 0 to 7 at x 0, 48, ..., 336,
		// so set 2 begins at frame 8, at x 0, 48 wide and 96 high.
		int n=0;
		for(int s=0;s<FRAME_SETS.length;s+=4){
			frameBases[FRAME_SETS[s]]=n;
			for(int f=0;f<FRAME_SETS[s+1];f++,n++){
				frameRects[n*6]=f*FRAME_SETS[s+2];
				frameRects[n*6+2]=FRAME_SETS[s+2];
				frameRects[n*6+3]=FRAME_SETS[s+3];
			}
		}
		levels=readLevels();
		newGame();
	}

	private static Image load(String name)
	{
		try{
			return Image.createImage("/"+name+".png");
		}catch(IOException e){
			return null;
		}
	}

	/**
	 * Reads /levels.txt as numbers. The record letters L (level), P (piece) and T (target) become
	 * -1, -2 and -3; # starts a comment.
	 */
	private static int[] readLevels()
	{
		Vector v=new Vector();
		try{
			InputStream in=GameScreen.class.getResourceAsStream("/levels.txt");
			// n is the number being read, or -1 between numbers.
			int c, n=-1;
			while((c=in.read())>=0){
				// A # skips to the end of its line. The newline or end of input it stops on then
				// ends any number in progress, so 12#x still yields 12.
				if(c=='#')
					while(c>=0&&c!='\n')
						c=in.read();
				// Digits build a decimal value: reading 1 and then 2 gives 1, then 12.
				if(c>='0'&&c<='9'){
					n=(n<0?0:n*10)+c-'0';
					continue;
				}
				// Any other character ends a number in progress, so spaces, commas and newlines
				// all act as separators.
				if(n>=0)
					v.addElement(new Integer(n));
				n=-1;
				// The number is stored before the letter, so 5L keeps 5 ahead of -1.
				if(c=='L'||c=='P'||c=='T')
					v.addElement(new Integer(c=='L'?-1:c=='P'?-2:-3));
			}
			// A number that runs to the end of input has no separator after it, so it is stored
			// here.
			if(n>=0)
				v.addElement(new Integer(n));
			in.close();
		}catch(IOException e){
		}
		int[] out=new int[v.size()];
		for(int i=0;i<out.length;i++)
			out[i]=((Integer)v.elementAt(i)).intValue();
		return out;
	}

	public static int randomInt(int lo, int hi)
	{
		// Both ends are inclusive, so randomInt(2, 4) returns 2, 3 or 4; hi-lo+1 must be positive.
		return lo+random.nextInt(hi-lo+1);
	}

	/** Sine of deg degrees in fixed point, 256 = 1.0. */
	public static int sinOf(int deg)
	{
		// Rounds half up: sinOf(30) is floor(127.99...+0.5) = 128, and sinOf(90) is 256.
		return (int)Math.floor(Math.sin(Math.toRadians(deg))*256+0.5);
	}

	public static int cosOf(int deg)
	{
		// Same scale and rounding as sinOf: cosOf(0) is 256, and cosOf(90) rounds to 0.
		return (int)Math.floor(Math.cos(Math.toRadians(deg))*256+0.5);
	}

	/** The whole degree, 0 to 359, whose cosOf and sinOf point nearest to dx right and dy up. */
	public static int angleOf(int dx, int dy)
	{
		// Only a strictly larger dot product replaces the best, so a tie keeps the lower degree.
		// For example, angleOf(1, 0) is 0 even though cosOf(1) also rounds to 256. With dx and dy
		// both 0 every dot is 0, so the result is 0. Each call evaluates cosOf and sinOf 360
		// times.
		int best=0, bestDot=Integer.MIN_VALUE;
		for(int d=0;d<360;d++){
			int dot=dx*cosOf(d)+dy*sinOf(d);
			if(dot>bestDot){
				bestDot=dot;
				best=d;
			}
		}
		return best;
	}

	public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		// The boxes are half-open: a box at x 0 that is 10 wide only touches one at x 10 and does
		// not overlap it.
		return x1<x2+w2&&x2<x1+w1&&y1<y2+h2&&y2<y1+h1;
	}

	/**
	 * Ends the level once the current pass is done: the stage-clear screen if stageClear, game over
	 * when no lives are left, else the same level again.
	 */
	public static void endLevel()
	{
		levelOver=true;
	}

	/** Puts s into the first free slot; with none free it is dropped. */
	public void addSprite(Sprite s)
	{
		// startLevel gives 64 slots. frame nulls the slots of removed sprites, and the lowest free
		// slot is reused first.
		for(int i=0;i<sprites.length;i++)
			if(sprites[i]==null){
				sprites[i]=s;
				return;
			}
	}

	/** Adds s once the current pass over the sprites is done. */
	public void addSpriteLater(Sprite s)
	{
		later.addElement(s);
	}

	public boolean inView(int x, int y, int w, int h)
	{
		// x and y are level coordinates. The view is the screen's size placed at viewX and is
		// never scrolled vertically.
		return overlaps(x, y, w, h, viewX, 0, getWidth(), getHeight());
	}

	/** One tone each for 3 explosion, 5 impact and 6 splash. */
	public void triggerEvent(int n)
	{
		try{
			// The note is n*10+30, so 3 plays note 60, 5 plays note 80 and 6 plays note 90, each
			// for 150 ms at volume 80. A MediaException leaves the event silent.
			if(n==3||n==5||n==6)
				Manager.playTone(n*10+30, 150, 80);
		}catch(MediaException e){
		}
	}

	private void newGame()
	{
		Player.lives=3;
		gameComplete=false;
		// A new array replaces the old one, so stars from an earlier game do not carry over.
		levelStars=new int[15];
		startLevel(1);
	}

	/** Builds level id from the level data and resets Sprite's statics and the level flags. */
	private void startLevel(int id)
	{
		levelId=id;
		// Five levels per world: id 7 gives world 2, stage 2.
		world=(id-1)/5+1;
		stageInWorld=(id-1)%5+1;
		// Sprite's statics outlive a level, so both a retry and a new level start them again here.
		Sprite.stage=0;
		Sprite.lastType=0;
		Sprite.scrolling=true;
		Sprite.triggered=Sprite.mirrored=Sprite.movingRight=Sprite.movingLeft=Sprite.bonus=Sprite.collided=Sprite.alert=false;
		Sprite.flash=Sprite.deflected=Sprite.cleared=Sprite.grabbed=Sprite.hitBlock=false;
		hitCount=0;
		impactTimer=0;
		stageClear=false;
		levelOver=false;
		bonus=false;
		pause=true;
		blastActive=false;
		flashCounter=0;
		pushSpeed=0;
		// A fresh 64-slot array; addSprite drops any sprite beyond 64.
		sprites=new Sprite[64];
		// Sprites queued for the abandoned attempt are discarded.
		later.removeAllElements();
		int i=0;
		// Scans for -1 followed by id. The header then gives hitGoal, the width in columns, and
		// the player's column and row. For example, L 3 2 40 2 11 is level 3 with goal 2, 960
		// pixels wide, player at 48, 264.
		while(levels[i]!=-1||levels[i+1]!=id)
			i++;
		hitGoal=levels[i+2];
		levelWidth=levels[i+3]*cellW;
		// Indexed by row first, then column, with ROWS rows.
		grid=new int[ROWS][levels[i+3]];
		player.posX=levels[i+4]*cellW;
		player.posY=levels[i+5]*cellH;
		player.recoil=0;
		Vector found=new Vector();
		// Records run until the next L or the end of the data. A P record has six numbers (marker,
		// type, column, row, width and height in cells), and a T record has five, with one size.
		for(i+=6;i<levels.length&&levels[i]!=-1;){
			int type=levels[i+1], col=levels[i+2], row=levels[i+3];
			if(levels[i]==-2){
				addSprite(new Sprite(col*cellW, row*cellH, levels[i+4]*cellW, levels[i+5]*cellH, 0, 0, false, type, col, row, this));
				// A later piece on the same cell overwrites the type stored there.
				grid[row][col]=type;
				i+=6;
			}else{
				found.addElement(new Target(type, col*cellW, row*cellH, levels[i+4]));
				i+=5;
			}
		}
		targets=new Target[found.size()];
		found.copyInto(targets);
		reversed=true;
		// Each attempt begins with a type-50 sprite at the level's right end and lastPosX there.
		// In mode 9, update follows lastPosX and returns to AIM once no type-50 sprite is left.
		addSprite(new Sprite(levelWidth-cellW, 0, cellW, cellH, 0, 0, false, 50, 0, 0, this));
		Sprite.lastPosX=levelWidth-cellW;
	}

	/** The level is won: stage clear, or after the last level the game is complete. */
	private void win()
	{
		// Level 15 is the last; every other id goes to the stage-clear screen.
		if(levelId==15){
			gameComplete=true;
			mode=COMPLETE;
		}else
			mode=CLEAR;
	}

	/** Back to aiming with Sprite's per-shot flags cleared; then the level is won if it is cleared. */
	private void endTurn()
	{
		mode=AIM;
		Sprite.collided=Sprite.deflected=Sprite.hitBlock=Sprite.cleared=Sprite.movingRight=Sprite.movingLeft=false;
		// Either condition wins. stageClear alone is enough, even when hitCount is still below
		// hitGoal.
		if(stageClear||hitCount>=hitGoal)
			win();
	}

	/** True while a shot flies, a hit's effect plays, or a piece moved in view in the last pass. */
	private boolean busy()
	{
		for(int i=0;i<sprites.length;i++){
			Sprite s=sprites[i];
			if(s==null)
				continue;
			int t=s.type;
			// && binds tighter than ||, so the active test applies to type 118 only. Every other
			// listed type keeps the turn busy for as long as it exists.
			if(t==0||t==100||t==101||t==103||t==105||t==106||t==112||t==113||t==114||t==118&&s.active)
				return true;
		}
		// moving comes from the previous frame's paint pass, because update runs before this
		// frame's pass.
		return moving;
	}

	private boolean has(int type)
	{
		for(int i=0;i<sprites.length;i++)
			if(sprites[i]!=null&&sprites[i].type==type)
				return true;
		return false;
	}

	/** Scrolls the view so x is in its middle, within the level. */
	private void follow(int x)
	{
		// Clamped to 0 through levelWidth minus the width. On a 240-wide screen and a 960-pixel
		// level, follow(100) gives 0, follow(500) gives 380 and follow(900) gives 720. A level
		// narrower than the screen stays at 0.
		viewX=Math.max(0, Math.min(x-getWidth()/2, levelWidth-getWidth()));
	}

	/** Plays the turn one frame on from what Sprite wrote into mode. */
	private void update()
	{
		switch(mode){
		case 9:
			follow(Sprite.lastPosX);
			if(!has(50))
				mode=AIM;
			break;
		case 6: case 10:
			follow(Sprite.lastPosX);
			// no break: the flight or the slide ends the turn as a hit does, once nothing plays
		case 2:
			if(!busy())
				endTurn();
			break;
		case 7: case 8:
			// The push stops at the level's left edge, where the player (drawn from posX-30), its
			// fire blast (from posX-24) and its shot still lie inside the level and in view.
			player.posX=Math.max(30, player.posX+pushSpeed);
			// The push shrinks by one each frame. A push of 8 in either direction moves 8, 7, ...,
			// 1 pixels, 36 in all, and then mode 2 waits for the effects to end. A push already at
			// 0 goes to mode 2 on the same frame.
			if(pushSpeed<0)
				pushSpeed++;
			else if(pushSpeed>0)
				pushSpeed--;
			if(pushSpeed==0)
				mode=2;
			break;
		// Aiming, and any mode not listed above, keeps the view centred on the player.
		default:
			follow(player.posX);
			break;
		}
	}

	/** One frame: update, then paint every sprite, the targets and the player, then the HUD. */
	synchronized void frame(Graphics g)
	{
		int w=getWidth(), h=getHeight();
		g.setColor(0x87b8e8);
		g.fillRect(0, 0, w, h);
		// The screens between levels draw only text and return before update, so sprites and the
		// turn stay frozen until fire is pressed.
		if(mode==CLEAR||mode==OVER||mode==COMPLETE){
			String text=mode==CLEAR?"STAGE CLEAR":mode==OVER?"GAME OVER":"GAME COMPLETE";
			if(mode==CLEAR)
				text+="  stars "+levelStars[levelId-1];
			g.setColor(0x000000);
			g.drawString(text, w/2, h/2, Graphics.TOP|Graphics.HCENTER);
			g.drawString("press fire", w/2, h/2+20, Graphics.TOP|Graphics.HCENTER);
			return;
		}
		update();
		g.translate(-viewX, 0);
		// Recomputed in every pass. A sprite counts when its paint changed its position and it
		// ends up in view.
		moving=false;
		for(int i=0;i<sprites.length;i++){
			Sprite s=sprites[i];
			if(s==null)
				continue;
			int x=s.posX, y=s.posY;
			s.paint(g);
			if((s.posX!=x||s.posY!=y)&&inView(s.posX, s.posY, s.width, s.height))
				moving=true;
		}
		for(int i=0;i<targets.length;i++)
			targets[i].paint(g);
		player.paint(g);
		g.translate(viewX, 0);
		// Removal waits until every sprite has painted, so a sprite marked during the pass still
		// shows in that frame and no slot changes while painting runs.
		for(int i=0;i<sprites.length;i++){
			Sprite s=sprites[i];
			if(s==null||!s.remove)
				continue;
			sprites[i]=null;
			// A shot that left the view having hit nothing blasts where it left; the blast's end
			// pushes the player back.
			if(s.type==0&&!Sprite.collided&&!inView(s.posX, s.posY, s.width, s.height)){
				// The 48-pixel blast is clamped inside the view. With viewX 720 and a shot at x
				// 1000 on a 240-wide screen, it lands at 912; y is kept between 0 and the height
				// minus 48.
				addSprite(new Sprite(Math.max(viewX, Math.min(s.posX, viewX+w-48)), Math.max(0, Math.min(s.posY, h-48)), 48, 48, 0, 0, false, 114, 0, 0, this));
				mode=2;
			}
		}
		// Queued sprites are added after removal, so they can take the slots just freed.
		for(int i=0;i<later.size();i++)
			addSprite((Sprite)later.elementAt(i));
		later.removeAllElements();
		// Settled only after removals and additions. stageClear is checked first, so a cleared
		// level is won even with no lives left, and a retry rebuilds everything through
		// startLevel.
		if(levelOver){
			levelOver=false;
			if(stageClear)
				win();
			else if(Player.lives<=0)
				mode=OVER;
			else
				startLevel(levelId);
		}
		g.setColor(0x000000);
		g.drawString(world+"-"+stageInWorld+" lives "+Player.lives+" hits "+hitCount+"/"+hitGoal+" a"+angle+" p"+player.power, 2, 0, Graphics.TOP|Graphics.LEFT);
	}

	protected void paint(Graphics g)
	{
		frame(g);
	}

	/**
	 * Aiming: up/down change the angle, left/right the power, fire shoots. On the screens between
	 * levels fire goes on.
	 */
	protected synchronized void keyPressed(int keyCode)
	{
		int action=getGameAction(keyCode);
		// On stage clear, fire starts the next level; on game over or game complete, it starts a
		// new game at level 1 with three lives.
		if(mode==CLEAR||mode==OVER||mode==COMPLETE){
			if(action==FIRE){
				if(mode==CLEAR)
					startLevel(levelId+1);
				else
					newGame();
			}
			return;
		}
		// Keys do nothing while a turn plays, so only one shot flies at a time.
		if(mode!=AIM)
			return;
		// UP and LEFT are refused when the new aim would give a zero sideways step. DOWN and RIGHT
		// only make that step larger, so they need no check. Angle stays from 0 to 85 and power
		// from 1 to 10.
		if(action==UP&&angle<85&&moves(angle+5, player.power))
			angle+=5;
		else if(action==DOWN&&angle>0)
			angle-=5;
		else if(action==RIGHT&&player.power<10)
			player.power++;
		else if(action==LEFT&&player.power>1&&moves(angle, player.power-1))
			player.power--;
		else if(action==FIRE&&!blastActive){
			Sprite.lastPosX=player.posX;
			// The shot is 10 by 10 at the player's position, and the 48 by 48 type-16 sprite is
			// centred on it, 24 up and 24 left. The recoil of 4 draws the player 4 pixels back.
			addSprite(new Sprite(player.posX, player.posY, 10, 10, 0, 0, false, 0, 0, 0, this));
			addSprite(new Sprite(player.posX-24, player.posY-24, 48, 48, 0, 0, false, 16, 0, 0, this));
			blastActive=true;
			player.recoil=4;
		}
	}

	/**
	 * A shot's sideways step at this aim is not zero. Sprite divides by it, and a shot with a zero
	 * step never moves, so aiming stays where it is non-zero (power 10 steps as 13, as in Sprite).
	 */
	private static boolean moves(int a, int power)
	{
		// At power 7, angle 80 gives 7*44>>8 = 1 but 85 gives 7*22>>8 = 0, so UP stops at 80. At
		// power 10, 13*22>>8 = 1 lets 85 through.
		return ((power==10?13:power)*cosOf(a)>>8)>0;
	}

	public void run()
	{
		// serviceRepaints waits for the paint, so frames come every 50 ms plus paint time.
		// Clearing running ends the thread after its current frame.
		while(running){
			repaint();
			serviceRepaints();
			try{
				Thread.sleep(50);
			}catch(InterruptedException e){
			}
		}
	}
}

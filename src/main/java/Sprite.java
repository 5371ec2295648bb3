/*
 * Sprite represents every game object in one class, and its byte type selects how the object is
 * drawn, moved and tested for hits. The one public method, paint, is called repeatedly. Each call
 * draws the object from image sheets held statically on GameScreen, moves it, sets remove when it
 * should go, and ends with checkHits, which tests against game.targets and for some types goes on
 * to checkCollisions to test against game.sprites. Sprites mostly talk to each other through
 * static flags and the static stage: one sprite sets them on contact, and the others read them on
 * their next paint to fall, vanish or stop. Every constructor also clears some of those shared
 * flags and may change game.mode or call game.triggerEvent, so the order in which sprites are
 * created and flags are set matters. Effects such as blasts, smoke, impacts and splashes are new
 * Sprite objects passed to game.addSprite or game.addSpriteLater.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite 
{
	/**
	 * Back reference used for almost everything outside the sprite itself: the mode, pushSpeed and
	 * bonus values, the shared animation tables (frameSet, frameIndex, frameBases, frameRects),
	 * the player, the sprite and target arrays, and the methods that add sprites.
	 */
	private GameScreen game;
	/**
	 * Anchor point and size. Many types draw upward from posY, so for them posY is the bottom row,
	 * not the top. width and height feed the inView and overlaps tests and set the source region
	 * sizes in drawRegion.
	 */
	public int posX, posY, width, height;
	/**
	 * Shared by all sprites: the last x written by any sprite that moves sideways (types 0, 50, 60
	 * and 100). Type 50 compares it with the player's x to decide when to go.
	 */
	public static int lastPosX;
	/**
	 * type is cast from the constructor's int and drives every switch in this class. All values
	 * handled here are at most 119, so they fit in a byte. tick is a per-instance paint counter
	 * used by the timed effect types.
	 */
	public byte type, tick=0;
	/**
	 * remove only asks the owner to drop the sprite; nothing in this class deletes a sprite.
	 * faceRight is read by a type 0 sprite after a deflection to pick pushSpeed. fading ends the
	 * flame strip of types 21 and 101, and active ends the drawing of type 118.
	 */
	public boolean remove, faceRight, fading=false, active=true;
	/**
	 * stepX and stepY keep the last results of horizontalStep and verticalStep. strength scales
	 * how far screenOffset bends the vertical step: at 5 the bend is half a unit per horizontal
	 * step travelled.
	 */
	public int stepX,stepY,strength=5;
	/**
	 * Shared number telling which piece of a group was hit. Each falling piece compares it with
	 * its own set of values to decide whether to drop this paint. It is written by
	 * checkCollisions, either through pickStage (values 1 to 4) or directly with the hit sprite's
	 * type (24 to 29, 33 to 35, 42, 44, 47, 48, 73, 74, 80, 82).
	 */
	public static int stage;
	/**
	 * These flags are static, so setting one on any sprite changes it for every sprite. collided,
	 * deflected and alert are set by the type 0 sprite on contact and read by the pieces on their
	 * next paint.
	 */
	public static boolean triggered=false,mirrored=false,movingRight=false, movingLeft=false, scrolling=true,bonus=false,collided=false,alert=false,flash=false,deflected=false,cleared=false,grabbed=false,hitBlock=false;
	/**
	 * Read only by type 78 in this class: when it equals 78, a type 78 sprite under alert sets
	 * game.mode to 2.
	 */
	public static int lastType;
	/**
	 * gridCol and gridRow are the grid cell given at construction. variantA, variantB and variantC
	 * are picked at random in the constructor and choose a row strip in the flame, gun and smoke
	 * switches. A value that matches no case draws nothing that paint.
	 */
	public int gridCol, gridRow,variantA,variantB,variantC;
	/**
	 * animFrame is added to game.frameBases[game.frameSet] to index game.frameRects, which holds
	 * six numbers per frame; the first four are the source x, y, width and height. animTick and
	 * animTick2 count paints between frame advances, so a check of animTick>2 advances the frame
	 * every third paint.
	 */
	private byte animFrame=0,animTick=0,animTick2=0;
	/**
	 * Cleared after a sprite's first counted hit, so the tests that require it count that sprite
	 * only once. For types 27, 78 and the type 0 sprite, a false value also makes paint remove the
	 * sprite.
	 */
	public boolean canHit=true;
	
	/**
	 * Stores position, size, grid cell and type, then runs side effects that depend on the type.
	 * Because deflected, cleared and alert are static, building any sprite clears them for all
	 * sprites, even in the middle of collision handling. Code that spawns a sprite and still needs
	 * one of these flags must set it after the constructor call.
	 */
	public Sprite(int setX, int setY, int setWidth, int setHeight,int setSpare,int setSpare1, boolean setRemove,int spriteType, int gCol,int gRow, GameScreen window)
	{
		game=window;
		posX=setX;
		posY=setY;
		width=setWidth;
		height=setHeight;

		remove=setRemove;
		gridCol=gCol;
	    gridRow=gRow;	
	    type=(byte)spriteType;
	    
	    // Clears the shared flags for every live sprite. For example, a type 21 sprite in its
	    // alert sequence sets alert again right after spawning a type 119, because that
	    // constructor has just cleared it.
	    deflected=false;
	    cleared=false;
	    alert = false;
	    // Random picks for the strip switches in paint: variantA chooses one of three flame rows,
	    // variantB one of four gun rows and variantC one of four smoke rows.
	    variantA=GameScreen.randomInt(0,2);
	    variantC=GameScreen.randomInt(0,3);
		
	    variantB=GameScreen.randomInt(0,3);
	    
	    // Types 84 and 14 draw until triggered is set and then remove themselves. Clearing the
	    // flag here lets a new bumper appear even after an earlier one was triggered.
	    if(spriteType==84||spriteType==14){
	    	triggered=false;
	    }
	    // Creating a type 0 sprite while no contact is recorded puts the game in mode 6. If
	    // collided is still set from earlier, the mode is left alone.
	    if(spriteType==0&&!collided){
	    	game.mode=6;
	    }	 
	    // A type 50 sprite is drawn by nothing in paint; it only moves sideways. Creating one
	    // switches the game to mode 9.
	    if(spriteType==50){
	    	game.mode=9;
	    }
	    // Blasts (101) and the spawn from a type 21 alert (119) call triggerEvent(3), and splashes
	    // (105) call triggerEvent(6). The events fire once per construction, not per paint.
	    if(type!=0){	    	
	    	if(type == 101){
				game.triggerEvent(3);
			}else
			if(type == 105){
				game.triggerEvent(6);
			}else
			if(type == 119){
				game.triggerEvent(3);
			}
	    }
		// Impact sprites (118), which checkCollisions creates on most blocking contacts, raise
		// event 5 when built.
		if(type==118){
			game.triggerEvent(5);
		}
	    
	}

	/** Maps a shooting angle to the {column,row} cell of the player sheet. */
	private static int[] spriteCells(int angle){
		// Result is {column, row} in cells of 32 pixels; the caller multiplies by 32 to get the
		// source rectangle in playerSheet.
		int[] vec={0,0};
		// The four exact axis angles map to fixed cells instead of the formula below. At 90 the
		// formula would give column 13, and 12 is used instead.
		if (angle==0||angle==360) {
			vec[0]=1 ; // right
			return vec;
		}else if (angle==90) {
			vec[0]=12; // up
			return vec;
		}else if (angle==180) {
			vec[1]=1; // left
			return vec;
		}else if (angle==270) {
			vec[0]=12; // down
			vec[1]=1;
			return vec;
		}
		// Eight degrees per column. Examples: angle 45 gives 45/8+1 = 6, so cell {6,0}; angle 200
		// gives (200-180)/8+1 = 3, so cell {3,1}; angle 300 gives 120/8+2 = 17, so cell {17,1}.
		if (angle < 90) { 
			vec[0]=(angle/8)+1; 
			return vec; 
		}else if (angle < 180){ 
			vec[0]=(angle/8)+2; 
			return vec; 
		}else if (angle < 270){
			vec[0]=((angle-180)/8)+1; 
			vec[1]=1;
			return vec; 
		}else if (angle < 360){
			vec[0]=((angle-180)/8)+2;
			vec[1]=1;
			return vec; 
		}
			// Reached only for angles above 360, which map to cell {0,0}.
			return vec; 
	}
	/**
	 * Draws this sprite by type, advances its animation and movement, flags it for removal when it
	 * goes off screen, and then runs checkHits at the position just drawn. The main switch sits in
	 * a try whose catch does nothing. An exception in a case, such as a missing image or a frame
	 * index outside frameRects, skips the rest of that case and the final frameIndex update, but
	 * the off-screen check and checkHits still run.
	 */
	public final void paint(Graphics g)
	{
		
		try{
		switch(type)
		{
			case 0:
			{
				// Flight vector: dx is the horizontal step and dy is the vertical step minus
				// strength*screenOffset()/10, which grows as the sprite moves away from the player
				// and bends the path. Example: with strength 5 and the sprite 12 steps from the
				// player, dy drops by 5*12/10 = 6. The angle of that vector chooses the sprite
				// cell.
				int angle=GameScreen.angleOf(horizontalStep(game.angle),verticalStep(game.angle)-strength*screenOffset()/10);
				int[] pos=spriteCells(angle);
				// Being off screen only sets the flag; this paint still moves and draws the
				// sprite.
				if(!game.inView(posX, posY, width, height))
				remove=true;
				
				// cleared is set by contact with a type 17 sprite, and the sprite then travels
				// back the other way (posX decreases). On levels 14 and 11 the drawn angle is
				// fixed at 100 or 150. Elsewhere, an angle from 0 to 90 is turned by 180 and the
				// sprite is nudged 10 pixels lower and 5 less to the left. An angle above 270 is
				// drawn at 210. Angles from 91 to 270 keep the computed angle.
				if(cleared){
					// posY -= dy + 10 puts the sprite 10 pixels higher each paint than the plain
					// return path would.
					if(GameScreen.levelId==14){
						angle=100;
						posY-=verticalStep(game.angle)-strength*screenOffset()/10+10;
						posX-=horizontalStep(game.angle);
						lastPosX=posX;
					}else if(GameScreen.levelId==11){
						angle=150;
						posY-=verticalStep(game.angle)-strength*screenOffset()/10;
						posX-=horizontalStep(game.angle);
						lastPosX=posX;
					}else if(angle>=0&&angle<=90){
						angle+=180;
						posY-=verticalStep(game.angle)-strength*screenOffset()/10-10;
						posX-=horizontalStep(game.angle)-5;
						lastPosX=posX;
					}else if(angle>270&&angle<=360){
						angle=210;
						posY-=verticalStep(game.angle)-strength*screenOffset()/10;
						posX-=horizontalStep(game.angle);
						lastPosX=posX;
					}
					// Recomputed so the drawn cell follows the angle just overridden. An angle
					// from 91 to 270 gives the same cell as before.
					pos=spriteCells(angle);
						// The mode is set again on every paint while cleared holds: 2 after any
						// contact, 6 otherwise.
						if(collided){
							game.mode=2;
						}else if(!collided){
							game.mode=6;
						}
					
				}else if(deflected){
					// Handles a deflection reported by checkCollisions or checkHits: the sprite
					// ends here. Without a recorded contact, and with neither the stage cleared
					// nor the game complete, the game goes to mode 8 with a push of 0 when
					// faceRight is set and -5 otherwise. faceRight is set only by contact with
					// types 61 to 63.
					remove=true;
					if(collided){
						game.mode=2;
					}else if(!collided){
						if(!GameScreen.stageClear&&!GameScreen.gameComplete){
							if(faceRight){
								game.pushSpeed=0;
								game.mode=8;
							}else{
								game.pushSpeed=-5;
								game.mode=8;
							}
						}
					}
					// deflected is static, so clearing it here also ends the deflected state for
					// every other sprite.
					deflected=false;
				}else if(hitBlock){
					remove=true;
					if(collided){
						game.mode=2;
					}else if(!collided){
						game.mode=10;
					}
					hitBlock=false;
				}else{
					// Normal flight: y decreases by dy (the sprite rises while dy is positive) and
					// x increases by dx. lastPosX records where it now is.
					if(collided){
						game.mode=2;
					}else if(!collided){
						game.mode=6;
					}
					// verticalStep, horizontalStep and screenOffset are evaluated again here
					// rather than reused from the angle calculation; each call also rewrites stepX
					// or stepY.
					posY-=verticalStep(game.angle)-strength*screenOffset()/10;
					posX+=horizontalStep(game.angle);
					lastPosX=posX;
				}
				// The player's recoil is reset on every paint of a type 0 sprite, whatever branch
				// ran above.
				game.player.recoil=0;
				
				try{
				// Keeps the cell inside a 24 by 2 grid. For example, angle 359 gives column
				// (179/8)+2 = 24, which is clamped to 23.
				if(pos[0]>=24){ pos[0]=23; }	
				if(pos[1]>=2  ){ pos[1]=1; }	
				
				// When returning after clearing, the cell is drawn at posX; otherwise it is drawn
				// 30 pixels to the left of posX. In both cases it is drawn 14 pixels above posY.
				if(cleared)
					g.drawRegion(GameScreen.playerSheet, 32*pos[0], 32*pos[1],32, 32,0, posX, posY-14, 0);
				else
					g.drawRegion(GameScreen.playerSheet, 32*pos[0], 32*pos[1],32, 32,0, posX-30, posY-14, 0);
				}catch(Exception E){
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>40*pos[0]"+40*pos[0]+"40*pos[1]"+40*pos[1]);
				}
				break;
			}
				
			// Column of four quarter-height slices drawn downward from posY: a top piece, two
			// middle pieces from the same source cell, then a bottom piece.
			case 1:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/4,0, posX, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/4,0, posX, posY+height/4, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/4,0, posX, posY+(height>>1), 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4+GameScreen.cellW*2,0,width,height/4,0, posX, posY+(3*height/4), 0);
				break;
			// Mirror of type 1 built upward: the last slice is drawn at posY, and the first at
			// posY - 3*height/4.
			case 2:
				g.drawRegion(GameScreen.sheet,0,0,width,height/4,0, posX, posY-(3*height/4), 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW,0,width,height/4,0, posX, posY-(2*height/4), 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW,0,width,height/4,0, posX, posY-height/4, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/4,0, posX, posY, 0);
				break;
			// Three full-size cells in an L shape: one at posX, and two at posX+width, one level
			// with posY and one a full height below it.
			case 3:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3,0,width,height,0, posX, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height,0, posX+width, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*5,0,width,height,0, posX+width, posY+height, 0);
				break;
			// Three third-height slices placed cellH apart upward from posY. The slices meet
			// without gaps or overlap only when height equals 3*cellH.
			case 4:
				g.drawRegion(GameScreen.sheet,0,0,width,height/3,0, posX, posY-2*GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/3,0, posX, posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,GameScreen.cellH,width,height/3,0, posX, posY, 0);
				break;
			case 5:
				g.drawRegion(GameScreen.sheet,0,0,width,height/3,0, posX, posY-2*height/3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/3,0, posX, posY-height/3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/3,0, posX, posY, 0);
				break;
				// Falling pieces 6 to 9 use the stage set when one of them is hit: 6 drops at
				// stage 1, 7 at 1 or 2, and 8 and 9 at 1 to 3. Example: hitting piece 7 gives
				// stage 2, so 7, 8 and 9 drop 10 pixels per paint and 6 stays. Hitting 9 gives
				// stage 4 and nothing drops.
				case 6:
					if(stage==1)
						posY+=10;
					// alert, set by blasts on some levels and by certain hits, removes the pieces
					// on their next paint.
					if(alert)remove=true;
					g.drawRegion(GameScreen.sheet,GameScreen.cellW,0,width,height,0, posX, posY, 0);
					break;
				case 7:
					if(stage==1||stage==2)
						posY+=10;
					if(alert)remove=true;
					g.drawRegion(GameScreen.sheet,GameScreen.cellW,0,width,height,0, posX, posY, 0);
					break;
				case 8:
					if(stage==1||stage==2||stage==3)
						posY+=10;
					if(alert)remove=true;
					g.drawRegion(GameScreen.sheet,GameScreen.cellW,0,width,height,0, posX, posY, 0);
					break;
				case 9:
					if(stage==1||stage==2||stage==3)
						posY+=10;
					if(alert)remove=true;
					g.drawRegion(GameScreen.sheet,0,0,width,height,0, posX, posY, 0);
					break;
			// Fixed structure built from 2 by 2 cell blocks of wallSheet. Block rows are placed at
			// posY and then 4, 6, 8, 10 and 12 cell heights above it, spreading from 2 cells left
			// of posX to 8 cells right of it. Nothing here moves or changes state.
			case 10:
				g.drawRegion(GameScreen.wallSheet,0,GameScreen.cellH*8,GameScreen.cellW*2,GameScreen.cellH*2,0, posX, posY, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*2,GameScreen.cellH*8,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*4,GameScreen.cellH*8,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*4, posY, 0);
				g.drawRegion(GameScreen.wallSheet,0,GameScreen.cellH*6,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*6, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*7,GameScreen.cellH*6,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*2,GameScreen.cellH*6,GameScreen.cellW*2,GameScreen.cellH*2,0, posX, posY-GameScreen.cellH*4, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*4,GameScreen.cellH*6,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*4, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*6,GameScreen.cellH*6,GameScreen.cellW,GameScreen.cellH*2,0, posX+GameScreen.cellW*4, posY-GameScreen.cellH*4, 0);
				g.drawRegion(GameScreen.wallSheet,0,GameScreen.cellH*4,GameScreen.cellW*2,GameScreen.cellH*2,0, posX-GameScreen.cellW*2, posY-GameScreen.cellH*8, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*2,GameScreen.cellH*4,GameScreen.cellW*2,GameScreen.cellH*2,0, posX, posY-GameScreen.cellH*8, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*4,GameScreen.cellH*4,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*8, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*6,GameScreen.cellH*4,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*4, posY-GameScreen.cellH*8, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*8,GameScreen.cellH*4,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*6, posY-GameScreen.cellH*8, 0);
				g.drawRegion(GameScreen.wallSheet,0,GameScreen.cellH*2,GameScreen.cellW*2,GameScreen.cellH*2,0, posX-GameScreen.cellW*2, posY-GameScreen.cellH*10, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*2,GameScreen.cellH*2,GameScreen.cellW*2,GameScreen.cellH*2,0, posX, posY-GameScreen.cellH*10, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*4,GameScreen.cellH*2,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*10, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*6,GameScreen.cellH*2,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*4, posY-GameScreen.cellH*10, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*8,GameScreen.cellH*2,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*6, posY-GameScreen.cellH*10, 0);
				g.drawRegion(GameScreen.wallSheet,0,0,GameScreen.cellW*2,GameScreen.cellH*2,0, posX-GameScreen.cellW*2, posY-GameScreen.cellH*12, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*2,0,GameScreen.cellW*2,GameScreen.cellH*2,0, posX, posY-GameScreen.cellH*12, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*4,0,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*2, posY-GameScreen.cellH*12, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*6,0,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*4, posY-GameScreen.cellH*12, 0);
				g.drawRegion(GameScreen.wallSheet,GameScreen.cellW*8,0,GameScreen.cellW*2,GameScreen.cellH*2,0, posX+GameScreen.cellW*6, posY-GameScreen.cellH*12, 0);
				break;
			// Draws a base from four sheet slices and then an animated enemy from frame set 4.
			case 11:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,GameScreen.cellH*1,width,height/3,0, posX+GameScreen.cellW*0, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*9,GameScreen.cellH*1,width/2,height/3,0, posX+GameScreen.cellW*0, posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0,GameScreen.cellH*2,width/2,height/3,0, posX+GameScreen.cellW*1, posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1,GameScreen.cellH*2,width,height/3,0, posX+GameScreen.cellW*0, posY-GameScreen.cellH*0, 0);
				
				// frameSet and frameIndex live on game and are shared by all sprites, so each
				// animated case sets frameSet before reading frameBases.
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+GameScreen.cellW*0,posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+GameScreen.cellW*0+10,posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+GameScreen.cellW*0+10,posY-GameScreen.cellH*1, 0);
				
				// The frame advances every third paint, and frames 0 to 5 loop, so a full loop
				// takes 18 paints.
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>5){
					animFrame=0;
				}
				break;
			// Two post images placed around posX, both drawn with their bottom at posY.
			case 12:
				g.drawRegion(GameScreen.leftPostSheet,0,0,width,height,0, posX-width+25, posY-height, 0);
				g.drawRegion(GameScreen.rightPostSheet,0,0,width,height,0, posX+15, posY-height, 0);
				break;
			case 13:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*5,0,width,height/3,0, posX, posY+2*height/3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/3,0, posX, posY+height/3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3,0,width,height/3,0, posX, posY, 0);
				break;
			// Draws the first third of bumperSheet, one frame of a three-frame strip, until
			// contact sets triggered. checkCollisions sets triggered when a type 0 sprite touches
			// this bumper.
			case 14:
				if(triggered)remove=true;
				g.drawRegion(GameScreen.bumperSheet, GameScreen.cellW*0, GameScreen.cellH*0, GameScreen.bumperSheet.getWidth()/3, GameScreen.bumperSheet.getHeight(),0, posX,posY, 0);
				break;
			case 15:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*8,0,width,height/3,0, posX, posY+5, 0);
				g.drawRegion(GameScreen.sheet,0,GameScreen.cellH,width,height/3,0, posX, posY+GameScreen.cellH+5, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,GameScreen.cellH,width,height/3,0, posX, posY+GameScreen.cellH*2+5, 0);
				break;
			// One-shot blast: the frame advances on every paint with no delay, so frames 0 to 7
			// take 8 paints. The sprite then removes itself and clears game.blastActive.
			case 16:
				game.frameSet=0;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				// The blast image is loaded on first use and kept in the static field for every
				// later blast. If loading fails, the outer catch ends this case for the current
				// paint.
				if(GameScreen.blastSheet==null)
					GameScreen.blastSheet = Image.createImage("/blast.png");
				g.drawRegion(GameScreen.blastSheet,game.frameRects[game.frameIndex*6],game.frameRects[game.frameIndex*6+1],game.frameRects[game.frameIndex*6+2],game.frameRects[game.frameIndex*6+3],0,posX, posY, 0);
				animFrame++;
				if(animFrame>7){
					
					animFrame=0;
					remove=true;
					game.blastActive=false;
				}
				break;
			// Tower of five fifth-height slices drawn upward from posY, one cell height apart.
			case 17:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,0,width,height/5,0, posX, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6,0,width,height/5,0, posX, posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*5,0,width,height/5,0, posX, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/5,0, posX, posY-GameScreen.cellH*3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3,0,width,height/5,0, posX, posY-GameScreen.cellH*4, 0);
				break;
			case 18:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6,0,width,height/4,0, posX, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*5,0,width,height/4,0, posX, posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/4,0, posX, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3,0,width,height/4,0, posX, posY-GameScreen.cellH*3, 0);
				break;
			// Five stacked cells ending at posY. Removed once flash is set, which happens when the
			// type 0 sprite touches a type 47, 48, 73, 74, 80 or 82, or when a type 100 touches a
			// type 19.
			case 19:
				if(flash)remove=true;
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*0, width,GameScreen.cellH,0, posX, posY-GameScreen.cellH*4, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*0,width,GameScreen.cellH,0, posX, posY-GameScreen.cellH*3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH,width,GameScreen.cellH,0, posX, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH,width,GameScreen.cellH,0, posX, posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH,width,GameScreen.cellH,0, posX, posY, 0);
				break;
			// Falls with stages 1 to 3 like piece 9, unless grabbed is set. A finished alert
			// sequence sets grabbed, and contact with types 70 to 72 clears it.
			case 21:
				if((stage==1||stage==2||stage==3)&&!grabbed)
					posY+=10; 					
					
				// Seven sheet cells that make up the body: a column at posX going down 4 cell
				// heights, and two extra cells to the right on the third row.
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*1, width, height/5,  0,    posX,                posY,                    0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*1, width,height/5,  0,       posX,      posY+GameScreen.cellH,             0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*1,GameScreen.cellW*1, height/5,  0,       posX,      posY+GameScreen.cellH*2,           0);
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*1,GameScreen.cellW*1, height/5, 0,  posX+GameScreen.cellW,       posY+GameScreen.cellH*2,           0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*2,GameScreen.cellW, height/5, 0,   posX+GameScreen.cellW*2,    posY+GameScreen.cellH*2,          0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*2, width,height/5, 0,   posX,      posY+GameScreen.cellH*3,         0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*2,width,height/5,  0,     posX,     posY+GameScreen.cellH*4,           0);
				
				// Alert sequence: a blast plays over the body, and a gun strip and flame strip are
				// drawn on top. After frame 6 the stage is marked clear.
				if(alert){
					if (animFrame==2){
						// The spawned type 119 raises event 3 through its constructor. animFrame
						// stays 2 for five paints, so a spawn is queued on each of those paints.
						game.addSpriteLater(new Sprite(0,0,GameScreen.cellW*2,GameScreen.cellH*4,0,0,false, 119,0,0, game));
						// Needed because the constructor just called has cleared the static alert.
						alert=true;
					}
					
					game.frameSet=0;
					game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
					if(GameScreen.blastSheet==null)
						GameScreen.blastSheet = Image.createImage("/blast.png");
					g.drawRegion(GameScreen.blastSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0, posX-10, posY-20, 0);
					
					// flashCounter is on game and shared, so the blast frame advances once every
					// five paints counted across all sprites that increment it.
					game.flashCounter++;
					
					if(game.flashCounter>4){
						animFrame++;
						game.flashCounter=0;
					}
					
					// While flames are drawn, tick rises twice per paint, and the flame code below
					// resets it to 0 when it reaches 10. After fading, it rises once per paint,
					// stops the gun strip at 10 and is parked at 11.
					tick++;
					
					if(tick<10&&tick!=11)
					switch(variantB){
					case 0: g.drawRegion(GameScreen.gunSheet,0,0,90,44,0, posX, posY-GameScreen.cellH*2, 0);break;				
					case 1: g.drawRegion(GameScreen.gunSheet,0,44,90,44,0, posX, posY-GameScreen.cellH*2, 0);break;					
					case 2: g.drawRegion(GameScreen.gunSheet,0,88,90,44,0, posX, posY-GameScreen.cellH*2, 0);break;				
					case 3: g.drawRegion(GameScreen.gunSheet,0,132,90,44,0, posX, posY-GameScreen.cellH*2, 0);break;					
					}
					if(tick==10){
						tick=11;
					}
					
					// Seven blast frames at five paints each end the sequence after 35 paints.
					// stageClear is set, grabbed stops the fall, and clearing alert ends this
					// block on later paints.
					if(animFrame>6){
						animFrame=0;
						GameScreen.stageClear=true;
						grabbed=true;
						alert=false;
						
					}
					// Flame strip chosen by variantA. It ends when tick hits a multiple of 10,
					// which sets fading and resets tick.
					if(!fading){
						switch(variantA){
						case 0: 
							g.drawRegion(GameScreen.flameSheet,0,0,GameScreen.flameSheet.getWidth(),90,0, posX-(GameScreen.cellW>>1), posY+GameScreen.cellH, 0);
						break; 
						
						case 1: 
							g.drawRegion(GameScreen.flameSheet,0,90,GameScreen.flameSheet.getWidth(),90,0, posX-(GameScreen.cellW>>1), posY+GameScreen.cellH, 0);
						break;
						
						case 2: 
							g.drawRegion(GameScreen.flameSheet,0,180,GameScreen.flameSheet.getWidth(),90,0, posX-(GameScreen.cellW>>1), posY+GameScreen.cellH, 0);
						break;		
						}
						tick++;
						if(tick%10==0){
							fading=true;
							tick=0;
						}
					}
				}
				
				break;
			case 22:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, 0, width,height,  0,    posX,                posY,                    0);
				break;
			// Four slices drawn upward one cell height apart; the last slice is half width and is
			// drawn one cell to the right.
			case 23:
				g.drawRegion(GameScreen.sheet,0,GameScreen.cellH,width,height/4,0, posX, posY-GameScreen.cellH*3, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,GameScreen.cellH,width,height/4,0, posX, posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,GameScreen.cellH,width,height/4,0, posX, posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6,GameScreen.cellH,width/2,height/4,0, posX+GameScreen.cellW, posY, 0);
				break;
			// Type 24 moves only when stage equals 24 exactly, which contact with a type 24 sprite
			// sets. Only then is alert checked, so outside that stage alert leaves it in place.
			case 24:
				
				if(stage==24){
					posY+=10;
					if(alert)remove=true;
				}
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, 0, width,height,0, posX, posY, 0);
				
				break;
			// Falls at stages 24, 25, 28 or 29, so hitting a type 24 or 25 sprite, or a type 28 or
			// 29 sprite, drops it. Unlike type 24, alert removes it at any stage.
			case 25:
				
				if(stage==24||stage==25||stage==28||stage==29)
					posY+=10;
				if(alert)remove=true;
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, 0, width,height,0, posX, posY, 0);
				
				break;
			// Same stages as type 25, but alert is checked only while falling. It is drawn as two
			// half-height slices one cell to the left of posX.
			case 26:
				
				if(stage==24||stage==25||stage==28||stage==29){
					posY+=10;
					if(alert)remove=true;
				}
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, 0, width,height/2,0, posX-GameScreen.cellW, posY, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*5, 0, width,height/2,0, posX-GameScreen.cellW, posY+(height/2), 0);
				
				break;
		// Shielded enemy that falls at stages 28 and 29. canHit is cleared by its own contact test
		// against a type 11 in checkCollisions, and the sprite is then removed here.
		case 27:
			
			if(stage==28||stage==29)
				posY+=10;
			
			if(!canHit)remove=true;	
			
			g.drawRegion(GameScreen.shieldSheet,GameScreen.cellW*0, GameScreen.cellH*0, GameScreen.shieldSheet.getWidth(), GameScreen.shieldSheet.getHeight(),0, posX-(GameScreen.cellW>>1), posY, 0);
			
			// Shield, then two copies of the current enemy frame 10 pixels apart. The animation
			// loops frames 0 to 5 every third paint, like type 11.
			game.frameSet=4;
			game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
			
			g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX-(GameScreen.cellW>>1),posY, 0);	
			
			g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX-(GameScreen.cellW>>1),posY+10, 0);	
			
			animTick++;		
			if(animTick>2){
				animFrame++;
				animTick=0;
			}
			
			if(animFrame>5){
				animFrame=0;
			}	
			
			break;
		// Falls only at stage 28 and leaves once canHit is false.
		case 28:
			if(stage==28){
				posY+=10;
			}
			if(!canHit)remove=true;
			
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, 0, width,height,0, posX, posY, 0);
			
			break;
		
		// Falls at stages 28 or 29 and leaves once canHit is false.
		case 29:
			if(stage==28||stage==29){
				posY+=10;
			}
			if(!canHit)remove=true;
			
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, 0, width,height,0, posX, posY, 0);
			
			break;	
			
		// Four third-height slices built upward from posY; the two half-width middle slices are
		// both drawn at posY - height/3.
		case 30:
			
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH, width,height/3,0, posX, posY-2*height/3, 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*9,GameScreen.cellH,width/2,height/3,0, posX, posY-height/3, 0);
			g.drawRegion(GameScreen.sheet,0,GameScreen.cellH*2,width/2,height/3,0, posX, posY-height/3, 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW,GameScreen.cellH*2,width,height/3,0, posX, posY, 0);
			break;
		
		case 31:
			
			g.drawRegion(GameScreen.sheet,0,GameScreen.cellH*2,width,height/3,0, posX, posY-2*height/3, 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*2,width,height/3,0, posX, posY-height/3, 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*2,width,height/3,0, posX, posY, 0);
			break;
		case 32:
			
			g.drawRegion(GameScreen.sheet,0,0,width,height/4,0, posX, posY-(3*height/4), 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/4,0, posX, posY-(2*height/4), 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*2,0,width,height/4,0, posX, posY-height/4, 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,0,width,height/4,0, posX, posY, 0);
			break;
		// Group 33 to 36: 33 falls at stage 33, 34 at 33 or 34, and 35 and 36 at 33 to 35. All
		// four are drawn 10 pixels above posY. Of these, only 33 ignores alert.
		case 33:
			
			if(stage==33){
				posY+=10;
			}
			
			g.drawRegion(GameScreen.sheet,0,GameScreen.cellH,width,height,0,posX,posY-10,0);
			
			break;
		case 34:
			
			if(stage==33||stage==34){
				posY+=10;
			}
			if(alert)remove=true;
			
			g.drawRegion(GameScreen.sheet,0,GameScreen.cellH,width,height,0,posX,posY-10,0);
			
			break;
		case 35:
			
			if(stage==33||stage==34||stage==35){
				posY+=10;
			}
			if(alert)remove=true;
			
			g.drawRegion(GameScreen.sheet,0,GameScreen.cellH,width,height,0,posX,posY-10,0);
			
			break;
		case 36:
			
			if(stage==33||stage==34||stage==35){
				posY+=10;
			}
			if(alert)remove=true;
			
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*6,GameScreen.cellH*0,width,height,0,posX,posY-10,0);
			
			break;
			
		// Five fifth-height slices drawn upward from posY, with the three middle ones taken from
		// the same source cell.
		case 40:
			g.drawRegion(GameScreen.sheet,0, 0,width, height/5, 0,  posX,posY-GameScreen.cellH*4, 0);
			g.drawRegion(GameScreen.sheet,0, GameScreen.cellH,width, height/5, 0,  posX,posY-GameScreen.cellH*3, 0);
			g.drawRegion(GameScreen.sheet,0, GameScreen.cellH,width, height/5, 0,  posX,posY-GameScreen.cellH*2, 0);
			g.drawRegion(GameScreen.sheet,0, GameScreen.cellH,width, height/5, 0,  posX,posY-GameScreen.cellH, 0);
			g.drawRegion(GameScreen.sheet,0, GameScreen.cellH*2,width, height/5, 0,  posX,posY, 0);
			break;
		// Removed once triggered is set, which contact between the type 0 sprite and a type 41
		// does. It is drawn as three third-height slices downward from posY.
		case 41:
			if(triggered)remove=true;
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*2, width,height/3, 0, posX, posY,0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*2, width,height/3, 0, posX, posY+(height/3),0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*2, width,height/3, 0, posX, posY+2*height/3,0);			
			
			break;
		// Falls 10 pixels per paint once triggered is set and is never removed here on alert.
		case 42:
			
			if(triggered)posY+=10;
					
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,GameScreen.cellH*0,width,height/2,0,posX, posY,0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,GameScreen.cellH*1,width,height/2,0,posX,posY+GameScreen.cellH,0);
			
			break;
		// Same drawing as type 41 but keyed to mirrored, which contact with a type 43 or 85 sets.
		case 43:
		if(mirrored)remove=true;
		
		g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*2, width,height/3, 0, posX, posY,0);
		g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*2, width,height/3, 0, posX, posY+(height/3),0);
		g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*2, width,height/3, 0, posX, posY+2*height/3,0);			
		
		break;
	// Counterpart of type 42 keyed to mirrored, which contact with types 43 and 85 sets.
	case 44:
		if(mirrored)posY+=10;
				
		g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,GameScreen.cellH*0,width,height/2,0,posX, posY,0);
		g.drawRegion(GameScreen.sheet,GameScreen.cellW*7,GameScreen.cellH*1,width,height/2,0,posX,posY+GameScreen.cellH,0);
			
			break;
		// Three fifth-height slices from one column of the sheet, drawn upward from posY.
		case 46:
			
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,GameScreen.cellH*0,width,height/5,0,posX,(posY-GameScreen.cellH*2),0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,GameScreen.cellH*1,width,height/5,0,posX,posY-GameScreen.cellH*1,0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,GameScreen.cellH*2,width,height/5,0,posX,posY,0);
			break;
		// Group 47 to 49 falls 6 pixels per paint instead of 10. 47 falls at stage 47; 48 and 49
		// fall at 47 or 48. alert matters only while falling.
		case 47:
			
			if(stage==47){
				posY+=6;
				if(alert) remove=true;
			}
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH*0, width, height, 0, posX,posY , 0);
		
			break;
		case 48:
			
			if(stage==47||stage==48){
				posY+=6;
				if(alert) remove=true;
			}
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH*0, width, height, 0, posX,posY , 0);
		
			break;
		
		case 49:
			if(stage==47||stage==48){
				posY+=6;
				if(alert) remove=true;
			}		
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*0, width, height, 0, posX,posY , 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*1, width, height, 0, posX,posY+GameScreen.cellH , 0);
			g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*2, width, height, 0, posX,posY+(GameScreen.cellH*2) , 0);
		
			break;
		
		// Invisible mover: each paint it moves cellW/8 + 3 pixels, to the right unless
		// GameScreen.reversed is set, in which case to the left. Example: with cellW 24 the step
		// is 3+3 = 6.
		case 50:
			if(!GameScreen.reversed){
				posX+=(GameScreen.cellW>>3)+3;
				lastPosX=posX;	
			}
			if(GameScreen.reversed){
				posX-=(GameScreen.cellW>>3)+3;
				lastPosX=posX;
			}
			
			// Removed once it is level with or to the left of the player. In the reversed
			// direction that happens when it reaches the player; moving right, it happens only if
			// it started there.
			if(lastPosX<=game.player.posX){
				remove=true;
			}
			
			break;
		
			// Falls only while grabbed is set, and only then is it removed by triggered.
			case 52:
				if(grabbed){
					posY+=10;
					if(triggered)
						remove=true;
				}
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*0, width, height, 0, posX,(posY-GameScreen.cellH*2) , 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*1, width,height, 0, posX,(posY-GameScreen.cellH) , 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*2, width,height, 0, posX,(posY) , 0);
				
			break;
			case 53:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*1, width,height, 0, posX,posY, 0);
			break;
			// Types 54 and 55 look the same; they differ only in their contact boxes in
			// checkCollisions.
			case 54:
			case 55:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*0, width,height/3, 0, posX,posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*1, width,height/3, 0, posX,posY-GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*2, width,height/3, 0, posX,posY, 0);
				break;
			case 56:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4,GameScreen.cellH*3,width, height, 0, posX, posY-GameScreen.cellH*0, 0);
				break;
			// Group 57 to 60 follows pickStage(57,58,59,60): 57 falls at stage 1, 58 at 1 or 2,
			// and 59 and 60 at 1 to 3. Example: hitting 58 gives stage 2, which drops 58, 59 and
			// 60.
			case 57:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*0, width,height, 0, posX-GameScreen.cellW*1,posY-GameScreen.cellH*0, 0);
				break;
			case 58:
				if(stage==1||stage==2)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*0, width,height, 0, posX-GameScreen.cellW*1,posY-GameScreen.cellH*0, 0);
				break;
			case 59:
				if(stage==1||stage==2||stage==3)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*0, width,height, 0, posX-GameScreen.cellW*1,posY-GameScreen.cellH*0, 0);
				break;
			// Type 60 is not removed by alert here; its own target hit in checkHits sets alert and
			// remove.
			case 60:
				if(stage==1||stage==2||stage==3){
					// When hitBlock is set at these stages, the piece slides 5 pixels left per
					// paint and keeps the game in mode 10 instead of falling.
					if(hitBlock){
						posX-=5;
						lastPosX=posX;
						game.mode=10;
					}else{
						posY+=10;
					}
				}
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*0, width,height, 0, posX-GameScreen.cellW*1,posY-GameScreen.cellH*0, 0);
				break;
			// Like 57 to 59 but falling 12 pixels per paint: 61 at stage 1, 62 at 1 or 2, 63 at 1
			// to 3.
			case 61:
				if(stage==1)
					posY+=12;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*0, width,height, 0, posX,posY-GameScreen.cellH*0, 0);
				break;
			case 62:
				if(stage==1||stage==2)
					posY+=12;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*0, width,height, 0, posX,posY-GameScreen.cellH*0, 0);
				break;
			case 63:
				if(stage==1||stage==2||stage==3)
					posY+=12;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH*0, width,height, 0, posX,posY-GameScreen.cellH*0, 0);
				break;
			// Type 64 falls at stages 1 to 3 and is removed on alert only while falling. It is
			// drawn as four slices one cell to the left of posX.
			case 64:
				if(stage==1||stage==2||stage==3){
					posY+=12;
					if(alert)remove=true;
				}
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH, width,height/3, 0, posX-GameScreen.cellW,posY+GameScreen.cellH*0, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH, width,height/3, 0, posX-GameScreen.cellW,posY+GameScreen.cellH, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*6, GameScreen.cellH, width*2/3,height/3, 0, posX-GameScreen.cellW,posY+GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*0, width/3,height/3, 0, posX+GameScreen.cellW*1,posY+GameScreen.cellH*2, 0);
				break;
			// Types 65 to 68 fall only at stage 1. For 65 and 66 that means contact with a type
			// 65; for 67 and 68 it means contact with a type 67.
			case 65:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*1, width,height, 0, posX-(GameScreen.cellW>>1),posY-GameScreen.cellH*0, 0);
				break;
			case 66:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*0, width,height, 0, posX-GameScreen.cellW*1,posY+GameScreen.cellH*0, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*1, width,height, 0, posX-GameScreen.cellW*1,posY+GameScreen.cellH*1, 0);
				break;
			case 67:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH*0, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			// Shielded enemy like type 27, but falling at stage 1 and removed on alert rather than
			// on canHit.
			case 68:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.shieldSheet, GameScreen.cellW*0, GameScreen.cellH*0, GameScreen.shieldSheet.getWidth(), GameScreen.shieldSheet.getHeight(), 0, posX+GameScreen.cellW*0, posY-GameScreen.cellH*0, 0);
				
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY+10, 0);	
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>5){
					animFrame=0;
				}		
				break;
			// Static base of three cells stacked around posY with three copies of the animated
			// enemy on top. The animation loops frames 0 to 5 every third paint.
			case 69:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*1, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*1, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*1, width,height, 0, posX+GameScreen.cellW*0,posY+GameScreen.cellH*1, 0);
				
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY+10, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+10,posY, 0);	
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>5){
					animFrame=0;
				}		
			break;
			// Types 70 to 72 fall with stages from pickStage(70,71,72,-1): 70 at stage 1, 71 at 1
			// or 2, and 72 at 1 to 3 unless grabbed.
			case 70:
				if(stage==1)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*0, GameScreen.cellW,GameScreen.cellH, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			case 71:
				if(stage==1||stage==2)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*0, GameScreen.cellW,GameScreen.cellH, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			case 72:
				if((stage==1||stage==2||stage==3)&&!grabbed)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*7, GameScreen.cellH*0, GameScreen.cellW,GameScreen.cellH, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			// 73 falls at stage 73. 74 and 75 fall at 73 or 74, but only while game.bonus is set,
			// which the same contacts that set those stages also set.
			case 73:
				if(stage==73)
					posY+=10;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*3, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			case 74:
				if((stage==73||stage==74)&&game.bonus)
					posY+=10;
				if(alert)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*3, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			case 75:
				if((stage==73||stage==74)&&game.bonus)
					posY+=10;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*1, width,height, 0, posX+GameScreen.cellW*0,posY-GameScreen.cellH*0, 0);
				break;
			// Three slices drawn upward from posY: a full-width top and two third-width pieces one
			// cell to the right.
			case 76:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*0, GameScreen.cellH*0, width,height/3, 0,  posX+GameScreen.cellW*0,posY-GameScreen.cellH*2, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*1, width/3, height/3,  0, posX+GameScreen.cellW*1,posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*1, GameScreen.cellH*2, width/3,height/3, 0,  posX+GameScreen.cellW*1,posY-GameScreen.cellH*0, 0);
				break;

			// Boss image drawn with its bottom 5 pixels above posY, plus three animated enemy
			// copies. The animation loops frames 0 to 6 every third paint (21 paints).
			case 77:
				
				g.drawRegion(GameScreen.bossSheet, 0,0, width, height, 0,  posX+GameScreen.cellW*0, posY-height-5, 0);
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY-height+10, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY-height+20, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+15,posY-height+10, 0);	
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>6){
					animFrame=0;
				}		
			break;
			
			case 78:
				// Under alert this sprite drifts along fixed angles: down by the step at 35
				// degrees minus the screenOffset bend, and left by the step at 82 degrees. The
				// step sizes come from the player's current power.
				if(alert){
					if(lastType==78)
						game.mode=2;
					// screenOffset divides by the horizontal step at game.angle. If that step is
					// 0, the division throws, and the outer catch ends this case before drawing.
					posY+=verticalStep(35)-strength*screenOffset()/10;
					posX-=horizontalStep(82);
				}
				
				// canHit is cleared by this sprite's own contact with a type 77 in
				// checkCollisions, which removes it on the next paint.
				if(!canHit)remove=true;
				
				g.drawRegion(GameScreen.shieldSheet,0, 0, width,height, 0,  posX+GameScreen.cellW*0, posY-height, 0);
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY-height+15, 0);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY-height+5, 0);		
				
				// Uses animTick2 instead of animTick, so its frame timing is counted separately;
				// frames 0 to 6 advance every third paint.
				animTick2++;		
				if(animTick2>2){
					animFrame++;
					animTick2=0;
				}
				if(animFrame>6){
					animFrame=0;
				}	
				
			break;
			
			// Removed on alert, which contact with a type 79 sets, among other triggers.
			case 79:
				if(alert)remove=true;
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*1, width,height, 0,  posX,posY, 0);
				
			break;
			
			// Types 80 and 81 fall at stage 80 or 82, so contact with either a type 80 or a type
			// 82 drops them.
			case 80:
				if(stage==80||stage==82)
				posY+=10;
				
				g.drawRegion(GameScreen.sheet,0, GameScreen.cellH, width,height, 0,  posX+GameScreen.cellW*0, posY-GameScreen.cellH*0, 0);
				
			break;
			case 81:
				if(stage==80||stage==82)
					posY+=10;
				
				g.drawRegion(GameScreen.shieldSheet,GameScreen.cellW*0, GameScreen.cellH*0, width,height, 0,  posX, posY,0);
				
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX, posY+2, 0);	
				
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX, posY+10,0);	
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>6){
					animFrame=0;
				}		
				
			break;
			// Falls at stage 82 only while game.bonus is set, and only then reacts to alert.
			case 82:
				if(stage==82&&game.bonus){
					posY+=10;
					if(alert)remove=true;
				}
				g.drawRegion(GameScreen.sheet,0, GameScreen.cellH, width,height, 0,  posX+GameScreen.cellW*0, posY-GameScreen.cellH*0, 0);
				
			break;
				
			case 83:
				if(stage==82&&game.bonus)
					posY+=10;

				g.drawRegion(GameScreen.sheet,GameScreen.cellW*3, GameScreen.cellH*0, width, height, 0,  posX,posY, 0);
				
				break;
				
			// Same as the type 14 bumper: drawn from the first third of bumperSheet until
			// triggered is set.
			case 84:
				if(triggered)remove=true;
				g.drawRegion(GameScreen.bumperSheet, GameScreen.cellW*0, GameScreen.cellH*0, GameScreen.bumperSheet.getWidth()/3, GameScreen.bumperSheet.getHeight(),0, posX,posY, 0);
				break;
				
			// Removed once mirrored is set, which contact with this same type sets in
			// checkCollisions.
			case 85:
				if(mirrored)remove=true;
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH, GameScreen.cellW,GameScreen.cellH,0, posX, posY+5,0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH, GameScreen.cellW,GameScreen.cellH,0, posX+GameScreen.cellW, posY+5,0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*9, GameScreen.cellH, GameScreen.cellW,GameScreen.cellH,0, posX+GameScreen.cellW*2, posY+5,0);
				break;
				
			case 86:
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*2, GameScreen.cellW,GameScreen.cellH,0, posX, posY+5,0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*2, GameScreen.cellH*2, GameScreen.cellW,GameScreen.cellH,0, posX, posY+GameScreen.cellH+5,0);
				break;
				
			// Two copies of the first ray cell, side by side and one cell wide each, drawn one
			// cell above posY.
			case 87:
				g.drawRegion(GameScreen.rayImg,0,0,GameScreen.cellW*1+(GameScreen.cellW>>1)-2,GameScreen.cellH*1,0, posX,posY-GameScreen.cellH*1, 0);
				g.drawRegion(GameScreen.rayImg,0,0,GameScreen.cellW*1+(GameScreen.cellW>>1)-2,GameScreen.cellH*1,0, posX+GameScreen.cellW*1,posY-GameScreen.cellH*1, 0);
				break;
				
			// Two-frame bumper animation from frame set 7, toggling every third paint.
			case 100:
				game.frameSet=7;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				g.drawRegion(GameScreen.bumperSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);
				
				// After a bumper contact, the sprite moves 3 pixels per paint toward movingRight
				// or movingLeft and drops 7 pixels while mirrored is set. lastPosX follows it. On
				// every eleventh paint the game is put back in mode 10.
				if(hitBlock){
				
					if(mirrored)posY+=7;
					if(movingRight)lastPosX=posX+=3;
					else if(movingLeft)	lastPosX=posX-=3;
					else lastPosX=posX;
					
					animTick2++;	
					
					if(animTick2>10){
						game.mode=10;
						animTick2=0;
					}
				}
				
				animTick++;			
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>1){
					animFrame=0;
				}
				break;
				
			// Blast with flames. On levels 13, 3 and 10 it sets alert, which removes the falling
			// pieces on their next paint; on levels 11 and 14 it holds the game in mode 2 while it
			// plays.
			case 101:
				if(GameScreen.levelId==13||GameScreen.levelId==3||GameScreen.levelId==10)
					alert=true;
				if(GameScreen.levelId==11||GameScreen.levelId==14)
					game.mode=2;
				
				game.frameSet=0;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				if(GameScreen.blastSheet==null)
					GameScreen.blastSheet = Image.createImage("/blast.png");
				g.drawRegion(GameScreen.blastSheet,game.frameRects[game.frameIndex*6],game.frameRects[game.frameIndex*6+1],game.frameRects[game.frameIndex*6+2],game.frameRects[game.frameIndex*6+3],0,posX, posY, 0);
				
				// Flame strip from variantA for the first 8 paints, after which fading stops it.
				if(!fading){
					switch(variantA){
					case 0: 
						g.drawRegion(GameScreen.flameSheet,0,0,GameScreen.flameSheet.getWidth(),60,0, posX, posY+GameScreen.cellH, 0);
					break; 
					
					case 1: 
						g.drawRegion(GameScreen.flameSheet,0,60,GameScreen.flameSheet.getWidth(),60,0, posX, posY+GameScreen.cellH, 0);
					break;
					
					case 2: 
						g.drawRegion(GameScreen.flameSheet,0,120,GameScreen.flameSheet.getWidth(),60,0, posX, posY+GameScreen.cellH, 0);
					break;					
					}
					tick++;
					if(tick%8==0){
						fading=true;
						tick=0;
					}
				}
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				// Frames 0 to 7 at three paints each end the blast after 24 paints, and the level
				// outcome is decided here before the sprite removes itself.
				if(animFrame>7){
					animFrame=0;
					
					// On levels 3 and 12 the stage is cleared only when no lives are left. Level
					// 10 takes no stage action here.
					if(GameScreen.levelId==3||GameScreen.levelId==10||GameScreen.levelId==12){
						// The nested check repeats levelId 3, so only the lives test matters here.
						if(GameScreen.levelId==3&&Player.lives<=0){
							GameScreen.stageClear=true;
						}
						if(GameScreen.levelId==12&&Player.lives<=0){
							GameScreen.stageClear=true;
						}
					}else if(GameScreen.levelId==13&&!bonus){
						
						game.pushSpeed=-8;
						game.mode=7;
						grabbed=false;
						
					}else{
						
						// Star rating on level 8 from hitCount minus lives: 0 gives 3 stars, 1
						// gives 2 and 2 gives 1; any other difference leaves the entry unchanged.
						// Example: hitCount 5 with 4 lives gives 2 stars stored at levelStars[7].
						if(GameScreen.levelId==8)
							if((GameScreen.hitCount-Player.lives)==0)
								game.levelStars[GameScreen.levelId-1]=3;
							else if((GameScreen.hitCount-Player.lives)==1)
								game.levelStars[GameScreen.levelId-1]=2;
							else if((GameScreen.hitCount-Player.lives)==2)
								game.levelStars[GameScreen.levelId-1]=1;
						GameScreen.stageClear=true;
					}
					
					// Ends the level after a recorded contact, except on levels 4, 5, 12, 13 and
					// 14.
					if(collided&&GameScreen.levelId!=12&&GameScreen.levelId!=13&&GameScreen.levelId!=14&&GameScreen.levelId!=4&&GameScreen.levelId!=5)
						GameScreen.endLevel();
						
					// On level 3, a blast that ends while stage is 61, 62 or 63 sets the shared
					// collided and bonus flags for the sprites that follow.
					if(GameScreen.levelId==3)if(stage==61||stage==62||stage==63){
						collided=true;
						bonus=true;
					}
					
					remove=true;
				}
				break;
				
			// Wing effect spawned on contact with types 41 and 43. It keeps collided set on every
			// paint and runs frames 0 to 3 at four paints each, 16 paints in all, before removing
			// itself.
			case 103:
				
				collided=true;
				
				game.frameSet=2;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				g.drawRegion(GameScreen.wingSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);
				
				animTick++;		
				if(animTick>3){
					animFrame++;
					animTick=0;
				}
				if(animFrame>3){
					animFrame=0;
					remove=true;
				}
				
				break;
				
			// Splash effect from frame set 6: frames 0 to 4 at three paints each, 15 paints. While
			// it plays, level 15 or any recorded contact holds mode 2.
			case 105:
				
				game.frameSet=6;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				
				if(GameScreen.levelId==15)
					game.mode=2;				
				
				g.drawRegion(GameScreen.splashSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,
						posX,posY-(GameScreen.cellH>>1), 0);
				
				if(collided)
					game.mode=2;
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				// At the end, levels 5 and 15 lose a life. Level 5 also sets mode 2 and clears the
				// stage, and level 10 clears the stage.
				if(animFrame>4){
					animFrame=0;
					remove=true;
					
					if(GameScreen.levelId==5||GameScreen.levelId==15)
						Player.lives--;					
					
					if(GameScreen.levelId==5){
						game.mode=2;
						GameScreen.stageClear=true;
					}
					if(GameScreen.levelId==10)
						GameScreen.stageClear=true;
					
					// Level 15 ends only when the lives count is exactly 0 after the decrement;
					// other levels end after a recorded contact.
					if(collided&&GameScreen.levelId!=15)
						GameScreen.endLevel();
					
					if(GameScreen.levelId==15){
						if(Player.lives==0)
							GameScreen.endLevel();						
					}
				}
				
				break;
			// Ray effect spawned by contact with a type 85. It draws three copies one cell apart
			// and runs frames 0 to 2 at six paints each, then sets grabbed and removes itself.
			case 106:
				game.frameSet=8;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				g.drawRegion(GameScreen.rayImg, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);
				g.drawRegion(GameScreen.rayImg, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+GameScreen.cellW,posY, 0);
				g.drawRegion(GameScreen.rayImg, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX+(GameScreen.cellW*2),posY, 0);
				
				animTick++;	
				if(animTick>5){
					animFrame++;
					animTick=0;
				}
				if(animFrame>2){
					animFrame=0;
					grabbed=true;
					remove=true;
				}
				
				break;
				
			// Enemy animation from frame set 4 that holds mode 2 once a contact is recorded.
			// Frames 0 to 6 advance every third paint.
			case 110:
				game.frameSet=4;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				g.drawRegion(GameScreen.enemySheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);	
				
				if(collided)
					game.mode=2;
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}	
				if(animFrame>6){
					animFrame=0;
					// When world plus stageInWorld minus 1 equals 5, two lives are taken when the
					// animation wraps.
					if(game.world+game.stageInWorld-1==5)
						Player.lives-=2;
					if(collided)
						GameScreen.endLevel();
				}				
				
				break;
			
			// Blinking glow: drawn while tick is 1 to 9, hidden for 10 to 15, and reset at 16, so
			// each 16-paint cycle shows it 9 times. It leaves when scrolling stops.
			case 111:
						
			tick++;
			
			if(!scrolling)remove=true;
			
			if(tick<10){
				g.drawRegion(GameScreen.glowSheet,0, 0,GameScreen.glowSheet.getWidth(),GameScreen.glowSheet.getHeight(), 0, posX, posY-GameScreen.cellH*2, 0);
			}
			else if(tick>15)
				tick=0;
			break;
			
			// Smoke puff: one of four strips chosen by variantC is drawn for paints 1 to 7, hidden
			// for 8 and 9, and the sprite is removed on the 10th paint.
			case 112:
				
				tick++;
				
				if(tick<8){
						switch(variantC){
						case 0: g.drawRegion(GameScreen.smokeSheet,0,0,90,38,0, posX, posY-GameScreen.cellH*2, 0); break;				
						case 1: g.drawRegion(GameScreen.smokeSheet,0,38,90,38,0, posX, posY-GameScreen.cellH*2, 0); break;					
						case 2: g.drawRegion(GameScreen.smokeSheet,0,76,90,38,0, posX, posY-GameScreen.cellH*2, 0); break;						
						case 3: g.drawRegion(GameScreen.smokeSheet,0,114,90,38,0, posX, posY-GameScreen.cellH*2, 0); break;										
					}				
				}
				
				if(tick>=10){
					tick=0;
					remove=true;
				}
				break;
				
			// Same timing as type 112 but with the gun strip chosen by variantB.
			case 113:
				
				tick++;
				
				if(tick<8){
						switch(variantB){
						case 0: g.drawRegion(GameScreen.gunSheet,0,0,90,44,0, posX, posY-GameScreen.cellH*2, 0); break;				
						case 1: g.drawRegion(GameScreen.gunSheet,0,44,90,44,0, posX, posY-GameScreen.cellH*2, 0); break;					
						case 2: g.drawRegion(GameScreen.gunSheet,0,88,90,44,0, posX, posY-GameScreen.cellH*2, 0); break;						
						case 3: g.drawRegion(GameScreen.gunSheet,0,132,90,44,0, posX, posY-GameScreen.cellH*2, 0); break;										
					}				
				}
				
				if(tick>=10){
					tick=0;
					remove=true;
				}
				
				break;
				
			// Blast that sets alert on levels 13 and 14. After 24 paints it pushes the game with
			// pushSpeed -8 into mode 7 and removes itself.
			case 114:
				
				if(GameScreen.levelId==13||GameScreen.levelId==14)
					alert=true;
				
				game.frameSet=0;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				if(GameScreen.blastSheet==null)
					GameScreen.blastSheet = Image.createImage("/blast.png");
				g.drawRegion(GameScreen.blastSheet,game.frameRects[game.frameIndex*6],game.frameRects[game.frameIndex*6+1],game.frameRects[game.frameIndex*6+2],game.frameRects[game.frameIndex*6+3],0,posX, posY, 0);
				
				animTick++;		
				if(animTick>2){
					animFrame++;
					animTick=0;
				}
				
				if(animFrame>7){
					animFrame=0;
					game.pushSpeed=-8;
					game.mode=7;
					remove=true;
				}
				
				break;
				
			// Chain animation from frame set 12, spawned on contact with a type 79.
			case 115:
				
				// On level 15 it keeps alert set. From the second paint on, it clears game.bonus,
				// which lets the frames below start advancing.
				if(GameScreen.levelId==15){
					alert=true;
					if(animTick>=1)game.bonus=false;
				}
				
				game.frameSet=12;
				game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
				g.drawRegion(GameScreen.chainSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);
				
				animTick++;		
				// Frames advance only while game.bonus is false. Once past frame 1, the frame is
				// held at 2, so the chain stays on its last frame.
				if(animTick>2&&!game.bonus){
					animFrame++;
					animTick=0;
				}
				if(animFrame>1){
					animFrame=2;
				}
				
				break;
				
			// Two double-width cells stacked downward, one cell to the left of posX.
			case 116:
				
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*0,GameScreen.cellW*2,GameScreen.cellH,0,posX-GameScreen.cellW*1, (posY+GameScreen.cellH*0),0);
				g.drawRegion(GameScreen.sheet,GameScreen.cellW*4, GameScreen.cellH*1,GameScreen.cellW*2,GameScreen.cellH,0,posX-GameScreen.cellW*1, (posY+GameScreen.cellH*1),0);
				
				break;
			
			// Same blink timing as type 111, but this sprite lasts only while the game is paused.
			case 117:
						
			tick++;
			
			if(!game.pause)remove=true;
			
			if(tick<10){
				g.drawRegion(GameScreen.glowSheet,0, 0,GameScreen.glowSheet.getWidth(),GameScreen.glowSheet.getHeight(), 0, posX, posY-GameScreen.cellH*2, 0);
			}
			else if(tick>15)
				tick=0;
			break;
			
			// Impact flash created by most blocking contacts. Frames 0 to 2 at five paints each,
			// after which it stops drawing and resets GameScreen.impactTimer.
			case 118:
				if(active){
					game.frameSet=14;
					game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
					g.drawRegion(GameScreen.impactSheet, game.frameRects[game.frameIndex*6], game.frameRects[game.frameIndex*6+1], game.frameRects[game.frameIndex*6+2], game.frameRects[game.frameIndex*6+3],0,  posX,posY, 0);
					
					animTick++;
					if(animTick>4){
						animFrame++;
						animTick=0;
					}
					if(animFrame>2){
						animFrame=0;
						GameScreen.impactTimer=0;
						active=false;
						// Below the hit goal, each impact pushes the game into mode 7 and lowers
						// pushSpeed by a further 5. The break leaves the switch at once.
						if(GameScreen.hitCount<GameScreen.hitGoal){
							game.mode=7;
							game.pushSpeed-=5;
							break;
						}
						if(GameScreen.hitCount>=GameScreen.hitGoal){
							animTick2++;
							if(animTick2>15){
								GameScreen.gameComplete=true;
								animTick2=0;
							}
						}
					}
				}
				break;
			
			default:
				break;
		}
		
		// Recomputes the shared frame index from this sprite's animFrame and whatever frameSet the
		// last animated case stored on game. It is skipped when the switch threw.
		game.frameIndex=(byte)(game.frameBases[game.frameSet]+animFrame);
		}catch(Exception E){
		}
				
		// Only types not in this list are flagged once out of view; listed types stay even off
		// screen. A type 24 sprite gets its flag cleared again below, so it is kept too.
		if(!game.inView(posX,posY, width, height)&&type!=40&&type!=41&&type!=42&&type!=43&&type!=44&&type!=45&&type!=46&&type!=47
			&&type!=48&&type!=49&&type!=37&&type!=31&&type!=33&&type!=34&&type!=35&&type!=36&&type!=1
			&&type!=30&&type!=32&&type!=23&&type!=18&&type!=25&&type!=26&&type!=27&&type!=28&&type!=29
			&&type!=20&&type!=21&&type!=22&&type!=2&&type!=3&&type!=4&&type!=5&&type!=0&&type!=6&&type!=7
			&&type!=8&&type!=9&&type!=10&&type!=11&&type!=12&&type!=13&&type!=14&&type!=15&&type!=17
			&&type!=19&&type!=52&&type!=53&&type!=54&&type!=55&&type!=57&&type!=58&&type!=59&&type!=60
			&&type!=61&&type!=62&&type!=63&&type!=64&&type!=65&&type!=66&&type!=67&&type!=68&&type!=69
			&&type!=70&&type!=71&&type!=72&&type!=73&&type!=74&&type!=75&&type!=76&&type!=77&&type!=78
			&&type!=79&&type!=80&&type!=81&&type!=82&&type!=83&&type!=84&&type!=85&&type!=110&&type!=111
			&&type!=115&&type!=117&&type!=116&&type!=86&&type!=87){
			if(type!=24||type!=34){
				remove=true;
			}
			if(type==8||type==35||type==9||type==21||type==24||type==34||type==33){
				if(type!=8&&type!=35&&type!=24&&type!=34){
					game.grid[gridRow][gridCol]-=32;
				}
				if(type==35||type==24||type==34){
					remove=false;
				}
			}
		}
		
		// Runs after the move and draw, so hits are tested at the position just shown.
		checkHits();
		
	}
	/**
	 * Dispatches on this sprite's type, and the cases fall through: type 0 runs every loop down to
	 * the break after the type 19 test, type 68 from its own loop on, and so on. Every loop after
	 * the first requires type!=0, so a type 0 sprite is affected only by the first loop.
	 */
	private void checkCollisions(){		
		switch(type){		
				
		// For the type 0 sprite, tests each non-null sprite by its type. Most blocking types add
		// an impact (118) and set canHit, collided and deflected. The falling groups instead set
		// stage.
		case 0:	
			
			for(int i=0;i<game.sprites.length;i++){				
				// Each sprite's test has its own try, so an exception on one entry is printed and
				// the scan moves on to the next.
				try{
				if(game.sprites[i]!=null){
					
				switch(game.sprites[i].type){
				
				case 1: 
					// Uses a 10 by 10 box just above posY against a column 4 cells tall. On a hit
					// the impact is added at once, and the game goes to mode 2.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY-10, 10, 10, game.sprites[i].posX, game.sprites[i].posY, game.sprites[i].width, GameScreen.cellH*4)){
						try{
							game.addSprite(new Sprite(posX, posY, 0, 0, 0, 0, false, 118, 0, 0, game));
							// Set after the impact constructor, which has just cleared the static
							// deflected.
							deflected=true;
							canHit=false;
							collided=true;
							remove=true;
							game.mode=2;
						}catch(Exception E){E.printStackTrace();}
					}
				break;
				case 2: case 3: case 4: case 5:
					// The target box is raised by three quarters of its height, less 10, to match
					// types 2 to 5, which draw upward from posY.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY-game.sprites[i].height*3/4+10, game.sprites[i].width, game.sprites[i].height)){
						game.addSprite(new Sprite(posX, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						collided=true;
						deflected=true;
					}
				break;
				case 6: case 7: case 8: case 9:
					// No canHit check here, so each paint spent overlapping sets stage again.
					// Example: touching piece 8 gives stage 3, which drops pieces 8 and 9.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX , game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						stage= pickStage(6,7,8,9,game.sprites[i].type);
						collided=true;
					}
				break;
				case 13:
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, game.sprites[i].width, game.sprites[i].height)){
						game.addSprite(new Sprite(posX-(GameScreen.cellW>>1), posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 14:
					// Uses one bumper frame's width and a 10-pixel height as this sprite's box. On
					// contact it ends the sprite and starts the bumper sequence: hitBlock,
					// movingRight and triggered are set, and a type 100 is queued 4 cells above
					// the player.
					if(GameScreen.overlaps(posX, posY, GameScreen.bumperSheet.getWidth()/3, 10, game.sprites[i].posX, game.sprites[i].posY, game.sprites[i].width, game.sprites[i].height)){
						game.mode=2;
						remove=true;
						hitBlock=true;
						movingRight=true;
						deflected=true;
						collided=true;
						triggered=true;
						game.addSpriteLater(new Sprite(posX+10, game.player.posY-GameScreen.cellH*4+5, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
					}
				break;
				case 15:
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height+15)){
						game.addSprite(new Sprite(posX+10, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 17:
					// Contact with type 17 starts the return path in paint and switches the
					// direction flags to the left. There is no canHit check, so the flags are set
					// on every overlapping paint.
					if(game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH*3, game.sprites[i].width, GameScreen.cellH*3)){
						cleared=true;
						movingRight=false;
						movingLeft=true;
					}
				break;
				case 18:
					// The target box starts 3 cells above the type 18 sprite and is four times its
					// height.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH*3, game.sprites[i].width, game.sprites[i].height*4)){
						game.addSprite(new Sprite(posX-(GameScreen.cellW>>1), posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						collided=true;
						deflected=true;
					}
				break;
				case 23:
					// The target box is one cell wide, moved 10 pixels right, and spans 3 cells
					// plus 15 pixels above the type 23 sprite.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX+10, game.sprites[i].posY-GameScreen.cellH*2-15, GameScreen.cellW, GameScreen.cellH*3+15)){
						game.addSprite(new Sprite(posX-(GameScreen.cellW>>1), posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						collided=true;
						deflected=true;
					}
				break;
				case 24: case 25: case 26:
					// The stage becomes the touched type itself (24, 25 or 26), matching the stage
					// values that paint checks for those types.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						stage=game.sprites[i].type;
					}
				break;
				case 27: case 28: case 29:
					// A 10 by 10 box at posX,posY is tested against the touched sprite, extended 4
					// pixels down. On contact this sprite ends and the stage becomes 27, 28 or 29.
					if(GameScreen.overlaps(posX, posY, 10, 10, game.sprites[i].posX, game.sprites[i].posY, game.sprites[i].width, game.sprites[i].height+4)){
						remove=true;
						stage=game.sprites[i].type;
						collided=true;
					}
				break;
				case 31:
					// This sprite's box is half its width, offset 15 pixels right and 5 down. The
					// target box sits half a cell plus 6 pixels right of the type 31 sprite and
					// covers the 2.5 cells above it.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX+(GameScreen.cellW>>1)+6, game.sprites[i].posY-GameScreen.cellH-(GameScreen.cellH>>1), GameScreen.cellW, GameScreen.cellH*2+(GameScreen.cellH>>1))){
						game.addSprite(new Sprite(posX-10, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 32:
					// Like the other blocking contacts but without a canHit check, so overlapping
					// again on a later paint adds another impact.
					if(game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH*3, GameScreen.cellW, GameScreen.cellH*3)){
						game.addSprite(new Sprite(posX, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						deflected=true;
						collided=true;
					}
				break;
				case 33: case 34: case 35:
					// The target box is half a cell wide and one cell tall, 15 pixels below the
					// touched sprite's anchor. On contact the stage becomes its type and this
					// sprite ends.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, GameScreen.cellW>>1, GameScreen.cellH)){
						remove=true;
						stage=game.sprites[i].type;
						collided=true;
					}
				break;
				case 40:
					// Narrow target box: half a cell wide, starting 8 pixels right and reaching 4
					// cells above the type 40 sprite, minus 10 pixels.
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX+8, game.sprites[i].posY-GameScreen.cellH*4, GameScreen.cellW>>1, GameScreen.cellH*4-10)){
						game.addSprite(new Sprite(posX, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 41:
					// Ignores type 42. On contact a wing effect (103) is added at the touched
					// sprite, and triggered is set, which removes types 41, 14 and 84 and starts
					// type 42 falling.
					if(game.sprites[i].type!=type&&game.sprites[i].type!=42&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						collided=true;
						triggered=true;
						game.addSprite(new Sprite(game.sprites[i].posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellW*4, 0, 0, false, 103, 0, 0, game));
						deflected=true;
					}
				break;
				case 42:
					// The box matches type 42's lower cell: 10 pixels right and one cell down,
					// less 10 pixels.
					if(game.sprites[i].type!=type&&game.sprites[i].type!=41&&GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX+10, game.sprites[i].posY+GameScreen.cellH-10, GameScreen.cellW, GameScreen.cellH)){
						remove=true;
						stage=game.sprites[i].type;
						collided=true;
					}
				break;
				case 43:
					// Counterpart of type 41 using mirrored, which removes types 43 and 85 and
					// drops types 44 and 100.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						collided=true;
						mirrored=true;
						game.addSprite(new Sprite(game.sprites[i].posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellW*4, 0, 0, false, 103, 0, 0, game));
						deflected=true;
					}
				break;
				case 44:
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX+10, game.sprites[i].posY+GameScreen.cellH-10, GameScreen.cellW, GameScreen.cellH)){
						remove=true;
						stage=game.sprites[i].type;
						collided=true;
					}
				break;
				case 46:
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX+10, game.sprites[i].posY-GameScreen.cellH*2+5, GameScreen.cellW, GameScreen.cellH*3)){
						game.addSprite(new Sprite(posX, posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 47: case 48:
					// Contact with 47 or 48 stops scrolling, sets flash and both bonus flags, and
					// sets stage to the touched type, which drives the group 47 to 49 falls in
					// paint.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						deflected=true;
						scrolling=false;
						flash=true;
						game.bonus=true;
						stage=game.sprites[i].type;
						bonus=true;
					}
				break;
				case 54:
					// Type 54 has no canHit check; its box is shifted one cell right of the
					// touched sprite, while type 55 looks half a cell to its left.
					if(game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX+GameScreen.cellW, game.sprites[i].posY-GameScreen.cellH*2+10, GameScreen.cellW, GameScreen.cellH*3)){
						game.addSprite(new Sprite(posX-(GameScreen.cellW>>1), posY-(GameScreen.cellH>>1), GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						deflected=true;
						collided=true;
					}
				break;
				case 55:
					if(canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX+15, posY+5, width>>1, height, game.sprites[i].posX-(GameScreen.cellW>>1), game.sprites[i].posY-GameScreen.cellH*2+5, GameScreen.cellW>>1, GameScreen.cellH*3)){
						game.addSprite(new Sprite(posX-(GameScreen.cellW>>1), posY-(GameScreen.cellH>>1), GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 118, 0, 0, game));
						canHit=false;
						deflected=true;
						collided=true;
					}
				break;
				case 57: case 58: case 59: case 60:
					// pickStage maps 57 to 60 onto stages 1 to 4. Touching 60 gives stage 4, at
					// which none of 57 to 60 falls.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						collided=true;
						deflected=true;
						stage=pickStage(57,58,59,60,game.sprites[i].type);
					}
				break;
				case 61: case 62: case 63:
					// Contact stops scrolling and sets faceRight, so the later deflection in paint
					// uses pushSpeed 0. Touching 61, 62 or 63 gives stage 1, 2 or 3 through
					// pickStage.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, GameScreen.cellH)){
						deflected=true;
						bonus=true;
						collided=true;
						faceRight=true;
						scrolling=false;
						stage=pickStage(61,62,63,64,game.sprites[i].type);
					}
				break;
				case 65: case 66:
					// Touching 65 gives stage 1 and touching 66 gives stage 2. Only stage 1 drops
					// types 65 to 68 in paint.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						stage=pickStage(65,66,-1,-1,game.sprites[i].type);
					}
				break;
				case 67: case 68:
					// The touched box is moved 12 pixels down instead of 15. Touching 67 gives
					// stage 1 and touching 68 gives stage 2.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+12, game.sprites[i].width, game.sprites[i].height)){
						collided=true;
						deflected=true;
						stage=pickStage(67,68,-1,-1,game.sprites[i].type);
					}
				break;
				case 70: case 71: case 72:
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						// Stages 1 to 3 from 70 to 72. grabbed is cleared so types 21 and 72 can
						// fall again.
						stage=pickStage(70,71,72,-1,game.sprites[i].type);
						collided=true;
						grabbed=false;
					}
				break;
				case 73: case 74:
					// Like the type 47 and 48 contact but without stopping scrolling or
					// deflecting. The stage becomes 73 or 74, and game.bonus lets types 74 and 75
					// fall.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						flash=true;
						game.bonus=true;
						stage=game.sprites[i].type;
						bonus=true;
					}
				break;
				case 75:
					// The target box is one cell square, moved half a cell right and 5 pixels
					// down.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX+(GameScreen.cellW>>1), game.sprites[i].posY-GameScreen.cellH*0+5, GameScreen.cellW, GameScreen.cellH)){
						deflected=true;
						collided=true;
					}
				break;
				case 80:
					// The stage becomes 80, which drops types 80 and 81, and game.bonus is set.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						flash=true;
						game.bonus=true;
						stage=game.sprites[i].type;
						bonus=true;
					}
				break;
				case 82:
					// The stage becomes 82, which drops types 80 to 83 (82 and 83 need the
					// game.bonus set here).
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, (GameScreen.cellW<<1), GameScreen.cellH)){
						flash=true;
						game.bonus=true;
						stage=game.sprites[i].type;
						bonus=true;
					}
				break;
				case 84:
					// On level 7 the bumper is tested with a 10 by 10 box; the break then skips
					// the general test below, which uses the bumper's full size.
					if(GameScreen.levelId==7){
						if(GameScreen.overlaps(posX, posY, GameScreen.bumperSheet.getWidth()/3+(GameScreen.cellW>>1), GameScreen.cellH, game.sprites[i].posX, game.sprites[i].posY+15, 10, 10)){
							remove=true;
							hitBlock=true;
							deflected=true;
							collided=true;
							mirrored=false;
							// The direction follows the return state: movingRight before clearing,
							// movingLeft after. Because these flags are static and not reset here,
							// both can end up set.
							if(!cleared)
								movingRight=true;
							else if(cleared)
								movingLeft=true;
							triggered=true;
							if(GameScreen.levelId==6){
								game.addSpriteLater(new Sprite(game.sprites[i].posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
							}else if(movingLeft&&GameScreen.levelId==7){
								game.addSpriteLater(new Sprite(posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
							}else if(movingRight){
								game.addSpriteLater(new Sprite(posX+10, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
							}else if(movingLeft){
								game.addSpriteLater(new Sprite(posX-10, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
							}
						}
						// Leaves the switch for this entry so the full-size test below does not
						// run again on level 7.
						break;
					}
					// On other levels the bumper's full width and height are tested, 15 pixels
					// below its anchor, with a box of one third of bumperSheet plus half a cell.
					if(GameScreen.overlaps(posX, posY, GameScreen.bumperSheet.getWidth()/3+(GameScreen.cellW>>1), GameScreen.cellH, game.sprites[i].posX, game.sprites[i].posY+15, game.sprites[i].width, game.sprites[i].height)){
						remove=true;
						hitBlock=true;
						deflected=true;
						collided=true;
						mirrored=false;
						if(!cleared)
							movingRight=true;
						else if(cleared)
							movingLeft=true;
						triggered=true;
						// The queued type 100 starts at the bumper itself on level 6, and
						// otherwise 10 pixels ahead of this sprite in its direction of travel.
						if(GameScreen.levelId==6){
							game.addSpriteLater(new Sprite(game.sprites[i].posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
						}else if(movingLeft&&GameScreen.levelId==7){
							game.addSpriteLater(new Sprite(posX, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
						}else if(movingRight){
							game.addSpriteLater(new Sprite(posX+10, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
						}else if(movingLeft){
							game.addSpriteLater(new Sprite(posX-10, game.sprites[i].posY, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 100, 0, 0, game));
						}
					}
				break;
				case 85:
					// Contact with type 85 unpauses the game, sets bonus and mirrored, clears
					// grabbed and adds a type 106 ray at the touched sprite, 2 pixels lower.
					if(GameScreen.overlaps(posX, posY, width, height, game.sprites[i].posX, game.sprites[i].posY, GameScreen.cellW*3, (GameScreen.cellH>>1)+5)){
						game.pause=false;
						game.bonus=true;
						mirrored=true;
						grabbed=false;
						game.addSprite(new Sprite(game.sprites[i].posX, game.sprites[i].posY-3+5, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 106, 0, 0, game));
						deflected=true;
					}
				break;
				default:
				break;
				}
				}
				}catch(Exception E){
					E.printStackTrace();
				}
			}
			// no break: the checks of the following cases run as well
		case 68:
			// Reached by type 68 directly and by fall-through. The type!=0 test excludes the type
			// 0 sprite. The box is widened to twice this sprite's width and half its height.
			for(int i=0;i<game.sprites.length;i++){
				if(game.sprites[i]!=null){
					switch(game.sprites[i].type){
					case 69:
						// On contact a splash (105) is added next to the type 69 sprite, and
						// deflected and collided are set for everyone.
						if(type!=0&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width*2, height>>1, game.sprites[i].posX-5, game.sprites[i].posY-10, game.sprites[i].width*2+5, game.sprites[i].height>>1)){
							deflected=true;
							game.addSprite(new Sprite(game.sprites[i].posX-5, posY-10, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 105, 0, 0, game));
							collided=true;
						}
						break;
					default:
						break;
					}
				}
			}
		// Reached by type 27 directly and by fall-through from 0 and 68. Touching the upper
		// quarter of a type 11 sprite adds a splash, sets alert and clears canHit, which makes
		// paint remove a type 27.
		case 27:
			for(int i=0;i<game.sprites.length;i++){
				if(game.sprites[i]!=null){
					switch(game.sprites[i].type){
					case 11:
						if(type!=0&&canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height>>2, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH, game.sprites[i].width, game.sprites[i].height>>2)){
							game.addSprite(new Sprite(game.sprites[i].posX-5, posY-20, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 105, 0, 0, game));
							deflected=true;
							alert=true;
							collided=true;
							canHit=false;
						}
						break;
					default:
						break;
					}
				}
			}
		// Reached by type 83 and by fall-through. Contact with a type 79 queues a chain (115) one
		// cell above it and sets alert, which removes type 79 sprites and starts type 78 drifting.
		case 83:
			try{
				for(int i=0;i<game.sprites.length;i++){
					if(game.sprites[i]!=null){
						switch(game.sprites[i].type){
						case 79:
							if(canHit&&game.sprites[i].type!=type&&type!=0&&game.sprites[i].type==78&&GameScreen.overlaps(posX, posY-20, width, height>>2, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH, game.sprites[i].width, game.sprites[i].height)
									||canHit&&type!=0&&game.sprites[i].type!=78&&GameScreen.overlaps(posX, posY, width, height>>2, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH, game.sprites[i].width, game.sprites[i].height>>2)){
								game.addSpriteLater(new Sprite(game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 115, 0, 0, game));
								alert=true;
								deflected=true;
								collided=true;
								canHit=false;
							}
							break;
						default:
							break;
						}
					}
				}
			}catch(Exception E){
				E.printStackTrace();
			}
		// Reached by types 78 and 81 and by fall-through. Contact with the top quarter of a type
		// 77 adds a splash two cells up. collided is set only when this sprite is type 78.
		case 78:
		case 81:
			try{
				for(int i=0;i<game.sprites.length;i++){
					if(game.sprites[i]!=null){
						switch(game.sprites[i].type){
						case 77:
							if(type!=0&&canHit&&game.sprites[i].type!=type&&GameScreen.overlaps(posX, posY, width, height>>2, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH, game.sprites[i].width, game.sprites[i].height>>2)){
								game.addSprite(new Sprite(game.sprites[i].posX-5, posY-GameScreen.cellH*2, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 105, 0, 0, game));
								deflected=true;
								alert=true;
								if(type==78)
									collided=true;
								canHit=false;
							}
							break;
						default:
							break;
						}
					}
				}
			}catch(Exception E){
				E.printStackTrace();
			}
		// Reached by type 100 and by every case above. Contact with the 3 by 3 cell area above a
		// type 19 ends this sprite, stops scrolling, sets flash and adds smoke (112) and a blast
		// (101) 4 cells above.
		case 100:
			for(int i=0;i<game.sprites.length;i++){
				if(game.sprites[i]!=null){
					switch(game.sprites[i].type){
					case 19:
						if(game.sprites[i].type!=type&&type!=0&&GameScreen.overlaps(posX, posY, GameScreen.cellW, GameScreen.cellH, game.sprites[i].posX, game.sprites[i].posY-GameScreen.cellH*3, GameScreen.cellW*3, GameScreen.cellH*3)){
							remove=true;
							scrolling=false;
							deflected=true;
							flash=true;
							// Both effects are built with the touched sprite's x and this sprite's
							// y, so they appear over the type 19 at this sprite's height.
							game.addSprite(new Sprite(game.sprites[i].posX, posY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 112, 0, 0, game));
							game.addSprite(new Sprite(game.sprites[i].posX, posY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							collided=true;
						}
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 1 to 4 for the position of hitType among the four stage types and stores it in the
	 * static stage. -1 fills an unused slot. If hitType matches none, or game.sprites is empty so
	 * the loop never runs, stage keeps its old value. The loop repeats the same assignment, so its count
	 * has no effect. Example: pickStage(6,7,8,9,8) gives 3.
	 */
	private int pickStage(int stage1Type, int stage2Type,
			int stage3Type, int stage4Type, int hitType) {
		
		for(int i=0;i<game.sprites.length;i++){
			
			if(stage1Type==hitType)
				stage=1;
			
			else if(stage2Type==hitType)
				stage=2;
			
			else if(stage3Type==hitType)
				stage=3;
			
			else if(stage4Type==hitType)
				stage=4;
			
		}
		
		// Returns the shared stage, either just set or left from before; callers store the value
		// back into stage anyway.
		return stage;
	}

	/**
	 * Tests this sprite against game.targets by type and marks the targets it touches. Types 0 and
	 * 100 then go on to checkCollisions, and so do types 27, 68, 78, 81 and 83 directly. The whole
	 * body sits in a try whose catch does nothing, so a null target or an index error ends the
	 * checks for this paint, including the later checkCollisions call.
	 */
	private void checkHits() {
		
		try{			
			
			switch(this.type){
			
			// Type 0 target boxes depend on the level. A hit raises GameScreen.hitCount, marks the
			// target struck, and sets collided and deflected for the deflection handling in paint.
			case 0: 
				switch(GameScreen.levelId){
				
				case 3:
					// Level 3 box: the first quarter of the target's width, starting 20 pixels
					// below baseY and 10 pixels shorter than the target.
					for(int i=0;i<game.targets.length;i++){
						if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX, game.targets[i].baseY+20, game.targets[i].width/4, game.targets[i].height-10)){
							// The <= test lets hitCount reach hitGoal+1 on this and the next four
							// levels. The default case below stops at hitGoal. Example: with
							// hitGoal 3 and hitCount 3 a hit makes 4 here, but stays 3 under the
							// default case.
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							deflected=true;
							collided=true;
							// Clears the shared bonus flag, which level 3's blast may have set
							// when stage was 61 to 63.
							bonus=false;
							canHit=false;
							game.targets[i].struck=true;
						}
					}
					break;
					
				// Level 6 box: a quarter of the target's width, starting half its height above
				// baseY plus 10.
				case 6:
					for(int i=0;i<game.targets.length;i++){
						if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX, game.targets[i].baseY-(game.targets[i].height>>1)+10, game.targets[i].width/4, game.targets[i].height-10)){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
					}
					break;
					
				case 7:
					for(int i=0;i<game.targets.length;i++){
						// Level 7 box: starts half a cell right, one cell above baseY, and is a
						// third of the target's width less one and a half cells.
						if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+(GameScreen.cellW>>1), game.targets[i].baseY-GameScreen.cellH, game.targets[i].width/3-GameScreen.cellW-(GameScreen.cellW>>1), game.targets[i].height)){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
					}
					break;
					
				// Level 13 targets of types 10, 11 and 12 each have their own box. canHit falls
				// after the first hit, so at most one target is counted per sprite.
				case 13:
					for(int i=0;i<game.targets.length;i++){
						if(canHit&&game.targets[i]!=null&&game.targets[i].type==10&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+GameScreen.cellW, game.targets[i].baseY, GameScreen.cellW*2, GameScreen.cellH*3)){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
						if(canHit&&game.targets[i]!=null&&game.targets[i].type==11&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+3, game.targets[i].baseY+GameScreen.cellH, GameScreen.cellW-4, GameScreen.cellH*2+(GameScreen.cellH>>1))){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
						if(canHit&&game.targets[i]!=null&&game.targets[i].type==12&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX, game.targets[i].baseY+GameScreen.cellH+5, GameScreen.cellW, GameScreen.cellH+(GameScreen.cellH>>1))){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
					}
					break;
					
				// Level 14 targets of types 13 and 14 use the same box: one cell right, 4 pixels
				// below baseY, one cell wide less 4 pixels, and 2.5 cells tall.
				case 14:
					for(int i=0;i<game.targets.length;i++){
						if(canHit&&game.targets[i]!=null&&game.targets[i].type==13&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+GameScreen.cellW, game.targets[i].baseY+4, GameScreen.cellW-4, GameScreen.cellH*2+(GameScreen.cellH>>1))){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
						if(canHit&&game.targets[i]!=null&&game.targets[i].type==14&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+GameScreen.cellW, game.targets[i].baseY+4, GameScreen.cellW-4, GameScreen.cellH*2+(GameScreen.cellH>>1))){
							if(GameScreen.hitCount<=GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							deflected=true;
							canHit=false;
							game.targets[i].struck=true;
						}
					}
					break;
					
				// Other levels test a 10 by 10 box against the whole target, raised half its
				// height above baseY plus 15. This is the only branch that also removes the sprite
				// on a hit.
				default:
					for(int i=0;i<game.targets.length;i++){
						if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, 10,10, game.targets[i].posX, game.targets[i].baseY-(game.targets[i].height>>1)+15, game.targets[i].width, game.targets[i].height)){
							if(GameScreen.hitCount<GameScreen.hitGoal)
								GameScreen.hitCount++;
							collided=true;
							remove=true;
							canHit=false;
							deflected=true;
							game.targets[i].struck=true;
						}
					}
					break;
				}
				// Runs for every level after the target tests, so a type 0 sprite can both strike
				// a target and touch sprites in the same paint.
				checkCollisions();
				break;
			
			// Falling pieces 6 to 9 destroy any target they overlap, with no canHit limit, and add
			// smoke (113) and a blast (101) one target height above. The piece then removes
			// itself.
			case 6: case 7: case 8: case 9:
				for(int i=0;i<game.targets.length;i++){
					if(game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX , game.targets[i].baseY, game.targets[i].width, game.targets[i].height)){
						game.targets[i].destroyed=true;
						remove=true;
						collided=true;
						game.addSprite(new Sprite(game.targets[i].posX, posY-game.targets[i].height, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX, posY-game.targets[i].height, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
					}
				}
				break;
				
			// A type 26 that lands on a target destroys it and adds effects 3 cells above its
			// base. It stays on screen itself.
			case 26:
				for(int i=0;i<game.targets.length;i++){
					if(game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+20, game.targets[i].baseY+50, game.targets[i].width/4, game.targets[i].height)){
						game.targets[i].destroyed=true;
						collided=true;
						game.addSprite(new Sprite(game.targets[i].posX-15, game.targets[i].baseY-GameScreen.cellH*3, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX-15, game.targets[i].baseY-GameScreen.cellH*3, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
						// Set after the constructors, which clear it.
						alert=true;
					}
				}
				break;
				
			// These types react only to other sprites, so they skip the target tests.
			case 27: case 68: case 78: case 81: case 83:
				checkCollisions();
				return;
				
			// Type 36 uses a fixed box two cells wide and one cell tall less 5, set half a cell
			// above posY.
			case 36:
				for(int i=0;i<game.targets.length;i++){
					if(game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY-(GameScreen.cellH>>1), GameScreen.cellW*2, GameScreen.cellH-5, game.targets[i].posX+10, game.targets[i].baseY-GameScreen.cellH+5, game.targets[i].width/4+GameScreen.cellW, game.targets[i].height)){
						collided=true;
						remove=true;
						game.targets[i].destroyed=true;
						game.addSprite(new Sprite(game.targets[i].posX, game.targets[i].baseY-GameScreen.cellH*3, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX, game.targets[i].baseY-GameScreen.cellH*3, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
					}
				}
				break;
				
			// A type 42 hitting a target destroys it and costs a life, once per sprite because of
			// canHit.
			case 42:
				for(int i=0;i<game.targets.length;i++){
					if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX+10, posY+GameScreen.cellH-10, GameScreen.cellW, GameScreen.cellH, game.targets[i].posX, game.targets[i].baseY-GameScreen.cellH*2, game.targets[i].width, game.targets[i].height)){
						game.targets[i].destroyed=true;
						remove=true;
						collided=true;
						canHit=false;
						Player.lives--;
						game.addSprite(new Sprite(game.targets[i].posX, game.targets[i].baseY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX, game.targets[i].baseY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
					}
				}
				break;
				
			// Type 44's target box is moved two cells right and 3 cells up, plus 10 pixels.
			case 44:
				for(int i=0;i<game.targets.length;i++){
					if(canHit&&game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX+10, posY+GameScreen.cellH-10, GameScreen.cellW, GameScreen.cellH, game.targets[i].posX+GameScreen.cellW*2, game.targets[i].baseY-GameScreen.cellH*3+10, GameScreen.cellW*2, GameScreen.cellH*3)){
						game.targets[i].destroyed=true;
						remove=true;
						collided=true;
						canHit=false;
						Player.lives--;
						game.addSprite(new Sprite(game.targets[i].posX+GameScreen.cellW*2-5, game.targets[i].baseY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX+GameScreen.cellW*2-5, game.targets[i].baseY-GameScreen.cellH*4, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
					}
				}
				break;
				
			// A type 60 hitting a target ends its group. hitBlock is cleared so it no longer
			// slides, and the effects appear 15 pixels above the target's height.
			case 60:
				for(int i=0;i<game.targets.length;i++){
					if(game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX, game.targets[i].baseY, game.targets[i].width, game.targets[i].height)){
						// Stage 4 drops none of types 57 to 60; the alert set below removes them.
						stage=4;
						game.targets[i].destroyed=true;
						collided=true;
						hitBlock=false;
						game.addSprite(new Sprite(game.targets[i].posX, posY-game.targets[i].height-15, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX, posY-game.targets[i].height-15, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
						alert=true;
						remove=true;
					}
				}
				break;
				
			// A type 66 landing on a target destroys it and sets alert after the effect
			// constructors, which removes the stage 1 pieces on their next paint.
			case 66:
				for(int i=0;i<game.targets.length;i++){
					if(game.targets[i]!=null&&!game.targets[i].removed&&GameScreen.overlaps(posX, posY, width, height, game.targets[i].posX+GameScreen.cellW, game.targets[i].baseY, game.targets[i].width, game.targets[i].height)){
						game.targets[i].destroyed=true;
						collided=true;
						game.addSprite(new Sprite(game.targets[i].posX-15, posY-game.targets[i].height, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
						game.addSprite(new Sprite(game.targets[i].posX-15, posY-game.targets[i].height, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
						alert=true;
					}
				}
				break;

			// Only targets[0] is tested, and only when the array is not empty.
			case 100:
				if(game.targets.length>0)
					switch(GameScreen.levelId){
					case 7: case 14: 
						
						// Level 14 uses the first box and level 7 the second. A hit destroys the
						// target, ends this sprite, adds effects and sets triggered.
						if(GameScreen.overlaps(posX, posY, GameScreen.cellW, GameScreen.cellH, game.targets[0].posX+GameScreen.cellW, game.targets[0].baseY+4, GameScreen.cellW-4, GameScreen.cellH*2+(GameScreen.cellH>>1)) && GameScreen.levelId == 14 && GameScreen.levelId != 8
								|| GameScreen.overlaps(posX, posY, GameScreen.cellW, GameScreen.cellH, game.targets[0].posX+10, game.targets[0].baseY+(GameScreen.cellH>>1)+10, game.targets[0].width/3-(GameScreen.cellW>>1), game.targets[0].height) && GameScreen.levelId != 14 && GameScreen.levelId != 8 && game.targets[0]!=null && !game.targets[0].removed){
							game.targets[0].destroyed=true;
							remove=true;
							collided=true;
							if(GameScreen.levelId==6) {
								game.addSprite(new Sprite(game.targets[0].posX , game.targets[0].baseY-43, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							else if(GameScreen.levelId == 7) {
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							else {
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							
							// Set here so the bumper types (14 and 84) remove themselves on their
							// next paint.
							triggered=true;
						}
						checkCollisions();	
						return;
					// On any other level, only level 6 can meet this condition. There the effects
					// appear 43 pixels above the target's base.
					default:
						if(GameScreen.overlaps(posX, posY, GameScreen.cellW, GameScreen.cellH, game.targets[0].posX+10, game.targets[0].baseY+(GameScreen.cellH>>1)+10, game.targets[0].width/3-(GameScreen.cellW>>1), game.targets[0].height) && GameScreen.levelId != 8
								&& GameScreen.levelId == 6 && game.targets[0]!=null && !game.targets[0].removed){
							game.targets[0].destroyed=true;
							remove=true;
							collided=true;
							if(GameScreen.levelId==6) {
								game.addSprite(new Sprite(game.targets[0].posX , game.targets[0].baseY-43, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 113, 0, 0, game));
								game.addSprite(new Sprite(game.targets[0].posX , game.targets[0].baseY-43, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							else if(GameScreen.levelId == 7) {
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							else {
								game.addSprite(new Sprite(game.targets[0].posX-15, game.targets[0].baseY-60, GameScreen.cellW*2, GameScreen.cellH*4, 0, 0, false, 101, 0, 0, game));
							}
							
							triggered=true;
						}
						checkCollisions();	
						break;
					}
				break;
			// Types with no target rules return without testing anything.
			default:
				return;
			}
		}catch(Exception E){}
	}
	/**
	 * Horizontal step: power times cosOf(angle), shifted right by 8. Power 10 is boosted to 13.
	 * Example: power 10 with a cosOf value of 128 gives (13*128)>>8 = 6. The shift rounds down, so
	 * a product of -260 gives -2, not -1.
	 */
	private int horizontalStep(int angle){

		if(game.player.power==10)	
			stepX = ((game.player.power+3)* (GameScreen.cosOf(angle))) >> 8;		
		else 
			stepX = (game.player.power* (GameScreen.cosOf(angle))) >> 8;		
		
		return stepX;
	}
	/**
	 * Vertical counterpart of horizontalStep using sinOf, with the same boost at power 10 and the
	 * same rounding down.
	 */
	private int verticalStep(int angle){
		if(game.player.power==10)				
			stepY = (((game.player.power+3))* (GameScreen.sinOf(angle))) >> 8;		
		else		
			stepY = ((game.player.power)* (GameScreen.sinOf(angle))) >> 8;	
		
		return stepY;
	}

	/**
	 * Number of horizontal steps between this sprite and the player. Example: posX 160, player at
	 * 100 and a step of 6 give 10. A zero step throws ArithmeticException. The call also rewrites
	 * stepX.
	 */
	private int screenOffset() {
		
		return (posX - game.player.posX)/horizontalStep(game.angle);
	}
	
}

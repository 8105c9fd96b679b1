/*
 * Animates a strip or grid of frames cut from one image and moves it by a per-tick velocity inside
 * a bounding rectangle. Each update call advances the frame counter, computes the next position,
 * and applies one of four edge behaviours chosen by mode: clamp, wrap, bounce, or report leaving.
 * Draw shows only the current frame by clipping to one frame's rectangle and shifting the whole
 * image underneath it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite {
	
	public int frame;
	public int frameStep;
	public int frameDelay;
	public int delayCounter;
	public int frames;
	
	public int posX;
	public int posY;
	public int velX;
	public int velY;

	public Image image;
	public int boundsX;
	public int boundsY;
	public int boundsW;
	public int boundsH;
	public int mode;
	
	public int frameWidth;
	public int frameHeight;
	public int spacing;
	
	public boolean hidden = false;
	public int running;
  public int rows;
	
	/**
	 * Sets only running, so every other field stays zero or null until it is assigned directly.
	 */
	public AnimatedSprite() {
		running=1;
	}
	
	public AnimatedSprite (
			Image img,
			int frame, int frameStep, int frameDelay, int frames,
			int x, int y, int velX, int velY, 
			int spacing, int width, int height, int mode,int rows)
	{
		this.frames = frames;
		image = img;
		setPosition(x, y);
		// frames is the total frame count over all rows; 8 frames in 2 rows on a 256x64 image
		// gives 64x32 frames.
		frameWidth = image.getWidth()/(this.frames/rows);
		frameHeight = image.getHeight()/rows;
		setVelocity(velX, velY);
		running=1;
		this.frame = frame;
		this.frameStep = frameStep;

		// Because the counter starts at the full delay, the first frame change happens on the
		// frameDelay-th call to advance.
		delayCounter = this.frameDelay = frameDelay;
		this.spacing = spacing;
	
		this.boundsX = 0;
		this.boundsY = 0;
		this.boundsW = width;
		this.boundsH = height;
		this.mode = mode;
		this.rows = rows;
	}
	
	/**
	 * With frameDelay 3 the counter goes 3 to 2, 1, 0; on the third call it resets to 3 and the
	 * frame steps, so frames change once every three calls.
	 */
	final public void advance() {
		
		if (frameDelay > 0) {
			--delayCounter;
			if (delayCounter <= 0) {
				delayCounter = frameDelay;
			}
			else {
				// do nothing
				return;
			}
		}
		else {
			// a non-positive delay keeps the current frame
			return;
		}
	
		frame += frameStep;
		// Wrapping resets to the end rather than taking a modulo, so with 4 frames and a step of
		// 3, frame 3 becomes 6 and then 0, not 2.
		if (frame >= frames) {
			frame = 0;
		}
		else if (frame < 0) {
			frame = frames - 1;
		}
	}
	
	final public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}
	
	final public void setVelocity(int x, int y) {
		velX = x;
		velY = y;
	}

	final public void show() {
		hidden = false;
	}
	
	final public void hide() {
		hidden = true;
	}
	
	/**
	 * Returns 1 when the sprite is not running or when mode 3 finds it outside the bounds, leaving
	 * the position unchanged; otherwise it moves the sprite and returns 0.
	 */
	public int update() {
		if(running<=0)
			return 1;
		advance();
		
		// update position based on velocity
		int nextX = posX + velX;
		int nextY = posY + velY;
	
		// handle collisions with boundaries
		switch (mode) {

			// wrap mode
			case 1:
				// The sprite reappears only after fully leaving; with boundsX 0, boundsW 100 and
				// frameWidth 10, nextX of -11 becomes 100 and nextX of 101 becomes -10.
				if (nextX + frameWidth < boundsX) {
					nextX = boundsX + boundsW;
				}
				else if (nextX > boundsX + boundsW) {
					nextX = boundsX - frameWidth;
				}
				if (nextY + frameHeight < boundsY) {
					nextY = boundsY + boundsH;
				}
				else if (nextY > boundsY + boundsH) {
					nextY = boundsY - frameHeight;
				}
				break;
		
			// clamp mode
			case 0:
			default:
				// Hitting any edge pulls the position back inside and stops movement on both axes,
				// not only the one that hit.
				if (nextX < boundsX || nextX > boundsX + boundsW - frameWidth) {
					nextX = Math.max(boundsX, Math.min(nextX, boundsX + boundsW - frameWidth));
					setVelocity(0, 0);
				}
				if (nextY < boundsY || nextY > boundsY + boundsH - frameHeight) {
					nextY = Math.max(boundsY, Math.min(nextY, (boundsY + boundsH - frameHeight)));
					setVelocity(0, 0);
				}
				break;
		
			// bounce mode
			case 2:
				// Only the axis that crossed an edge has its speed negated, and the sprite is
				// placed flush against that edge.
				boolean bounce = false;
				int dX = velX, dY = velY;
				if (nextX < boundsX) {
					nextX = boundsX;
					dX = -dX;
					bounce = true;
				}
				else if (nextX + frameWidth > boundsX + boundsW) {
					nextX = boundsX + boundsW - frameWidth;
					dX = -dX;
					bounce = true;
				}
				if (nextY < boundsY) {
					nextY = boundsY;
					dY = -dY;
					bounce = true;
				}
				else if (nextY + frameHeight > boundsY + boundsH) {
					nextY = boundsY + boundsH - frameHeight;
					dY = -dY;
					bounce = true;
				}
				if (bounce) {
					setVelocity(dX, dY);
				}
				break;
				
			// no clamp
			case 3:
				// Nothing is clamped here; the caller learns from the return value that the sprite
				// has gone off.
				if (nextX + frameWidth < boundsX || nextX > boundsW
					|| nextY + frameHeight < boundsY || nextY > boundsH) {
					return 1;
				}
				break;
			
		}
    
		setPosition(nextX, nextY);
		return 0;
    
	}
	
	public void draw(Graphics g) {
		if(hidden)
			return;
		if (frames==1) {
      g.setClip( posX, posY, frameWidth, frameHeight);
      g.drawImage(image, posX, posY, Graphics.TOP|Graphics.LEFT);
			return;
		}

		else {
      // The clip shows one frame-sized window at posX, posY, and the image is drawn shifted left
      // so that the current frame's column lines up with that window.
      g.setClip(posX, posY, frameWidth, frameHeight);
      if(rows==1||frame<frames/rows)
			g.drawImage(
					image, posX-frame*frameWidth , posY,
					Graphics.LEFT | Graphics.TOP);
      else 
        g.drawImage(
		      	image, posX-(frame%(frames/rows))*frameWidth, posY-(rows-1)*frameHeight,
		      	Graphics.LEFT | Graphics.TOP);
		}
	}
}

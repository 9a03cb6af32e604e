/*
 * Plays an intro text scene, driven by render once per frame. State 0 stops the music, state 1
 * types out each line, and state 2 hands off to the title screen. Key and pointer handlers only
 * arm skipRequested once a line is fully shown. The next drawText call consumes that flag to
 * advance to the next line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class StoryScene extends Scene {
	public Sprite sprite;
	public String[] lines;
	public int lineIndex;
	public int charIndex;
	public int state;
	public int cursorX = 0;
	public int cursorY = 0;
	public boolean skipRequested;
	public boolean lineDone;

	public StoryScene(GameContext context) {
		super(context);
		this.sprite = new Sprite("/other/al.sprite", "/other/al.png");
		// A '/' inside a line forces a new row when the line is drawn.
		this.setLines(new String[] { "国仇家恨。/乃七尺男儿肩上不可推卸的重担。/但真正的国家兴亡，不仅仅是靠男人……", "侠之大者，为国为家。/只要心中有侠义二字，不论男女，任何人都可是英雄。",
				"英雄者，为常人所不能为，不敢为。/需要的是胆识，更需要的是见识。", "为心中的侠义和天下的苍生赌上自己的人生，才是真英雄。",
				"这样的豪气与胆气，乃是每一个江湖儿女的追求与梦想。",
				"放眼望去，/历史的黄沙中，他们的光荣与热血仍然鲜艳夺目……", });
		GameConfig.screen = GameConfig.SCREEN_STORY;
	}

	public final void release() {
		if (this.lines != null) {
			for (int i = 0; i < this.lines.length; ++i) {
				this.lines[i] = null;
			}

			this.lines = null;
		}

		if (this.sprite != null) {
			this.sprite.frameData = null;
			this.sprite = null;
		}

	}

	public final void render(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		// Each state runs in its own frame, so the music stops one frame before typing begins.
		switch (this.state) {
		case 0:
			if (GameApp.instance.musicId != 0) {
				try {
					GameApp.instance.player.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}

			this.state = 1;
			break;
		case 1:
			if (this.drawText(graphics)) {
				this.state = 2;
			}
			break;
		case 2:
			GameConfig.screen = GameConfig.SCREEN_MENU;
			GameApp.transitioning = true;
			GameApp.nextScreen = GameApp.titleScreen;
		}

	}

	private void setLines(String[] source) {
		if (this.lines != null) {
			for (int i = 0; i < this.lines.length; ++i) {
				this.lines[i] = null;
			}

			this.lines = null;
		}

		// The references are copied into a fresh array, so later changes to the caller's array do
		// not affect this one.
		this.lines = new String[source.length];

		for (int i = 0; i < this.lines.length; ++i) {
			this.lines[i] = source[i];
		}

		this.lineIndex = 0;
		this.charIndex = 0;
		this.cursorX = 0;
		this.cursorY = 0;
	}

	// Types out the current line one character per frame; '/' starts a new row
	private boolean drawText(Graphics graphics) {
		graphics.setColor(16777215);
		// The whole visible prefix is redrawn every frame, so the cursor must restart at the
		// origin each time.
		this.cursorX = 0;
		this.cursorY = 0;
		this.lineDone = false;
		int i = this.lineIndex;
		// Once the index passes the last line, it resets and returns true so render moves on to
		// state 2.
		if (i == this.lines.length) {
			this.lineIndex = 0;
			this.charIndex = 0;
			this.cursorX = 0;
			this.cursorY = 0;
			return true;
		} else {
			// The line grows by one character per call. When it is full, the blinking sprite is
			// shown and a pending skip advances the line.
			if (this.charIndex < this.lines[i].length()) {
				++this.charIndex;
			} else {
				this.lineDone = true;
				this.sprite.setPosition((GameConfig.screenWidth >> 1) + 11, GameConfig.screenHeight - 2);
				this.sprite.paint(graphics);
				this.sprite.nextFrame();
				if (this.skipRequested) {
					// After advancing, charIndex is 0, so the loop below draws nothing for this
					// frame.
					this.lineIndex = i + 1;
					this.charIndex = 0;
					this.cursorX = 0;
					this.cursorY = 0;
					this.skipRequested = false;
				}
			}

			for (i = 0; i < this.charIndex; ++i) {
				if (this.lines[this.lineIndex].charAt(i) == '/') {
					this.cursorX = 0;
					this.cursorY += GameConfig.font.getHeight() + 2;
				} else {
					// Anchor 20 is Graphics.TOP | LEFT.
					graphics.drawChar(this.lines[this.lineIndex].charAt(i), 3 + this.cursorX, 30 + this.cursorY, 20);
					this.cursorX += GameConfig.font.charWidth(this.lines[this.lineIndex].charAt(i));
					// Text wraps 25 pixels before the right edge. The row step is the font height
					// plus 2.
					if (this.cursorX >= GameConfig.screenWidth - 25) {
						this.cursorX = 0;
						this.cursorY += GameConfig.font.getHeight() + 2;
					}
				}
			}

			// This drops a skip that arrived while the line was still typing.
			if (this.skipRequested) {
				this.skipRequested = false;
			}

			return false;
		}
	}

	public final void onKeyPressed(int keyCode) {
		// Presses are ignored until drawText has marked the current line complete.
		if (this.lineDone) {
			if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5) {
				if (!this.skipRequested) {
					this.skipRequested = true;
				}

			}
		}
	}

	public final void onPointerPressed(int x, int y) {
		if (this.lineDone) {
			if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
				if (!this.skipRequested) {
					this.skipRequested = true;
				}

			}
		}
	}
}

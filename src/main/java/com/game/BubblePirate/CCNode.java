/*
 * A reusable animated sprite object. activate claims an idle node, update runs each frame while
 * the node is visible, and recycle makes it idle again. Animation is driven by bits in mStatus.
 * 0x8000 requests that a pending animation be loaded from keyframes and spriteSequences. 0x2000,
 * 0x1000, 0x4000 and 0x800 keep the current velocity, keep the current acceleration, freeze the
 * frame, and keep the sprite id and hit box. Each frame the node applies a pending animation,
 * moves, steps its frame and runs its callback, and it draws itself if autoDraw is 1.
 */
package com.game.BubblePirate;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCNode implements CCObject {
	public int mStatus;
	public int mSpriteId;
	public int currentAnim;
	public int pendingAnim;
	public float frameCount;
	public float frameIndex;
	public float frameTimer;
	/**
	 * One row per animation, giving the sprite id for each frame index.
	 */
	public int[][] spriteSequences = null;
	/**
	 * One row per animation: velocity x, y, z, acceleration x, y, z, frame duration in deltaTime
	 * units, and frame count, at indexes 0 to 7.
	 */
	public float[][] keyframes = null;
	public float mXVal;
	public float mYVal;
	public float zPos;
	public float velocityX;
	public float velocityY;
	public float velocityZ;
	public float accelX;
	public float accelY;
	public float accelZ;
	public int hitLeft;
	public int hitRight;
	public int hitUp;
	public int hitDown;
	public int hitFront;
	public int hitBack;
	public int mDepth;
	public float mScaleX;
	public float mScaleY;
	public boolean mFlipX;
	public boolean mFlipY;
	public float mRotation;
	public float mRed;
	public float mGreen;
	public float mBlue;
	public float mAlpha;
	public float offsetX;
	public float offsetY;
	public float mBound;
	public boolean animFinished;
	public float launchX;
	public float launchY;
	public float spareFloatC;
	public float speedX;
	public float speedY;
	public float flightTime;
	public float spareFloatG;
	public int spareIntH;
	public int spareIntI;
	public int spareIntJg;
	public int spareIntJ;
	public int spareIntK;
	public int spareIntL;
	public float spareFloatM;
	public float rowDelay;
	public int spareIntO;
	public int spareIntP;
	public int spareIntQ;
	public int spareIntR;
	public int row;
	public int spareIntT;
	public boolean mIsVisible;
	public boolean mIsAssignOrigin;
	public int mOriginX;
	public int mOriginY;
	public int autoDraw;
	public float timer;
	public int cellIndex;
	public int spareIntOh;
	public int spareIntPh;
	public float startX;
	public int order;
	public int wildColor;
	public int spareIntTh;
	public int spareIntUh;
	public int dropped;
	public int comboCount;
	public int landingY;
	public int dropCount;
	public int spareIntZh;
	public int type;
	public int poolIndex;
	public CCNodeFun callback = null;
	public int parentIndex;
	public float fadeValue;

	public CCNode() {
		init();
	}

	/**
	 * Sets scale and colour to 1 and every other field listed here to zero or false. It leaves
	 * mBound, autoDraw, type, poolIndex, parentIndex, fadeValue, callback and both animation
	 * tables unchanged, so activate keeps them across reuse.
	 */
	public final void init() {
		this.spareIntT = 0;
		this.row = 0;
		this.spareIntQ = 0;
		this.mIsVisible = false;
		this.spareIntP = 0;
		this.launchX = 0;
		this.launchY = 0;
		this.spareFloatC = 0;
		this.speedX = 0;
		this.speedY = 0;
		this.flightTime = 0;
		this.spareIntJg = 0;
		this.mStatus = 0;
		this.mSpriteId = 0;
		this.currentAnim = 0;
		this.pendingAnim = 0;
		this.frameCount = 0;
		this.frameIndex = 0;
		this.frameTimer = 0;
		this.mIsAssignOrigin = false;
		this.mOriginX = 0;
		this.mOriginY = 0;
		this.mXVal = 0;
		this.mYVal = 0;
		this.zPos = 0;
		this.velocityX = 0;
		this.velocityY = 0;
		this.velocityZ = 0;
		this.accelX = 0;
		this.accelY = 0;
		this.accelZ = 0;
		this.hitLeft = 0;
		this.hitRight = 0;
		this.hitUp = 0;
		this.hitDown = 0;
		this.hitFront = 0;
		this.hitBack = 0;
		this.mDepth = 0;
		this.mScaleX = 1.0F;
		this.mScaleY = 1.0F;
		this.mFlipX = false;
		this.mFlipY = false;
		this.mRotation = 0;
		this.mRed = 1.0F;
		this.mGreen = 1.0F;
		this.mBlue = 1.0F;
		this.mAlpha = 1.0F;
		this.spareIntOh = 0;
		this.spareIntPh = 0;
		this.startX = 0;
		this.order = 0;
		this.wildColor = 0;
		this.spareIntTh = 0;
		this.spareIntUh = 0;
		this.dropped = 0;
		this.comboCount = 0;
		this.landingY = 0;
		this.dropCount = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.timer = 0;
		this.cellIndex = 0;
		this.spareIntZh = 0;
		this.animFinished = false;
		this.spareFloatG = 0;
		this.spareIntH = 0;
		this.spareIntI = 0;
		this.spareIntJ = 0;
		this.spareIntK = 0;
		this.spareIntL = 0;
		this.spareFloatM = 0;
		this.rowDelay = 0;
		this.spareIntO = 0;
		this.spareIntR = 0;
	}

	public final void setSpriteSequences(int[][] val) {
		this.spriteSequences = val;
	}

	public final void setKeyframes(float[][] val) {
		this.keyframes = val;
	}

	public final boolean isAnimFinished() {
		return this.animFinished;
	}

	public final void applyPendingAnim() {
		// Runs only when 0x8000 is set; the 0x2000 and 0x1000 bits let the caller keep the current
		// velocity or acceleration across the change.
		if ((this.mStatus & 0x8000) != 0) {
			this.currentAnim = this.pendingAnim;
			int anim = this.currentAnim;
			if ((this.mStatus & 0x2000) == 0) {
				this.velocityX = this.keyframes[anim][0];
				this.velocityY = this.keyframes[anim][1];
				this.velocityZ = this.keyframes[anim][2];
			}

			if ((this.mStatus & 0x1000) == 0) {
				this.accelX = this.keyframes[anim][3];
				this.accelY = this.keyframes[anim][4];
				this.accelZ = this.keyframes[anim][5];
			}
			this.mBound = this.keyframes[anim][6];
			this.frameCount = this.keyframes[anim][7];
			if ((this.mStatus & 0x4000) == 0) {
				this.frameIndex = 0;
				this.frameTimer = 0;
			}

			if ((this.mStatus & 0x800) == 0) {
				// Reads the sprite for the current frame index, which was reset to 0 unless 0x4000
				// was set; the index must lie within that animation's row.
				this.mSpriteId = this.spriteSequences[this.currentAnim][(int) this.frameIndex];
				this.updateHitBox();
			}
			// -63489 is 0xFFFF07FF, which has every bit set except 0x800 through 0x8000. This
			// overwrite consumes the request and its option bits.
			this.mStatus = -63489;
		}
	}

	public final void advanceFrame(float deltaTime) {
		this.animFinished = false;
		if ((this.mStatus & 0x4000) == 0) {
			this.frameTimer += deltaTime;
			// Advances at most one frame per call: with mBound 0.1 and deltaTime 0.25, the index
			// moves by one and frameTimer keeps 0.15.
			if (this.frameTimer >= this.mBound) {
				this.frameTimer -= this.mBound;
				this.frameIndex += 1;
				// Wrapping back to 0 sets animFinished for this call only, since the top of each
				// call clears it.
				if (this.frameIndex >= this.frameCount) {
					this.frameIndex = 0;
					this.animFinished = true;
				}
				this.mSpriteId = this.spriteSequences[this.currentAnim][(int) this.frameIndex];
				this.updateHitBox();
			}
		}
	}

	public void update(float deltaTime) {
		if (this.mIsVisible) {
			this.applyPendingAnim();
			this.updatePhysics(deltaTime);
			this.advanceFrame(deltaTime);
			if (this.callback != null) {
				this.callback.onUpdate(deltaTime);
			}
			// The callback may hide the node; if it does, the node is not drawn this frame.
			if (!this.mIsVisible) {
				return;
			}

			if (this.autoDraw == 1) {
				this.draw();
			}
		}
	}

	public final void updatePhysics(float deltaTime) {
		// Velocity is updated first and position then uses the new velocity; 0x2000 skips the
		// velocity update.
		if ((this.mStatus & 0x2000) == 0) {
			this.velocityX += this.accelX * deltaTime;
			this.velocityY += this.accelY * deltaTime;
			this.velocityZ += this.accelZ * deltaTime;
		}
		this.mXVal += this.velocityX * deltaTime;
		this.mYVal += this.velocityY * deltaTime;
		this.zPos += this.velocityZ * deltaTime;
	}

	public final void draw() {
		if (!this.mIsAssignOrigin) {
			// Without an assigned origin the canvas's default sprite origin is used; both branches
			// draw at the position plus the offset.
			Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal + this.offsetX, this.mYVal + this.offsetY, this.mDepth, this.mRed, this.mGreen, this.mBlue, this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation, this.mFlipX, this.mFlipY);
		} else {
			Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal + this.offsetX, this.mYVal + this.offsetY, this.mDepth, this.mOriginX, this.mOriginY, this.mRed, this.mGreen, this.mBlue, this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation, this.mFlipX, this.mFlipY);
		}

	}

	public final void updateHitBox() {
		CCCanvas canvas = Gbd.canvas;
		if ((this.mStatus & 0x800) == 0) {
			int id = this.mSpriteId;
			// Flipping swaps the sprite's left and right, or up and down, hit edges; front and
			// back are never swapped, and nothing changes while 0x800 is set.
			if (!this.mFlipX) {
				this.hitLeft = canvas.getXHitL(id);
			} else {
				this.hitLeft = canvas.getXHitR(id);
			}

			if (!this.mFlipX) {
				this.hitRight = canvas.getXHitR(id);
			} else {
				this.hitRight = canvas.getXHitL(id);
			}

			if (!this.mFlipY) {
				this.hitUp = canvas.getYHitU(id);
			} else {
				this.hitUp = canvas.getYHitD(id);
			}

			if (!this.mFlipY) {
				this.hitDown = canvas.getYHitD(id);
			} else {
				this.hitDown = canvas.getYHitU(id);
			}

			this.hitFront = canvas.getZHitF(id);
			this.hitBack = canvas.getZHitB(id);
		}

	}

	public final boolean activate(float mXVal, float mYVal, float zPos) {
		// Returns false and leaves the node untouched when it is already in use.
		if (this.mIsVisible) {
			return false;
		} else {
			this.init();
			this.mIsVisible = true;
			// Setting only 0x8000 makes the first update load animation pendingAnim, which init
			// reset to 0, so keyframes and spriteSequences must be set before that update.
			this.mStatus = 32768;
			this.mXVal = mXVal;
			this.mYVal = mYVal;
			this.zPos = zPos;
			return true;
		}
	}

	public final void setAnimation(int anim, int status) {
		// Starts from the same base value that applyPendingAnim leaves, then adds the request bit
		// and the caller's option bits; for example, status 0x4000 keeps the current frame index
		// across the switch.
		this.mStatus = -63489;
		this.mStatus |= 32768;
		this.mStatus |= status;
		this.pendingAnim = anim;
	}

	public final void setCallback(CCNodeFun callback) {
		this.callback = callback;
	}

	/**
	 * Only hides the node and drops its callback; other fields stay until the next activate calls
	 * init.
	 */
	public final void recycle() {
		this.mIsVisible = false;
		this.callback = null;
	}
}

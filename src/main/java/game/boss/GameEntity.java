/*
 * Base for boss entities: an animation player with life, a shared base hp counter it can damage,
 * and death listeners. update treats its argument as a life change: it floats the floored value as
 * digit text above the entity, adds it to life, and notifies every listener when life goes below
 * zero. Subclasses set damage, score, speeds and text offsets in their constructors.
 */
package game.boss;

import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.FadeOut;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.core.GameConfig;
import app.ui.widget.GlyphFont;
import app.ui.widget.TextLayout;
import hll.kxyfyh.game.Counter;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GameEntity extends AnimationPlayer {

	private static GlyphFont digitSprites;
	private final CopyOnWriteArrayList deathListeners;

	protected float scale;
	protected float maxLife;
	protected float life;
	protected Counter baseHp;
	protected float attackDamage;
	protected int score;
	protected float spawnOffsetX;
	protected float spawnOffsetY;
	protected float speedX;
	protected float dropSpeed;

	static {
		// Each character of the glyph string maps to one sprite id in order, so negative values
		// render with a leading minus.
		digitSprites = new GlyphFont("-0123456789", (short) 119, (short) 106,
				(short) 107, (short) 108, (short) 109, (short) 110,
				(short) 111, (short) 112, (short) 113, (short) 114, (short) 115);
	}

	// 构建游戏实体对象
	protected GameEntity(AnimationData data, float scale, float hp) {
		super(data);
		this.deathListeners = new CopyOnWriteArrayList();

		this.scale = scale;
		// Life is five times the given hp, and maxLife keeps that starting value so ratios run
		// down from 1; for example, hp 40 gives life and maxLife of 200.
		this.life = hp * 5.0F;
		this.maxLife = life;
	}

	public final int getScore() {
		return score;
	}

	public void update(float delta) {
		if (!isDead()) {

			// The value is floored before display, so -2.5 shows as -3 while life still changes by
			// exactly -2.5.
			int damage = (int) (Math.floor(delta));

			TextLayout text = digitSprites.newText(Integer.valueOf(damage));

			text.setPosition(getPositionX() + spawnOffsetX, getPositionY()
					+ spawnOffsetY);
			text.setAlpha(0);
			getParent().addChild(text, getZIndex() + 1.0F);
			text.runAction(Sequence.of(FadeIn.of(0.2F), Delay.of(0.5F),
					FadeOut.of(0.3F), RemoveSelf.create()));
			text.runAction(Repeat.forever(MoveToFixed.of(1.0F, 0.0F,
					GameConfig.scaleVertical(-60.0F))));

			life += delta;
			if (isDead()) {
				for (DeathListener l : ((CopyOnWriteArrayList<DeathListener>) deathListeners)) {
					l.onDeath(this);
				}
			}
		}
	}

	public final void addDeathListener(DeathListener l) {
		deathListeners.add(l);
	}

	public final void setBaseHp(Counter baseHp) {
		this.baseHp = baseHp;
	}

	public void onSpawn() {
	}

	public final boolean isDead() {
		return life < 0.0F;
	}

	public final float getLife() {
		return life;
	}

	public final float getSpeedX() {
		return speedX;
	}

	public final float getDropSpeed() {
		return dropSpeed;
	}

	/**
	 * Takes attackDamage off the base's hp counter.
	 */
	public final void hitBase() {
		baseHp.add(-attackDamage);
	}
}

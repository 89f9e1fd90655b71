/*
 * A touch-controlled ship whose turret aims and fires one of three weapon types. setWeapon picks
 * per-type animations, timings, a fire action and a turret frame listener. setState then switches
 * between idle (1), firing (2) and reset (3). Pressing aims and fires, dragging re-aims, and
 * releasing returns to idle. Laser hits go through hitTarget and missile hits through
 * HomingMissile, both reading the shared targets vector.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.scene.GameView;
import app.action.Action;
import app.action.ActionRunner;
import app.action.Ease;
import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.instant.SpriteAction;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.ScreenAnimation;
import app.geom.FloatPoint;
import app.sound.SoundManager;
import app.touch.TouchDispatcher;
import app.touch.TouchListener;
import app.action.tween.Delay;
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import game.boss.GameEntity;
import game.scene.BattleScene;

import android.view.MotionEvent;

import java.util.Vector;

public final class Ship extends AnimationPlayer implements TouchListener
{
	/**
	 * Shared shape for the ship, its turret and every effect it spawns, built once at class load
	 * at the current screen scale.
	 */
	public static final AnimationData SHIP_SHAPE = AnimationData.load((short)384, GameConfig.tryOpenIndexed(384));
	static{SHIP_SHAPE.buildAll(GameConfig.scaleX, GameConfig.scaleY);}
	private int idleAnim;
	int fireAnim;
	private int resetAnim;
	private int launchAnim;
	private float chargeTime;
	float knockback;
	/**
	 * Degrees subtracted from the aim to give the turret rotation, set per weapon.
	 */
	private float aimOffset;
	/**
	 * Aim in degrees, clamped to -30..60 by the touch handlers; hitTarget compares enemy bearings
	 * against it.
	 */
	float aimAngle;
	private int state;
	Equipment weapon;
	private Action fireSequence;
	Vector targets;
	FloatPoint turretOffset;
	AnimationPlayer turret;

	public Ship(Vector targets)
	{
		super(SHIP_SHAPE);
		this.targets = targets;
		turretOffset = new FloatPoint();
		// The turret must exist before setWeapon, which clears its listeners, and before setState,
		// which stops and starts its actions.
		turret = new AnimationPlayer(SHIP_SHAPE);
		reAddChild(turret);
		setWeapon(GameData.getInstance().equipment[0]);
		setState(1);
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		if (3 == state)
			return false;
		FloatPoint touch = new FloatPoint(e.getX(), e.getY());
		FloatPoint p = turret.toLocalPoint(touch);
		// While idle, a press within 60 scaled units of the turret origin opens a BattleScene
		// through a screen transition instead of aiming.
		if (1 == state && Math.hypot(p.x, p.y) < GameConfig.scaleHorizontal(60))
		{
			ScreenAnimation transition = ScreenAnimation.create();
			transition.reAddChild(new BattleScene());
			GameView.getInstance().pushScreen(transition);
			return true;
		}
		aimAngle = 0;
		setState(2);
		//计算瞄准角度并限制在-30~60度。
		float angle = (float)Math.toDegrees(Math.atan2(p.y, p.x));
		if (angle < -30)
			angle = -30;
		else if (angle > 60)
			angle = 60;
		aimAngle = angle;
		// An aim of 45 with the missile aimOffset of -5 rotates the turret to 50.
		turret.setRotation(angle - aimOffset);
		return true;
	}

	public final void setState(int state)
	{
		this.state = state;
		//停止炮塔的所有动作。
		ActionRunner.getInstance().remove(turret);
		//状态：待机-1，发射-2，复位-3。
		switch (state)
		{
			case 1://待机
				ActionRunner.getInstance().remove(this);
				turret.setVisible(false);
				runAction(new IntervalAction(idleAnim, -1));
			break;
			case 2://准备发射
				ActionRunner.getInstance().remove(this);
				start(0, 0);
				turret.start(launchAnim, 0);
				turret.setPosition(turretOffset.x, turretOffset.y);
				// The stored fireSequence is a template; each press runs a fresh copy of it.
				Action fire = fireSequence.copy();
				if (weapon.type == 1)
					fire = Parallel.of(fire, Repeat.forever(Sequence.of(new RunAction(new ShotSoundTask(this)), Delay.of(0.25f))));
				turret.runAction(Ease.of(fire, 0.01f));
				turret.setVisible(true);
			break;
			case 3://复位
				ActionRunner.getInstance().remove(this);
				runAction(new IntervalAction(resetAnim, 0));
				turret.setVisible(false);
			break;
		}
	}

	@Override
	public final boolean onKey(int key)
	{
		return false;
	}

	@Override
	public final boolean onMove(MotionEvent e)
	{
		if (3 == state)
			return false;
		FloatPoint touch = new FloatPoint(e.getX(), e.getY());
		FloatPoint p = turret.toLocalPoint(touch);
		//计算瞄准角度并限制在-30~60度。
		float angle = (float) Math.toDegrees(Math.atan2(p.y, p.x));
		if (angle < -30)
			angle = -30;
		else if (angle > 60)
			angle = 60;
		aimAngle = angle;
		turret.setRotation(angle - aimOffset);
		return true;
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();
		TouchDispatcher.getInstance().addListener(this);
		updateKnockback();
	}

	@Override
	public final boolean onUp(MotionEvent e)
	{
		if (3 != state)
			setState(1);
		return false;
	}

	@Override
	public final void onExit()
	{
		super.onExit();
		TouchDispatcher.getInstance().removeListener(this);
	}

	private void updateKnockback()
	{
		// Knockback is base × (1 + 0.05 × 2^level); a level-2 missile gives 150 × 1.2 = 180. Other
		// types leave the value unchanged.
		switch (weapon.type)
		{
			case 1://冲锋枪，初始击退10。
				knockback = (float)(10 * (1 + .05f * Math.pow(2, weapon.level)));
			break;
			case 2://激光炮，初始击退120。
				knockback = (float)(120 * (1 + .05f * Math.pow(2, weapon.level)));
			break;
			case 3://追踪导弹，初始击退150。
				knockback = (float)(150 * (1 + .05f * Math.pow(2, weapon.level)));
			break;
		}
	}

	public final void setWeapon(Equipment weapon)
	{
		this.weapon = weapon;
		// Clearing listeners first keeps only the new weapon's frame listener; an unknown type
		// returns below with the weapon replaced but knockback and state unchanged.
		turret.clearListeners();
		switch (weapon.type)
		{
			case 1://是冲锋枪
				idleAnim = 2;
				fireAnim = 5;
				launchAnim = 14;
				resetAnim = 8;
				chargeTime = 0.1f;
				aimOffset = -10;
				turretOffset.set(GameConfig.scaleHorizontal(0), GameConfig.scaleHorizontal(-50));
				fireSequence = Parallel.of(new IntervalAction(fireAnim, -1),
						Repeat.forever(Sequence.of(new RunAction(new SceneResumeTask(this)), Delay.of(chargeTime))));
				// Type 1 has no frame listener. Its fire action runs the fire animation beside a
				// SceneResumeTask repeated every 0.1 seconds, after a 0.1-second lead delay.
				fireSequence = Sequence.of(Delay.of(0.1f), fireSequence);
			break;
			case 2://是激光炮
				idleAnim = 1;
				fireAnim = 4;
				launchAnim = 15;
				resetAnim = 7;
				chargeTime = 1;
				aimOffset = 0;
				turretOffset.set(GameConfig.scaleHorizontal(0), GameConfig.scaleHorizontal(-50));
				// Every second this replays fireAnim 4 through ShipSpriteAttacher, and
				// ShotFrameListener fires on frame 2.
				fireSequence = Repeat.forever(Sequence.of(
						Delay.of(chargeTime), SpriteAction.of(new ShipSpriteAttacher(this))));
				turret.addListener(new ShotFrameListener(this));
			break;
			case 3://是追踪导弹
				idleAnim = 3;
				fireAnim = 6;
				launchAnim = 16;
				resetAnim = 9;
				chargeTime = 1.3f;
				aimOffset = -5;
				turretOffset.set(GameConfig.scaleHorizontal(0), GameConfig.scaleHorizontal(-50));
				fireSequence = Repeat.forever(Sequence.of(
						Delay.of(chargeTime), SpriteAction.of(new MissileSpriteAttacher(this))));
				turret.addListener(new MissileFrameListener(this));
			break;
			default:
				return;
		}
		updateKnockback();
		setState(1);
	}

	//命中瞄准方向上最近的目标，没有目标时击打地面。
	static void hitTarget(Ship ship)
	{
		float x = ship.getPositionX() + ship.turretOffset.x, y = ship.getPositionY() + ship.turretOffset.y;
		float aimAngle = ship.aimAngle;
		GameEntity target = null;
		float minDist = 10000;
		float angle;
		float targetX = 0, targetY = 0;
		float x2, y2;
		synchronized (ship.targets)
		{
			for (GameEntity enemy : ((Vector<GameEntity>)ship.targets))
			{
				if (enemy.isDead())
					continue;
				// Each live enemy's position is taken one step ahead by adding its horizontal
				// speed and its drop speed.
				float enemyX = enemy.getPositionX() + enemy.getSpeedX();
				float enemyY = enemy.getPositionY() + enemy.getDropSpeed();
				angle = (float)Math.toDegrees(Math.atan2(enemyY - y, enemyX - x));
				// Only enemies within 5 degrees of the aim count; aim 30 accepts a bearing of 33
				// but not 36. The nearest one under 10000 units wins.
				if (Math.abs(angle - aimAngle) < 5)
				{
					angle = (float)Math.hypot(x - enemyX, y - enemyY);
					if (angle < minDist)
					{
						targetY = enemyY;
						targetX = enemyX;
						minDist = angle;
						target = enemy;
					}
				}
			}
		}
		if (target != null)
		{
			target.update(-ship.knockback);
			// The impact point is jittered by up to 10 units each way, then jittered again when
			// the effect is placed.
			x2 = targetX + (float)(Math.random() * 20 - 10);
			y2 = (float)(Math.random() * 20 - 10) + targetY;
		}
		else
		{
			//未击中任何目标则判断是否超出范围（0~180）。
			if (aimAngle < 0 || aimAngle > 180)
				return;
			//未超出范围则击打地面，计算落点。
			y2 = GameConfig.scaleVertical(185) - y;
			// The ground line is scaleVertical(185), and the horizontal run is the vertical
			// distance divided by tan(aim): a 100-unit distance at 45 degrees lands 100 units
			// right of the origin.
			x2 = (float)(y2 / Math.tan(Math.toRadians(aimAngle))) + x;
			y2 = y2 + y;
		}
		//播放击中动画。
		AnimationPlayer fireEffect = new AnimationPlayer(Ship.SHIP_SHAPE);
		switch (ship.weapon.type)
		{
			case 1://冲锋枪
				fireEffect.runAction(Sequence.of(new IntervalAction(11, 0), RemoveSelf.create()));
			break;
			case 2://激光炮
				SoundManager.getInstance().play((short)401);
				fireEffect.runAction(Sequence.of(Repeat.of(new IntervalAction(13, 0), 3), RemoveSelf.create()));
			break;
		}
		fireEffect.setPosition(x2 + (float)(Math.random() * 20 - 10), y2 + (float)(Math.random() * 20 - 10));
		ship.getParent().addChild(fireEffect, 149.0f);
	}
}

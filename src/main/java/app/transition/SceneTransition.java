/*
 * Transition that fades a solid-colour rect in over half the duration and switches which scene is
 * visible at the peak. It then fades the rect out over the other half and calls startTransition to
 * arm the finish step. The incoming scene stays hidden until that swap.
 */
package app.transition;

import app.action.instant.RunAction;
import app.node.ColorRect;
import app.action.tween.FadeIn;
import app.action.tween.FadeOut;
import app.action.tween.Sequence;
import app.animation.ScreenAnimation;

public final class SceneTransition extends TransitionScene {

	// 纯色层颜色值
	private int sceneId;

	/**
	 * 构建一个过渡效果对象
	 * 
	 * @param duration
	 *            过渡场景持续时间
	 * @param scene
	 *            过渡场景
	 * @param color
	 *            过渡颜色
	 */
	private SceneTransition(float duration, ScreenAnimation scene, int color) {
		super(duration, scene);
		this.sceneId = color;
	}

	public static SceneTransition create(float duration, ScreenAnimation scene,
			int color) {
		return new SceneTransition(duration, scene, color);
	}

	@Override
	public final void onEnter() {
		super.onEnter();
		ColorRect rect = new ColorRect(sceneId);
		rect.setAlpha(1);
		incomingScene.setVisible(false);
		// The rect is added above both scenes under a fixed tag, so onExit can find it and remove
		// it.
		addChild(rect, 2.0F, -86050082);
		getChildByTag(-86050082).runAction(
				Sequence.of(FadeIn.of(duration / 2.0F),
						RunAction.of(new SwapVisibilityTask(this)),
						FadeOut.of(duration / 2.0F),
						RunAction.of(new StartTransitionTask(this))));
	}

	@Override
	public final void onExit() {
		super.onExit();
		removeChildByTag(-86050082, false);
	}
}

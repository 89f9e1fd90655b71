/*
 * Base scene that renders the current screen and an incoming screen together until the transition
 * finishes. The constructor captures the current screen and disables touch dispatch.
 * startTransition resets both scenes' position, scale and rotation, shows only the incoming scene
 * and attaches a FinishListener. That listener's next update calls finishTransition, which
 * installs the incoming scene and re-enables touches.
 */
package app.transition;

import app.action.NodeListener;
import android.graphics.Canvas;
import app.animation.ScreenAnimation;
import app.scene.GameView;
import app.touch.TouchDispatcher;

public class TransitionScene extends ScreenAnimation {
	protected ScreenAnimation outgoingScene;
	protected ScreenAnimation incomingScene;
	protected float duration;
	private NodeListener finishAction;
	protected boolean outgoingOnTop;

	/**
	 * 构建一个过渡场景对象
	 * 
	 * @param duration
	 *            过渡持续时间
	 * @param scene
	 *            过渡场景
	 */
	protected TransitionScene(float duration, ScreenAnimation scene) {

		assert scene != null : "Argument scene must be non-null";

		this.duration = duration;
		this.incomingScene = scene;
		this.outgoingScene = GameView.getInstance().getCurrentScreen();

		// This check runs before touch dispatch is disabled, so a failed construction leaves input
		// enabled.
		if (incomingScene == outgoingScene) {
			throw new TransitionException(
					"Incoming scene must be different from the outgoing scene");
		}

		TouchDispatcher.getInstance().setEnabled(false);

		outgoingOnTop = true;
	}

	@Override
	public final void hide() {
		super.hide();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		incomingScene.onEnter();
	}

	@Override
	public final void draw(Canvas canvas) {
		// Whichever scene renders second appears on top; when the flag is true, the incoming scene
		// is rendered last.
		if (outgoingOnTop) {
			outgoingScene.render(canvas);
			incomingScene.render(canvas);
		} else {
			incomingScene.render(canvas);
			outgoingScene.render(canvas);
		}
	}

	// 开始过渡
	public final void startTransition() {
		incomingScene.setVisible(true);
		incomingScene.setPosition(0.0F, 0.0F);
		incomingScene.resetScale();
		incomingScene.setRotation(0.0F);
		outgoingScene.setVisible(false);
		outgoingScene.setPosition(0.0F, 0.0F);
		outgoingScene.resetScale();
		outgoingScene.setRotation(0.0F);
		finishAction = new FinishListener(this);
		addListener(finishAction);
	}

	@Override
	public void onExit() {
		super.onExit();
		outgoingScene.onExit();
		incomingScene.hide();
	}

	// 完成过渡
	public final void finishTransition() {
		removeListener(finishAction);
		GameView.getInstance().replaceScreen(incomingScene);
		TouchDispatcher.getInstance().setEnabled(true);
		// Restores the outgoing scene's visibility, which startTransition had cleared.
		outgoingScene.setVisible(true);
	}

	@Override
	public final void render(Canvas canvas) {
		super.render(canvas);
	}

	// 交换可见性
	public final void swapVisibility() {
		incomingScene.setVisible(true);
		outgoingScene.setVisible(false);
	}
}

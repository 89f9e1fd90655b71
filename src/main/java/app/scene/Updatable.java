/*
 * GameView.pause calls update on each registered listener.
 */
package app.scene;

public interface Updatable {
    void update();
}

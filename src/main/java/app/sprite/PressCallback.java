package app.sprite;

/**
 * Declares no methods; Sprite holds one but never calls it.
 */
public interface PressCallback
{
}

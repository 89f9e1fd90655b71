package app.sprite;

/**
 * Receives the sprite released after a press that stayed on it.
 */
public interface SpriteClickListener
{
    void onSpriteClick(final Sprite sprite);
}

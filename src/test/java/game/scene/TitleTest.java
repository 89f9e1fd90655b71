/*
 * Starts the game on the title screen through GameHarness and checks its animation, audio,
 * rendering and start gesture. It also checks that a music track whose file cannot be found stays
 * silent. Positions are scene offsets from the centre (427, 240), so a node at x 74 shows at
 * screen x 501.
 */
package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import app.core.DataSource;
import app.core.GameConfig;
import app.music.MusicManager;
import app.music.MusicTrack;
import app.scene.GameHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 1 and 2: the title screen and its start gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleTest {
    @Test
    public void titleOpensWithCharactersMascotMusicAndSounds() throws Exception {
        GameHarness game = GameHarness.start();
        StartScene title = (StartScene) game.scene();
        float mascotX = title.mascot.getPositionX();
        // Three seconds let the entry animations run before positions are read.
        game.seconds(3);

        // The characters land on their layout spots, and the mascot has moved in and keeps moving.
        assertEquals(74, title.leftCharacter.getPositionX(), 0.5f);
        assertEquals(256, title.rightCharacter.getPositionX(), 0.5f);
        // With a delta of 100, this asserts that the mascot moved more than 100 pixels from its
        // start.
        assertNotEquals(mascotX, title.mascot.getPositionX(), 100f);
        float arcX = title.mascot.getPositionX();
        game.seconds(0.5f);
        // The mascot is still moving half a second later, by more than 0.1.
        assertNotEquals(arcX, title.mascot.getPositionX(), 0.1f);
        assertTrue(MusicManager.getInstance().getPlayer("kj").isPlaying());
        // soundIds is private and read by reflection; fifteen sound effects are loaded by now.
        assertEquals(15, ((Map<?, ?>) GameHarness.getField(app.sound.SoundManager.getInstance(), "soundIds")).size());

        // Background 59 fills the screen; the left character's colour shows at its spot.
        assertEquals(Color.rgb(20, 40, 90), game.pixel(5, 5));
        assertEquals(Color.rgb(60, 160, 70), game.pixel(427 + 74, 240 - 119));

        File out = new File("target/title.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            game.screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void startZoneReleaseGoesToMenuAndOutsideDoesNothing() {
        GameHarness game = GameHarness.start();
        StartScene title = (StartScene) game.scene();
        // The start zone (image 58, 220 by 80) is centred at (427 + 216, 240 + 159).
        game.touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A press and release at (100, 100) is outside the zone, so the start button never shows.
        game.touch(MotionEvent.ACTION_UP, 100, 100);
        game.seconds(2);
        assertFalse(title.startButton.isVisible());
        assertTrue(game.scene() instanceof StartScene);

        assertTrue(game.touch(MotionEvent.ACTION_DOWN, 643, 399));
        // (650, 400) is still inside the zone, which spans x 533 to 753 and y 359 to 439.
        game.touch(MotionEvent.ACTION_MOVE, 650, 400);
        assertTrue(title.startButton.isVisible());
        game.touch(MotionEvent.ACTION_UP, 650, 400);
        // Releasing hides the button and starts the change to the menu, which is current 2.5
        // seconds later.
        assertFalse(title.startButton.isVisible());
        game.seconds(2.5f);
        assertTrue(game.scene() instanceof MenuScene);
    }

    @Test
    public void aTrackWhoseFileIsMissingStaysSilent() {
        GameHarness game = GameHarness.start();
        // As on a device, preparing a player that has no file throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        DataSource assets = GameConfig.dataSource;
        // Opening assets still goes to the old source, but every resolved path points under
        // "missing/", so no track file is found.
        GameConfig.dataSource = new DataSource() {
            public InputStream open(String name) throws IOException { return assets.open(name); }
            public String resolvePath(String name) { return "missing/" + name; }
        };
        MusicTrack track = MusicManager.getInstance().obtainPlayer("missing", game.activity, 390);
        track.prepare();
        track.play();
        // prepare and play returned without throwing, and the track reports that it is not
        // playing.
        assertFalse(track.isPlaying());
    }
}

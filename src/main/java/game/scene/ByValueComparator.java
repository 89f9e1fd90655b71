/*
 * Orders Achievement objects by ascending id, so LevelSelectScene can sort achievements before
 * laying them out.
 */
package game.scene;

import java.util.Comparator;

final class ByValueComparator
implements Comparator {
    final LevelSelectScene owner;

    ByValueComparator(LevelSelectScene levelSelectScene) {
        this.owner = levelSelectScene;
    }

    @Override
    public final int compare(Object object, Object object2) {
        object2 = (Achievement)object2;
        // Subtracting the ids gives a negative result when the first id is smaller. For example,
        // ids 3 and 7 give -4, so 3 sorts first.
        return ((Achievement)object).getId() - ((Achievement)object2).getId();
    }
}

/*
 * Tracks one counted goal. addProgress adds to progress, clamps it to target and sets unlocked
 * once the two are equal, and on that call it tells the listener. The count is stored in
 * SharedPreferences under a key built from the id. loadProgress reads the count back and works out
 * unlocked again from it, but does not call the listener.
 */
package game.scene;

import android.content.SharedPreferences;

public final class Achievement {
   private boolean unlocked;
   private int target;
   private int progress;
   private byte kind;
   private Callback listener;
   private short rank;
   private int id;
   
   /**
    * The third argument is kept as rank, not as starting progress; progress always starts at 0 and
    * kind at 1.
    */
   private Achievement(int targetId, int difficulty, int progress) {
      this.id = targetId;
      this.kind = 1;
      this.target = difficulty;
      this.rank = (short)progress;
      this.unlocked = false;
      this.progress = 0;
   }

   public Achievement(int targetId, int difficulty, int progress, byte kind) {
      this(targetId, difficulty, progress);
   }

   public final int getId() {
      return this.id;
   }

   public final void addProgress(int amount) {
      // Once unlocked, later calls change nothing, so only the call that reaches target notifies.
      // For example, with target 5 and progress 3, adding 4 gives 7, which is clamped to 5,
      // unlocked and reported.
      if(!this.unlocked) {
         this.progress = this.progress + amount;
         this.progress = Math.min(this.progress, this.target);
         if(this.progress == this.target) {
            this.unlocked = true;
         } else {
            this.unlocked = false;
         }

         if(this.unlocked && this.listener != null) {
            this.listener.onEvent(this);
         }
      }

   }

   public final void saveProgress(SharedPreferences.Editor dst) {
      // For id 7 the key is ach_7_c. The value is written only when the caller commits or applies
      // the editor.
      dst.putInt("ach_" + this.id + "_c", this.progress);
   }

   public final void loadProgress(SharedPreferences src) {
      this.progress = src.getInt("ach_" + this.id + "_c", 0);
      this.progress = Math.min(this.progress, this.target);
      if(this.progress == this.target) {
         this.unlocked = true;
      } else {
         this.unlocked = false;
      }

   }

   public final void setListener(Callback listener) {
      this.listener = listener;
   }

   public final boolean isUnlocked() {
      return this.unlocked;
   }

   public final short getRank() {
      return this.rank;
   }

   public final int getTarget() {
      return this.target;
   }
}

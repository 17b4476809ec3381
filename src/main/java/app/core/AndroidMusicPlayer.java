/*
 * Wraps an Android MediaPlayer as a Music instance that belongs to an AndroidAudio manager, and
 * the constructor makes it the player's completion listener. dispose releases the player, clears
 * the reference and removes this instance from the manager's musics list under that list's lock.
 * It does this even when release throws, in which case it logs a non-fatal message first.
 */
package app.core;

import android.media.MediaPlayer;

public class AndroidMusicPlayer implements Music, MediaPlayer.OnCompletionListener {
   public final AndroidAudio manager;
   public boolean looping = true;
   public boolean completed = false;
   public MediaPlayer player;

   public AndroidMusicPlayer(AndroidAudio manager, MediaPlayer player) {
      this.manager = manager;
      this.player = player;
      player.setOnCompletionListener(this);
   }

   @Override
   public void dispose() {
      if (this.player != null) {
         try {
            this.player.release();
         } catch (Throwable e) {
            try {
               Gdx.app.log("AndroidMusic", "error while disposing AndroidMusic instance, non-fatal");
            } finally {
               this.player = null;
               synchronized(this.manager.musics) {
                  this.manager.musics.remove(this);
               }
            }

            return;
         }

         // Clearing the reference makes a second dispose call do nothing, because of the null
         // check above.
         this.player = null;
         synchronized(this.manager.musics) {
            this.manager.musics.remove(this);
         }
      }
   }

   @Override
   public void onCompletion(MediaPlayer mediaPlayer) {
   }
}

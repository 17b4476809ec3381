/*
 * Lifecycle listener over the audio backend of an AndroidFragmentApplication. a() pauses every
 * music that is playing and auto-pauses the sound pool. b() restarts only the musics marked
 * wasPlaying and auto-resumes the pool. dispose() disposes each music and releases the pool. All
 * three do nothing when the backend has no sound pool, and each holds the musics list lock while
 * walking it, so b() reads the wasPlaying flag that a() wrote.
 */
package app.core;

import android.media.MediaPlayer;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MusicLifecycleHandler implements LifecycleListener {
   public final AndroidFragmentApplication application;

   public MusicLifecycleHandler(AndroidFragmentApplication application) {
      this.application = application;
   }

   @Override
   public void a() {
      AudioBackend audio = this.application.i_2;
      if (audio.soundPool != null) {
         synchronized(audio.musics) {
            Iterator<AndroidMusicPlayer> iterator = audio.musics.iterator();

            // The isPlaying check is wrapped because MediaPlayer can throw from it, and a check
            // that throws counts as not playing. A music that counts as not playing gets
            // wasPlaying false and is not restarted by b().
            while(iterator.hasNext()) {
               AndroidMusicPlayer music = iterator.next();
               MediaPlayer player = music.player;
               boolean playing;
               if (player != null) {
                  try {
                     playing = player.isPlaying();
                  } catch (Exception e) {
                     e.printStackTrace();
                     playing = false;
                  }
               } else {
                  playing = false;
               }
               if (playing) {
                  MediaPlayer current = music.player;
                  if (current != null) {
                     try {
                        if (current.isPlaying()) {
                           music.player.pause();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     music.wasPlaying = false;
                  }
                  // Remember the music so that it is restarted on resume.
                  music.wasPlaying = true;
                  continue;
               }
               music.wasPlaying = false;
            }
         }

         // The pool is auto-paused after the lock on the musics list is released, and only when
         // the pool exists.
         audio.soundPool.autoPause();
      }

   }

   @Override
   public void b() {
      AudioBackend audio = this.application.i_2;
      if (audio.soundPool != null) {
         synchronized(audio.musics) {
            // A music is skipped if it is not marked, has no player, is already playing, or if its
            // isPlaying check throws. An unprepared player is prepared once before start, and any
            // prepare or start failure is only printed.
            for(int index = 0; index < audio.musics.size(); ++index) {
               if (audio.musics.get(index).wasPlaying) {
                  AndroidMusicPlayer music = audio.musics.get(index);
                  MediaPlayer player = music.player;
                  if (player != null) {
                     try {
                        if (player.isPlaying()) {
                           continue;
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                     }
                     try {
                        if (!music.prepared) {
                           music.player.prepare();
                           music.prepared = true;
                        }
                        music.player.start();
                     } catch (IllegalStateException e) {
                        e.printStackTrace();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }
               }
            }
         }

         // The sound pool resumes even when some musics failed to restart.
         audio.soundPool.autoResume();
      }

   }

   @Override
   public void dispose() {
      AudioBackend audio = this.application.i_2;
      if (audio.soundPool != null) {
         synchronized(audio.musics) {
            // The loop walks a copy of the list, so it is not disturbed if disposing a music
            // changes audio.musics.
            for(AndroidMusicPlayer music : new ArrayList<>(audio.musics)) {
               music.dispose();
            }
         }

         // The pool is released only after all musics are disposed, and it is not set to null
         // here.
         audio.soundPool.release();
      }

   }
}

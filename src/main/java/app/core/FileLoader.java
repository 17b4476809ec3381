/*
 * Loads a File model by wrapping it in a wc4 and ignores the requested size and options. b returns
 * true for every model that casts to File.
 */
package app.core;

import java.io.File;
import java.io.IOException;

import app.core.wc4;
import app.core.y74;

public class FileLoader
   implements y74 {

   @Override
   public ResourceHolder a(Object model, int width, int height, LoadOptions options) throws IOException {
      File file = (File) model;
      return new wc4(file);
   }

   @Override
   public boolean b(Object model, LoadOptions options) throws IOException {
      File file = (File) model;
      return true;
   }
}

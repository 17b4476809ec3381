/*
 * Holds one String, fixed at construction and never reassigned.
 */
package app.core;

public final class TextHolder
{
  public final String text;
  
  public TextHolder(String text)
  {
    this.text = text;
  }
}

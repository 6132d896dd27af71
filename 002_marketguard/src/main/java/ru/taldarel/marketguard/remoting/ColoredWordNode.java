/*
 * Word and color pair in the channel configuration, streamed by ColoredWordNodeHelper as two wide
 * strings in member order.
 */
package ru.taldarel.marketguard.remoting;

public final class ColoredWordNode implements org.omg.CORBA.portable.IDLEntity
{        public String word = "";
  public String color = "";

  public ColoredWordNode ()
  {
  } // ctor

  public ColoredWordNode (String _word, String _color)
  {
    word = _word;
    color = _color;
  } // ctor

} // class ColoredWordNode

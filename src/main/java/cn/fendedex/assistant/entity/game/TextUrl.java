/*
 * Plain holder pairing a display text with a URL.
 */
package cn.fendedex.assistant.entity.game;

public class TextUrl {
    public String text;
    public String url;
}

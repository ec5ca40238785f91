/*
 * Plain holder pairing a game's search text and URL with its id.
 */
package cn.fendedex.assistant.entity.game;

public class GameSearchTextAndUrl {
    public String text;
    public String url;
    public String gameId;
}

/*
 * Holds the string key identifying one game-list position.
 */
package cn.fendedex.assistant.entity.constant;

public class GameListPositionConst {
    public static final String POS_8868_GAME = "8868game";// 8868游戏库
}

package cn.fendedex.assistant.http.vo.model.game;

/**
 * 热门游戏(调用方只用到类型本身)。
 */
public class HotGameModel {
}

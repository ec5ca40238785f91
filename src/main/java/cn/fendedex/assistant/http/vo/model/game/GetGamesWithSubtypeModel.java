package cn.fendedex.assistant.http.vo.model.game;

public class GetGamesWithSubtypeModel {
}

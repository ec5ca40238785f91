package cn.fendedex.assistant.data;

public class GameInfoStore {
}

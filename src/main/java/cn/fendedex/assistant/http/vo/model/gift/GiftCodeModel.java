package cn.fendedex.assistant.http.vo.model.gift;

public class GiftCodeModel {
}

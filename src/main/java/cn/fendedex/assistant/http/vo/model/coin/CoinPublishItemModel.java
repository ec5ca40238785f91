package cn.fendedex.assistant.http.vo.model.coin;

public class CoinPublishItemModel {
}

package cn.fendedex.assistant.http.vo.model.product;

public class PublishTipModel {
}

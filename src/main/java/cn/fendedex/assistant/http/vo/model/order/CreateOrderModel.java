package cn.fendedex.assistant.http.vo.model.order;

public class CreateOrderModel {
}

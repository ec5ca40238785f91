package cn.fendedex.assistant.http.vo.model.chat;

public class SaleCustomerMsgModel {
}

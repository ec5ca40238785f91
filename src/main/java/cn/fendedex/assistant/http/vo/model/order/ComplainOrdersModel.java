package cn.fendedex.assistant.http.vo.model.order;

/**
 * 可投诉的订单(调用方只用到类型本身)。
 */
public class ComplainOrdersModel {
}

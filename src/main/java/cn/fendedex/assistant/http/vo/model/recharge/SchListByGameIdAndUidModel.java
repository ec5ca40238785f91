package cn.fendedex.assistant.http.vo.model.recharge;

public class SchListByGameIdAndUidModel {
}

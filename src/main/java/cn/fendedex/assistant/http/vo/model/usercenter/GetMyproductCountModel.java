package cn.fendedex.assistant.http.vo.model.usercenter;

public class GetMyproductCountModel {
}

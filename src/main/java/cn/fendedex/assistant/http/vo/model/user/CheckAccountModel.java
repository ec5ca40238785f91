package cn.fendedex.assistant.http.vo.model.user;

public class CheckAccountModel {
}

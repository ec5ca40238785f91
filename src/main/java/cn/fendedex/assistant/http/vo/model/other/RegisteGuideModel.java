package cn.fendedex.assistant.http.vo.model.other;

public class RegisteGuideModel {
}

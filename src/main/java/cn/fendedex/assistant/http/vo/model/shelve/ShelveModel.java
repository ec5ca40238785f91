package cn.fendedex.assistant.http.vo.model.shelve;

public class ShelveModel {
}

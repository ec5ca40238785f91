package cn.fendedex.assistant.service;

public class FloatViewHandler {
}

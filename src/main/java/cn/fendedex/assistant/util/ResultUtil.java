package cn.fendedex.assistant.util;

public class ResultUtil {
}

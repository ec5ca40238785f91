package cn.fendedex.assistant.util.download;

public class WaitForWifiListener {
}

package cn.fendedex.assistant;

public class ToastResRunnable {
}

package cn.fendedex.assistant;

public class ToastTextRunnable {
}

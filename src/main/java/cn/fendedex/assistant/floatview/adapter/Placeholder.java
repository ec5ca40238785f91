package cn.fendedex.assistant.floatview.adapter;

/**
 * 占位
 */
class Placeholder {
}

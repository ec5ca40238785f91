package cn.fendedex.assistant.widget.scrollviewpager;

/**
 * 占位空标记
 */
class EmptyMarker {
}
